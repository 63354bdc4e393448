/*
 * Binds the main page's views by resource id into fields of a MainPage, in the style of a
 * ButterKnife binder, and clears them again on unbind. The constructor looks each view up through
 * the Finder in target and writes it straight into parent, which it keeps as bound. unbind then
 * nulls the same fields in the same order. A binding is one-shot: after unbind the binder can't be
 * reused. Code that reads these fields, such as MainPageBadgeUpdater, must cope with null once
 * unbind has run.
 */
package live.free.tv;

import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import live.free.tv_us.R;

public final class MainPageViewBinder<T extends MainPage> implements Unbinder {
    /**
     * The page whose fields were filled in. It is set by the constructor and cleared by unbind,
     * and a null value here is what makes a second unbind fail.
     */
    public MainPage bound;

    /**
     * The finder searches target for the ids, and parent receives the views. Every lookup is
     * required, so a missing id or a view of the wrong class stops construction with an exception
     * whose message names the quoted field. Fields assigned before the failing lookup stay set on
     * parent.
     */
    public MainPageViewBinder(Finder finder, Object target, MainPage parent) {
        this.bound = parent;
        // The quoted third argument is only the description used in the error message. It isn't
        // matched against the field, so changing it changes nothing but that text.
        parent.mRootView = finder.findRequiredViewAsType(target, R.id.main_root, "field 'mRootView'",
            ViewGroup.class);
        parent.mActionButtonContainer = finder.findRequiredViewAsType(target,
            R.id.main_action_button_container_cl, "field 'mActionButtonContainer'", ViewGroup.class);
        parent.mMainCheckPageContainer = finder.findRequiredViewAsType(target,
            R.id.main_check_page_container_rl, "field 'mMainCheckPageContainer'",
            RelativeLayout.class);
        parent.mMainContainer = finder.findRequiredViewAsType(target, R.id.main_container_cl, "field 'mMainContainer'",
            CoordinatorLayout.class);
        parent.mLastPushViewContainer = finder.findRequiredViewAsType(target,
            R.id.main_last_push_view_rl, "field 'mLastPushViewContainer'", RelativeLayout.class);
        parent.mActionBar = finder.findRequiredViewAsType(target, R.id.main_action_bar_cl, "field 'mActionBar'",
                ViewGroup.class);
        parent.mTabLinearLayout = finder.findRequiredViewAsType(target, R.id.main_tab_ll, "field 'mTabLinearLayout'",
                LinearLayout.class);
        parent.mTabContainer = finder.findRequiredViewAsType(target, R.id.main_tab_rl, "field 'mTabContainer'",
                RelativeLayout.class);
        parent.mActionBarBackImageView = finder.findRequiredViewAsType(target, R.id.main_action_bar_back_iv, "field 'mActionBarBackImageView'",
            ImageView.class);
        // findRequiredView returns a plain View with no type check, so the matching MainPage
        // fields must be assignable from View.
        parent.mActionBarLeftPersonalButton = finder.findRequiredView(target, R.id.main_action_bar_left_personal_iv, "field 'mActionBarLeftPersonalButton'");
        parent.mActionBarFavoriteButton = finder.findRequiredViewAsType(target,
            R.id.main_action_bar_favorite_button_rl, "field 'mActionBarFavoriteButton'", RelativeLayout.class);
        parent.mActionBarFavoriteBadgeTextView = finder.findRequiredViewAsType(target, R.id.main_action_bar_favorite_badge_tv, "field 'mActionBarFavoriteBadgeTextView'",
                TextView.class);
        parent.mActionBarCouponButton = finder.findRequiredView(target, R.id.main_action_bar_coupon_rl, "field 'mActionBarCouponButton'");
        parent.mActionBarCouponButtonBadge = finder.findRequiredView(target, R.id.main_action_bar_coupon_badge_v, "field 'mActionBarCouponButtonBadge'");
        parent.mActionBarTextView = finder.findRequiredViewAsType(target, R.id.main_action_bar_tv, "field 'mActionBarTextView'", TextView.class);
        parent.mActionBarPushCenterButton = finder.findRequiredView(target, R.id.main_action_bar_push_center_iv, "field 'mActionBarPushCenterButton'");
        parent.mActionBarPushCenterBadge = finder.findRequiredViewAsType(target, R.id.main_action_bar_push_center_badge_tv, "field 'mActionBarPushCenterBadge'",
                TextView.class);
        parent.mActionBarPersonalButton = finder.findRequiredView(target, R.id.main_action_bar_personal_iv, "field 'mActionBarPersonalButton'");
        parent.mActionBarSearchButton = finder.findRequiredView(target, R.id.main_action_bar_search_iv, "field 'mActionBarSearchButton'");
        parent.mActionBarForumButton = finder.findRequiredView(target, R.id.main_action_bar_forum_iv, "field 'mActionBarForumButton'");
        parent.mActionBarFenneTiaButton = finder.findRequiredView(target, R.id.main_action_bar_fennetia_iv, "field 'mActionBarFenneTiaButton'");
        parent.mActionBarFenneTiaReward = finder.findRequiredViewAsType(target, R.id.main_action_bar_fennetia_reward_tv, "field 'mActionBarFenneTiaReward'",
            TextView.class);
        parent.mActionBarFenneTiaBadge = finder.findRequiredViewAsType(target, R.id.main_action_bar_fennetia_badge_tv, "field 'mActionBarFenneTiaBadge'",
            TextView.class);
        parent.mActionBarPaddingView = finder.findRequiredView(target, R.id.main_action_bar_padding_v, "field 'mActionBarPaddingView'");
        parent.mMainFragmentFrameLayout = finder.findRequiredViewAsType(target, R.id.main_fragment_fl,
            "field 'mMainFragmentFrameLayout'", FrameLayout.class);
        parent.mActionBarAppBarLayout = finder.findRequiredViewAsType(target, R.id.main_action_bar_al,
                "field 'mActionBarAppBarLayout'", AppBarLayout.class);
        // These entries bind ViewStub placeholders, not inflated layouts. The page has to inflate
        // a stub before the views inside it exist. An inflated stub removes itself from its
        // parent, so the field then refers to a detached stub.
        parent.mShrinkPlayerCloseViewStub = finder.findRequiredViewAsType(target, R.id.main_player_shrink_close_stub,
                "field 'mShrinkPlayerCloseViewStub'", ViewStub.class);
        parent.mOldUserLoginFastpassVB = finder.findRequiredViewAsType(target, R.id.old_user_fastpass_page_vb,
            "field 'mOldUserLoginFastpassVB'", ViewStub.class);
        parent.mOldUserPickAccountVB = finder.findRequiredViewAsType(target, R.id.old_user_pick_account_page_vb,
            "field 'mOldUserPickAccountVB'", ViewStub.class);
        // Checked as a FrameLayout; the view with this id must be one, or binding fails.
        parent.mOldUserLoginMaskRelativeLayout = finder.findRequiredViewAsType(target,
            R.id.old_user_login_mask_rl, "field 'mOldUserLoginMaskRelativeLayout'",
            FrameLayout.class);
        parent.mOldUserLoginEmailPageVB = finder.findRequiredViewAsType(target, R.id.old_user_email_page_vb,
            "field 'mOldUserLoginEmailPageVB'", ViewStub.class);
        parent.mOldUserLoginVerificationPageVB = finder.findRequiredViewAsType(target, R.id.old_user_verification_page_stub,
            "field 'mOldUserLoginVerificationPageVB'", ViewStub.class);
        parent.mOldUserRetryPageVB = finder.findRequiredViewAsType(target, R.id.old_user_retry_page_view_stub,
            "field 'mOldUserRetryPageVB'", ViewStub.class);
        parent.mOldUserLoginMiniPage = finder.findRequiredViewAsType(target, R.id.old_user_mini_page,
            "field 'mOldUserLoginMiniPage'", ViewStub.class);
    }

