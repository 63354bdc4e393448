package live.free.tv.fragments;

import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import live.free.tv_us.R;

/**
 * Binds views by resource id into the fields of the given fragment; each constructor handles one
 * fragment type.
 */
public class FragmentViewBinding implements Unbinder {
    public FragmentViewBinding(ViewFinder finder, Object source, ChannelInfoFragment fragment) {
        // The quoted field name only labels the error raised when the view is missing or has
        // another type.
        fragment.mSwipeRefreshLayout = finder.findViewAsType(source, R.id.fragment_channel_info_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findViewAsType(source, R.id.fragment_channel_info_lv, "field 'mListView'", ListView.class);
    }

    public FragmentViewBinding(ViewFinder finder, Object source, LibraryFragment fragment) {
        fragment.mSwipeRefreshLayout = finder.findViewAsType(source, R.id.fragment_library_personal_collection_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findViewAsType(source, R.id.fragment_library_personal_collection_lv, "field 'mListView'", ListView.class);
    }

    public FragmentViewBinding(ViewFinder finder, Object source, PushCenterFragment fragment) {
        fragment.mListView = finder.findViewAsType(source, R.id.fragment_push_center_lv, "field 'mListView'", ListView.class);
        fragment.mEmptyTextView = finder.findViewAsType(source, R.id.fragment_push_center_empty_tv, "field 'mEmptyTextView'", TextView.class);
    }

    public FragmentViewBinding(ViewFinder finder, Object source, VectorPagerFragment fragment) {
        fragment.mVectorPagerCheckPageContainer = finder.findViewAsType(source, R.id.fragment_vector_check_page_container_rl, "field 'mVectorPagerCheckPageContainer'", RelativeLayout.class);
        fragment.mTabPageLayout = finder.findViewAsType(source, R.id.fragment_vector_pager_navigation_tab_tl, "field 'mTabPageLayout'", TabLayout.class);
        fragment.mZipCodePageViewStub = finder.findViewAsType(source, R.id.fragment_vector_zipcode_page_vs, "field 'mZipCodePageViewStub'", ViewStub.class);
        fragment.mPrefecturePageViewStub = finder.findViewAsType(source, R.id.fragment_vector_prefecture_page_vs, "field 'mPrefecturePageViewStub'", ViewStub.class);
    }

    public FragmentViewBinding(ViewFinder finder, Object source, VectorFragment fragment) {
        fragment.mSwipeRefreshLayout = finder.findViewAsType(source, R.id.fragment_vector_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findViewAsType(source, R.id.fragment_vector_lv, "field 'mListView'", ListView.class);
        // Looked up without a type check, unlike the other fields.
        fragment.mEmptyViewForListView = finder.findView(R.id.fragment_vector_empty_v, source);
        fragment.mMessageViewGroup = finder.findViewAsType(source, R.id.fragment_vector_message_cl, "field 'mMessageViewGroup'", ViewGroup.class);
        fragment.mMessageTextView = finder.findViewAsType(source, R.id.fragment_vector_message_tv, "field 'mMessageTextView'", TextView.class);
        fragment.mMessageButtonTextView = finder.findViewAsType(source, R.id.fragment_vector_message_button_tv, "field 'mMessageButtonTextView'", TextView.class);
        // The same lookup as findViewAsType, done in two steps: find first, then cast.
        fragment.mHeaderLinearLayout = finder.castView(finder.findView(R.id.fragment_vector_header_ll, source), R.id.fragment_vector_header_ll, "field 'mHeaderLinearLayout'", LinearLayout.class);
    }
}
