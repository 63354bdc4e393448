/*
 * Fills the view fields of several fragments from a layout through ButterKnife's Finder, with one
 * constructor per fragment type. Each lookup passes the view id and a field description, which
 * ButterKnife uses in its error message when a required view is missing. Required lookups throw in
 * that case, while optional ones leave the field null. The SearchFragment and InterestFragment
 * constructors bind the shared VectorFragment views first and then their own.
 */
package live.free.tv.fragments;

import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.facebook.share.widget.ShareButton;
import com.google.android.material.tabs.TabLayout;

import live.free.tv.classes.TvScrollView;

import live.free.tv_us.R;

/**
 * Built only for its effect on the fragment passed in; the binding has no fields of its own.
 */
public class FragmentViewBinding implements Unbinder {
    /**
     * The refresh layout and list that ChannelInfoResponseHandler later stops and fills.
     */
    public FragmentViewBinding(Finder finder, Object source, ChannelInfoFragment fragment) {
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_channel_info_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_channel_info_lv, "field 'mListView'", ListView.class);
    }

    /**
     * Binds the personal-collection layout's refresh layout and list, both required.
     */
    public FragmentViewBinding(Finder finder, Object source, LibraryFragment fragment) {
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_library_personal_collection_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_library_personal_collection_lv, "field 'mListView'", ListView.class);
    }

    /**
     * The push center has no refresh layout; only its list and empty text are bound.
     */
    public FragmentViewBinding(Finder finder, Object source, PushCenterFragment fragment) {
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_push_center_lv, "field 'mListView'", ListView.class);
        fragment.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.fragment_push_center_empty_tv, "field 'mEmptyTextView'", TextView.class);
    }

    /**
     * The zip code and prefecture pages are bound as the ViewStubs themselves, not as inflated
     * views; inflating them is left to the fragment.
     */
    public FragmentViewBinding(Finder finder, Object source, VectorPagerFragment fragment) {
        fragment.mVectorPagerCheckPageContainer = finder.findRequiredViewAsType(source, R.id.fragment_vector_check_page_container_rl, "field 'mVectorPagerCheckPageContainer'", RelativeLayout.class);
        fragment.mTabPageLayout = finder.findRequiredViewAsType(source, R.id.fragment_vector_pager_navigation_tab_tl, "field 'mTabPageLayout'", TabLayout.class);
        fragment.mZipCodePageViewStub = finder.findRequiredViewAsType(source, R.id.fragment_vector_zipcode_page_vs, "field 'mZipCodePageViewStub'", ViewStub.class);
        fragment.mPrefecturePageViewStub = finder.findRequiredViewAsType(source, R.id.fragment_vector_prefecture_page_vs, "field 'mPrefecturePageViewStub'", ViewStub.class);
    }

    /**
     * The empty view and header container are optional and may be null when the layout lacks them;
     * the message group and its two text views are required.
     */
    public FragmentViewBinding(Finder finder, Object source, VectorFragment fragment) {
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_vector_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.fragment_vector_lv, "field 'mListView'", ListView.class);
        fragment.mEmptyViewForListView = finder.findOptionalView(source, R.id.fragment_vector_empty_v);
        fragment.mMessageViewGroup = finder.findRequiredViewAsType(source, R.id.fragment_vector_message_cl, "field 'mMessageViewGroup'", ViewGroup.class);
        fragment.mMessageTextView = finder.findRequiredViewAsType(source, R.id.fragment_vector_message_tv, "field 'mMessageTextView'", TextView.class);
        fragment.mMessageButtonTextView = finder.findRequiredViewAsType(source, R.id.fragment_vector_message_button_tv, "field 'mMessageButtonTextView'", TextView.class);
        fragment.mHeaderLinearLayout = finder.castView(finder.findOptionalView(source, R.id.fragment_vector_header_ll), R.id.fragment_vector_header_ll, "field 'mHeaderLinearLayout'", LinearLayout.class);
    }

    public FragmentViewBinding(Finder finder, Object source, InterestFragment fragment) {
        // The cast picks the VectorFragment overload; without it, the call would resolve to this
        // same constructor.
        this(finder, source, (VectorFragment) fragment);
        // The interest header goes into the same header container that VectorFragment binds.
        fragment.mHeaderLinearLayout = finder.castView(finder.findOptionalView(source, R.id.fragment_vector_header_ll), R.id.fragment_vector_header_ll, "field 'mHeaderLinearLayout'", LinearLayout.class);
    }

    /**
     * Four share targets, the Facebook ShareButton and the scroll view are all required.
     */
    public FragmentViewBinding(Finder finder, Object source, InvitationCodeFragment fragment) {
        fragment.mShareLineRelativeLayout = finder.findRequiredViewAsType(source, R.id.invitation_code_line_share_rl, "field 'mShareLineRelativeLayout'", RelativeLayout.class);
        fragment.mShareFacebookRelativeLayout = finder.findRequiredViewAsType(source, R.id.invitation_code_facebook_share_rl, "field 'mShareFacebookRelativeLayout'", RelativeLayout.class);
        fragment.mShareTwitterRelativeLayout = finder.findRequiredViewAsType(source, R.id.invitation_code_twitter_share_rl, "field 'mShareTwitterRelativeLayout'", RelativeLayout.class);
        fragment.mMessengerShareRelativeLayout = finder.findRequiredViewAsType(source, R.id.invitation_code_messenger_share_rl, "field 'mMessengerShareRelativeLayout'", RelativeLayout.class);
        fragment.mFacebookShareButton = finder.findRequiredViewAsType(source, R.id.invitation_code_facebook_share_btn, "field 'mFacebookShareButton'", ShareButton.class);
        fragment.mScrollView = finder.findRequiredViewAsType(source, R.id.invitation_code_sv, "field 'mScrollView'", TvScrollView.class);
    }

    /**
     * mPersonalPageLinearLayout is bound as a RelativeLayout, whatever its name says.
     */
    public FragmentViewBinding(Finder finder, Object source, PointCenterFragment fragment) {
        fragment.mPointTextView = finder.findRequiredViewAsType(source, R.id.point_center_points_tv, "field 'mPointTextView'", TextView.class);
        fragment.mDailyLoginCalendarLinearLayout = finder.findRequiredViewAsType(source, R.id.point_center_daily_login_points_ll, "field 'mDailyLoginCalendarLinearLayout'", LinearLayout.class);
        fragment.mPersonalPageLinearLayout = finder.findRequiredViewAsType(source, R.id.point_center_personal_page_rl, "field 'mPersonalPageLinearLayout'", RelativeLayout.class);
    }

    /**
     * Uses generic ids such as list_view and swipe_refresh_layout rather than fragment-prefixed
     * ones; all six views are required.
     */
    public FragmentViewBinding(Finder finder, Object source, LocalDataFragment fragment) {
        fragment.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mEmptyRelativeLayout = finder.findRequiredViewAsType(source, R.id.empty_layout_container, "field 'mEmptyRelativeLayout'", RelativeLayout.class);
        fragment.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mEmptyTextView'", TextView.class);
        fragment.mEmptyImageView = finder.findRequiredViewAsType(source, R.id.empty_image_view, "field 'mEmptyImageView'", ImageView.class);
        fragment.mEmptyNavigateHomeTextView = finder.findRequiredViewAsType(source, R.id.empty_text_title, "field 'mEmptyNavigateHomeTextView'", TextView.class);
    }

    public FragmentViewBinding(Finder finder, Object source, SearchFragment fragment) {
        // As with InterestFragment, the shared VectorFragment views are bound first. The search
        // field, its cancel icon, the recommendation RecyclerView, the WebView and its loading bar
        // follow, all required.
        this(finder, source, (VectorFragment) fragment);
        fragment.mSearchEditText = finder.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", EditText.class);
        fragment.mSearchCancelImageView = finder.findRequiredViewAsType(source, R.id.search_cancel_imageview, "field 'mSearchCancelImageView'", ImageView.class);
        fragment.mRecommendRecyclerView = finder.findRequiredViewAsType(source, R.id.search_recommend_rv, "field 'mRecommendRecyclerView'", RecyclerView.class);
        fragment.mWebView = finder.findRequiredViewAsType(source, R.id.search_web_wv, "field 'mWebView'", WebView.class);
        fragment.mWebLoadingProgressBar = finder.findRequiredViewAsType(source, R.id.search_web_loading_pb, "field 'mWebLoadingProgressBar'", ProgressBar.class);
    }

    /**
     * Nothing is released on unbind, so the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
