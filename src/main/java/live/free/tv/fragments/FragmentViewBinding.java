package live.free.tv.fragments;

import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import live.free.tv_us.R;

/**
 * Binds views by resource id into the fields of the given fragment; each constructor handles one
 * fragment type.
 */
public class FragmentViewBinding implements Unbinder {
    public FragmentViewBinding(Finder finder, Object source, ChannelInfoFragment fragment) {
        // The quoted field name only labels the error raised when the view is missing or has
        // another type.
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_channel_info_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_channel_info_lv, "field 'mListView'", ListView.class);
    }

    public FragmentViewBinding(Finder finder, Object source, LibraryFragment fragment) {
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_library_personal_collection_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_library_personal_collection_lv, "field 'mListView'", ListView.class);
    }

    public FragmentViewBinding(Finder finder, Object source, PushCenterFragment fragment) {
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_push_center_lv, "field 'mListView'", ListView.class);
        fragment.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.fragment_push_center_empty_tv, "field 'mEmptyTextView'", TextView.class);
    }

    public FragmentViewBinding(Finder finder, Object source, VectorPagerFragment fragment) {
        fragment.mVectorPagerCheckPageContainer = finder.findRequiredViewAsType(source, R.id.fragment_vector_check_page_container_rl, "field 'mVectorPagerCheckPageContainer'", RelativeLayout.class);
        fragment.mTabPageLayout = finder.findRequiredViewAsType(source, R.id.fragment_vector_pager_navigation_tab_tl, "field 'mTabPageLayout'", TabLayout.class);
        fragment.mZipCodePageViewStub = finder.findRequiredViewAsType(source, R.id.fragment_vector_zipcode_page_vs, "field 'mZipCodePageViewStub'", ViewStub.class);
        fragment.mPrefecturePageViewStub = finder.findRequiredViewAsType(source, R.id.fragment_vector_prefecture_page_vs, "field 'mPrefecturePageViewStub'", ViewStub.class);
    }

    public FragmentViewBinding(Finder finder, Object source, VectorFragment fragment) {
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_vector_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_vector_lv, "field 'mListView'", ListView.class);
        // Looked up without a type check, unlike the other fields.
        fragment.mEmptyViewForListView = finder.findOptionalView(source, R.id.fragment_vector_empty_v);
        fragment.mMessageViewGroup = finder.findRequiredViewAsType(source, R.id.fragment_vector_message_cl, "field 'mMessageViewGroup'", ViewGroup.class);
        fragment.mMessageTextView = finder.findRequiredViewAsType(source, R.id.fragment_vector_message_tv, "field 'mMessageTextView'", TextView.class);
        fragment.mMessageButtonTextView = finder.findRequiredViewAsType(source, R.id.fragment_vector_message_button_tv, "field 'mMessageButtonTextView'", TextView.class);
        // The same lookup as findViewAsType, done in two steps: find first, then cast.
        fragment.mHeaderLinearLayout = finder.castView(finder.findOptionalView(source, R.id.fragment_vector_header_ll), R.id.fragment_vector_header_ll, "field 'mHeaderLinearLayout'", LinearLayout.class);
    }
}
