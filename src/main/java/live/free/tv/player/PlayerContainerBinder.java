/*
 * Fills the player container's view fields from a layout and later clears them, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id through the
 * supplied Finder, casts it to the field's declared type, and stores the container so unbind can
 * reach it later. unbind sets each of those fields back to null and drops the stored container, so
 * an instance is used once: construct, use the views, then unbind exactly once. Any field added to
 * the constructor needs a matching null assignment in unbind, or the container keeps that view
 * reachable after unbinding.
 */
package live.free.tv.player;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv.classes.DraggableCardView;
import live.free.tv.classes.TvShrinkableRelativeLayout;
import live.free.tv_us.R;

/**
 * Ties one PlayerContainer to the views of one layout; an instance cannot be reused, because
 * unbind clears the only reference it keeps.
 */
public final class PlayerContainerBinder<T extends PlayerContainer> implements Unbinder {

  /**
   * The container whose fields were filled; non-null from construction until the first unbind and
   * null afterwards, which is how unbind detects a repeated call.
   */
  private PlayerContainer bound;

  /**
   * Performs every lookup at once, in declaration order. source is the root handed to the Finder
   * (an Activity, View or Dialog, depending on which Finder is given), and target receives the
   * views. findRequiredViewAsType throws when an id is missing from the layout or the view has an
   * incompatible class, so a layout lacking any of these ids makes construction fail with an
   * exception instead of leaving a null field.
   */
  public PlayerContainerBinder(Finder finder, Object source, PlayerContainer target) {
    // Stored before the lookups. If a lookup throws, the exception leaves the constructor and no
    // binder reaches the caller, while fields assigned before the failing lookup stay set on
    // target.
    this.bound = target;
    // The quoted text only names the field in the exception message when the view cannot be found
    // or cast; the R.id value alone decides which view is chosen.
    target.mPlayerPageExpand = finder.findRequiredViewAsType(source, R.id.player_page_expand_cl, "field 'mPlayerPageExpand'", ConstraintLayout.class);
    target.mPlayerPageShrink = finder.findRequiredViewAsType(source, R.id.player_page_shrink_cv, "field 'mPlayerPageShrink'", DraggableCardView.class);
    target.mPlayerContainerShrink = finder.findRequiredViewAsType(source, R.id.player_container_shrink_rl, "field 'mPlayerContainerShrink'", RelativeLayout.class);
    target.mPlayerContainerExpand = finder.findRequiredViewAsType(source, R.id.player_container_expand_rl, "field 'mPlayerContainerExpand'", RelativeLayout.class);
    target.mPlayerRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_rl, "field 'mPlayerRelativeLayout'", RelativeLayout.class);
    // TvShrinkableRelativeLayout is the app's own layout class, so the XML element for
    // player_wv_rl must be that class or a subclass for the cast check to pass.
    target.mPlayerWebViewRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_wv_rl, "field 'mPlayerWebViewRelativeLayout'", TvShrinkableRelativeLayout.class);
    target.mWebLoadingCircleProgressBar = finder.findRequiredViewAsType(source, R.id.player_web_loading_circle_pb, "field 'mWebLoadingCircleProgressBar'", ProgressBar.class);
    target.mToolbarRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_toolbar_rl, "field 'mToolbarRelativeLayout'", RelativeLayout.class);
    target.mTopToolbar = finder.findRequiredViewAsType(source, R.id.player_top_toolbar_rl, "field 'mTopToolbar'", RelativeLayout.class);
    target.mShrinkImageView = finder.findRequiredViewAsType(source, R.id.player_shrink_iv, "field 'mShrinkImageView'", ImageView.class);
    target.mToolbarInfoRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_info_rl, "field 'mToolbarInfoRelativeLayout'", RelativeLayout.class);
    target.mCloseImageView = finder.findRequiredViewAsType(source, R.id.player_close_iv, "field 'mCloseImageView'", ImageView.class);
    target.mWebLoadingProgressBar = finder.findRequiredViewAsType(source, R.id.player_web_loading_pb, "field 'mWebLoadingProgressBar'", ProgressBar.class);
    target.mChannelNameTextView = finder.findRequiredViewAsType(source, R.id.player_channel_name_tv, "field 'mChannelNameTextView'", TextView.class);
    target.mEpisodeNameTextView = finder.findRequiredViewAsType(source, R.id.player_episode_name_tv, "field 'mEpisodeNameTextView'", TextView.class);
    target.mRefreshImageView = finder.findRequiredViewAsType(source, R.id.player_refresh_iv, "field 'mRefreshImageView'", ImageView.class);
    target.mProblemReportImageView = finder.findRequiredViewAsType(source, R.id.player_problem_report_iv, "field 'mProblemReportImageView'", ImageView.class);
    target.mGoogleHomeImageView = finder.findRequiredViewAsType(source, R.id.player_google_home_iv, "field 'mGoogleHomeImageView'", ImageView.class);
    target.mExternalFaqImageView = finder.findRequiredViewAsType(source, R.id.player_external_faq_iv, "field 'mExternalFaqImageView'", ImageView.class);
    target.mExternalUrlTextView = finder.findRequiredViewAsType(source, R.id.player_external_url_tv, "field 'mExternalUrlTextView'", TextView.class);
    target.mBottomToolbar = finder.findRequiredViewAsType(source, R.id.player_bottom_toolbar_rl, "field 'mBottomToolbar'", RelativeLayout.class);
    target.mPauseImageView = finder.findRequiredViewAsType(source, R.id.player_pause_iv, "field 'mPauseImageView'", ImageView.class);
    target.mTimeRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_time_rl, "field 'mTimeRelativeLayout'", RelativeLayout.class);
    target.mTimeElapsedTextView = finder.findRequiredViewAsType(source, R.id.player_time_elapsed_tv, "field 'mTimeElapsedTextView'", TextView.class);
    target.mTimeRemainTextView = finder.findRequiredViewAsType(source, R.id.player_time_remain_tv, "field 'mTimeRemainTextView'", TextView.class);
    target.mTimeSeekBar = finder.findRequiredViewAsType(source, R.id.player_time_sb, "field 'mTimeSeekBar'", SeekBar.class);
    target.mCaptionImageView = finder.findRequiredViewAsType(source, R.id.player_caption_iv, "field 'mCaptionImageView'", ImageView.class);
    target.mFullScreenImageView = finder.findRequiredViewAsType(source, R.id.player_fullscreen_iv, "field 'mFullScreenImageView'", ImageView.class);
    // findRequiredView applies no type check, so mLoadingView accepts whatever view class the
    // layout uses for player_loading_cl.
    target.mLoadingView = finder.findRequiredView(source, R.id.player_loading_cl, "field 'mLoadingView'");
    target.mLoadingMessageTitleTextView = finder.findRequiredViewAsType(source, R.id.player_loading_message_title_tv, "field 'mLoadingMessageTitleTextView'", TextView.class);
    target.mLoadingMessageContentTextView = finder.findRequiredViewAsType(source, R.id.player_loading_message_content_tv, "field 'mLoadingMessageContentTextView'", TextView.class);
    target.mErrorMessageTextView = finder.findRequiredViewAsType(source, R.id.player_error_tv, "field 'mErrorMessageTextView'", TextView.class);
    target.mBlackScreenFrameLayout = finder.findRequiredViewAsType(source, R.id.player_black_screen_fl, "field 'mBlackScreenFrameLayout'", FrameLayout.class);
    target.mReminderRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_reminder_rl, "field 'mReminderRelativeLayout'", RelativeLayout.class);
    target.mReminderBackgroundImageView = finder.findRequiredViewAsType(source, R.id.player_reminder_background_iv, "field 'mReminderBackgroundImageView'", ImageView.class);
    target.mReminderInfoRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_reminder_info_rl, "field 'mReminderInfoRelativeLayout'", RelativeLayout.class);
    target.mReminderRelatedTimeTextView = finder.findRequiredViewAsType(source, R.id.player_reminder_related_time_tv, "field 'mReminderRelatedTimeTextView'", TextView.class);
    target.mReminderAbsoluteTimeTextView = finder.findRequiredViewAsType(source, R.id.player_reminder_absolute_time_tv, "field 'mReminderAbsoluteTimeTextView'", TextView.class);
    target.mReminderButtonLinearLayout = finder.findRequiredViewAsType(source, R.id.player_reminder_button_ll, "field 'mReminderButtonLinearLayout'", LinearLayout.class);
    target.mReminderLiveImageView = finder.findRequiredViewAsType(source, R.id.player_reminder_live_iv, "field 'mReminderLiveImageView'", ImageView.class);
    target.mControlRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_control_rl, "field 'mControlRelativeLayout'", RelativeLayout.class);
    target.mControlImageView = finder.findRequiredViewAsType(source, R.id.player_control_iv, "field 'mControlImageView'", ImageView.class);
    target.mControlTextView = finder.findRequiredViewAsType(source, R.id.player_control_tv, "field 'mControlTextView'", TextView.class);
    // InfoView resolves from this package without an import; the view with id info_v must be an
    // InfoView for the cast to succeed.
    target.mInfoView = finder.findRequiredViewAsType(source, R.id.info_v, "field 'mInfoView'", InfoView.class);
    target.mInfoRelativeLayout = finder.findRequiredViewAsType(source, R.id.info_rl, "field 'mInfoRelativeLayout'", RelativeLayout.class);
    target.mInfoBottomActionButtonRoot = finder.findRequiredViewAsType(source, R.id.info_bottom_action_button_root_rl, "field 'mInfoBottomActionButtonRoot'", RelativeLayout.class);
    target.mInfoBottomActionButtonLinearLayout = finder.findRequiredViewAsType(source, R.id.info_bottom_action_button_ll, "field 'mInfoBottomActionButtonLinearLayout'", LinearLayout.class);
    target.mCommentButtonRelativeLayout = finder.findRequiredViewAsType(source, R.id.comment_button_rl, "field 'mCommentButtonRelativeLayout'", RelativeLayout.class);
    target.mCommentButtonImageView = finder.findRequiredViewAsType(source, R.id.comment_button_iv, "field 'mCommentButtonImageView'", ImageView.class);
    target.mCommentButtonBadgeTextView = finder.findRequiredViewAsType(source, R.id.comment_button_badge_tv, "field 'mCommentButtonBadgeTextView'", TextView.class);
    target.mEpisodeButtonRelativeLayout = finder.findRequiredViewAsType(source, R.id.episode_button_rl, "field 'mEpisodeButtonRelativeLayout'", RelativeLayout.class);
    target.mEpisodeButtonImageView = finder.findRequiredViewAsType(source, R.id.episode_button_iv, "field 'mEpisodeButtonImageView'", ImageView.class);
    target.mShareButtonRelativeLayout = finder.findRequiredViewAsType(source, R.id.share_button_rl, "field 'mShareButtonRelativeLayout'", RelativeLayout.class);
    // Like mLoadingView, the share badge is fetched as a plain View with no class check.
    target.mShareButtonBadgeView = finder.findRequiredView(source, R.id.share_button_badge_v, "field 'mShareButtonBadgeView'");
    // Requested only as a ViewGroup, so the layout may use any ViewGroup subclass for
    // info_fullscreen_arrow_rl, while the neighbouring lookups demand a concrete RelativeLayout.
    target.mInfoFullscreenArrowBar = finder.findRequiredViewAsType(source, R.id.info_fullscreen_arrow_rl, "field 'mInfoFullscreenArrowBar'", ViewGroup.class);
    target.mInfoFullscreenArrowImageView = finder.findRequiredViewAsType(source, R.id.info_fullscreen_arrow_iv, "field 'mInfoFullscreenArrowImageView'", ImageView.class);
    target.mWebRecommendRelativeLayout = finder.findRequiredViewAsType(source, R.id.info_web_recommend_rl, "field 'mWebRecommendRelativeLayout'", RelativeLayout.class);
    target.mWebRecommendArrowRelativeLayout = finder.findRequiredViewAsType(source, R.id.info_web_recommend_arrow_rl, "field 'mWebRecommendArrowRelativeLayout'", RelativeLayout.class);
    target.mWebRecommendCarousel = finder.findRequiredViewAsType(source, R.id.info_web_recommend_carousel, "field 'mWebRecommendCarousel'", RecyclerView.class);
    target.mWebRecommendTitleTextView = finder.findRequiredViewAsType(source, R.id.info_web_recommend_title_tv, "field 'mWebRecommendTitleTextView'", TextView.class);
    target.mWebRecommendArrowImageView = finder.findRequiredViewAsType(source, R.id.info_web_recommend_arrow_iv, "field 'mWebRecommendArrowImageView'", ImageView.class);
    // Each lookup is independent of the others, so the place of these last two bindings in the
    // sequence does not change the result.
    target.mShrinkThumbnailImageView = finder.findRequiredViewAsType(source, R.id.player_shrink_thumbnail_iv, "field 'mShrinkThumbnailImageView'", ImageView.class);
    target.mShrinkOverlayRelativeLayout = finder.findRequiredViewAsType(source, R.id.player_shrink_overlay_rl, "field 'mShrinkOverlayRelativeLayout'", RelativeLayout.class);
  }

  /**
   * Releases the container's view references so that, after the screen is torn down, the container
   * no longer keeps the views, or the Context they hold, reachable. Call it once; a second call
   * throws.
   */
  @Override
  public void unbind() {
    // A null bound means unbind already ran, since the last step below clears it.
    if (bound != null) {
      // Fields are cleared in the same order the constructor assigned them, which makes it easy to
      // check that each binding has its clearing line.
      bound.mPlayerPageExpand = null;
      bound.mPlayerPageShrink = null;
      bound.mPlayerContainerShrink = null;
      bound.mPlayerContainerExpand = null;
      bound.mPlayerRelativeLayout = null;
      bound.mPlayerWebViewRelativeLayout = null;
      bound.mWebLoadingCircleProgressBar = null;
      bound.mToolbarRelativeLayout = null;
      bound.mTopToolbar = null;
      bound.mShrinkImageView = null;
      bound.mToolbarInfoRelativeLayout = null;
      bound.mCloseImageView = null;
      bound.mWebLoadingProgressBar = null;
      bound.mChannelNameTextView = null;
      bound.mEpisodeNameTextView = null;
      bound.mRefreshImageView = null;
      bound.mProblemReportImageView = null;
      bound.mGoogleHomeImageView = null;
      bound.mExternalFaqImageView = null;
      bound.mExternalUrlTextView = null;
      bound.mBottomToolbar = null;
      bound.mPauseImageView = null;
      bound.mTimeRelativeLayout = null;
      bound.mTimeElapsedTextView = null;
      bound.mTimeRemainTextView = null;
      bound.mTimeSeekBar = null;
      bound.mCaptionImageView = null;
      bound.mFullScreenImageView = null;
      bound.mLoadingView = null;
      bound.mLoadingMessageTitleTextView = null;
      bound.mLoadingMessageContentTextView = null;
      bound.mErrorMessageTextView = null;
      bound.mBlackScreenFrameLayout = null;
      bound.mReminderRelativeLayout = null;
      bound.mReminderBackgroundImageView = null;
      bound.mReminderInfoRelativeLayout = null;
      bound.mReminderRelatedTimeTextView = null;
      bound.mReminderAbsoluteTimeTextView = null;
      bound.mReminderButtonLinearLayout = null;
      bound.mReminderLiveImageView = null;
      bound.mControlRelativeLayout = null;
      bound.mControlImageView = null;
      bound.mControlTextView = null;
      bound.mInfoView = null;
      bound.mInfoRelativeLayout = null;
      bound.mInfoBottomActionButtonRoot = null;
      bound.mInfoBottomActionButtonLinearLayout = null;
      bound.mCommentButtonRelativeLayout = null;
      bound.mCommentButtonImageView = null;
      bound.mCommentButtonBadgeTextView = null;
      bound.mEpisodeButtonRelativeLayout = null;
      bound.mEpisodeButtonImageView = null;
      bound.mShareButtonRelativeLayout = null;
      bound.mShareButtonBadgeView = null;
      bound.mInfoFullscreenArrowBar = null;
      bound.mInfoFullscreenArrowImageView = null;
      bound.mWebRecommendRelativeLayout = null;
      bound.mWebRecommendArrowRelativeLayout = null;
      bound.mWebRecommendCarousel = null;
      bound.mWebRecommendTitleTextView = null;
      bound.mWebRecommendArrowImageView = null;
      bound.mShrinkThumbnailImageView = null;
      bound.mShrinkOverlayRelativeLayout = null;
      // Clearing the stored container last both releases it and arms the check above for any later
      // call.
      bound = null;
    } else {
      // Thrown on every call after the first, so callers that can reach unbind from more than one
      // path must make sure it runs only once.
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