    /**
     * Clears every field the constructor set, in the same order, so the page no longer references
     * the views. When a binding is added to the constructor, its field must be added here too.
     */
    @Override
    public void unbind() {
        if (bound != null) {
            bound.mRootView = null;
            bound.mActionButtonContainer = null;
            bound.mMainCheckPageContainer = null;
            bound.mMainContainer = null;
            bound.mLastPushViewContainer = null;
            bound.mActionBar = null;
            bound.mTabLinearLayout = null;
            bound.mTabContainer = null;
            bound.mActionBarBackImageView = null;
            bound.mActionBarLeftPersonalButton = null;
            bound.mActionBarFavoriteButton = null;
            bound.mActionBarFavoriteBadgeTextView = null;
            bound.mActionBarCouponButton = null;
            bound.mActionBarCouponButtonBadge = null;
            bound.mActionBarTextView = null;
            bound.mActionBarPushCenterButton = null;
            bound.mActionBarPushCenterBadge = null;
            bound.mActionBarPersonalButton = null;
            bound.mActionBarSearchButton = null;
            bound.mActionBarForumButton = null;
            bound.mActionBarFenneTiaButton = null;
            bound.mActionBarFenneTiaReward = null;
            bound.mActionBarFenneTiaBadge = null;
            bound.mActionBarPaddingView = null;
            bound.mMainFragmentFrameLayout = null;
            bound.mActionBarAppBarLayout = null;
            bound.mShrinkPlayerCloseViewStub = null;
            bound.mOldUserLoginFastpassVB = null;
            bound.mOldUserPickAccountVB = null;
            bound.mOldUserLoginMaskRelativeLayout = null;
            bound.mOldUserLoginEmailPageVB = null;
            bound.mOldUserLoginVerificationPageVB = null;
            bound.mOldUserRetryPageVB = null;
            bound.mOldUserLoginMiniPage = null;
            // Clearing bound marks the binder as spent, so the next call takes the else branch.
            bound = null;
        } else {
            // A second unbind fails here rather than doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
