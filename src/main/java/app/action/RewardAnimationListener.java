/*
 * Chains two animations on the shared FenneTiaManager views. When the animation it is attached to
 * starts, it marks the manager as animating. When that animation ends, it starts the
 * fennetia_reward animation on rewardView. That second animation hides the badge while it plays.
 * Afterwards it hides the reward view, records lastFenneTiaAnimationTime, reveals the badge with
 * its own animation and re-tints the icon. The code expects iconView, badgeView and rewardView to
 * be set, as areViewsReady checks.
 */
package app.action;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.settings.BadgeFlags;
import app.settings.GuidePrefs;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class RewardAnimationListener implements Animation.AnimationListener {
    public final FenneTiaManager manager;
    public final Context context;

    public RewardAnimationListener(FenneTiaManager fenneTiaManager, MainPage mainPage) {
        this.manager = fenneTiaManager;
        this.context = mainPage;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fennetia_reward);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationEnd(Animation animation2) {
                // Both flags are cleared here, so a later stopAnimations call neither acts nor
                // records the time a second time.
                RewardAnimationListener.this.manager.animating = false;
                RewardAnimationListener.this.manager.animationPending = false;
                RewardAnimationListener.this.manager.rewardView.setVisibility(8);
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                Boolean bool = BadgeFlags.defaultFalse;
                GuidePrefs.putLong(valueOf, "lastFenneTiaAnimationTime", RewardAnimationListener.this.context);
                RewardAnimationListener.this.manager.badgeShown = true;
                // The badge tag on the icon is kept in step with badgeShown, so code that reads
                // either of them sees the same state.
                RewardAnimationListener.this.manager.iconView.setTag(R.id.view_tag_badge, true);
                // 0 is View.VISIBLE and 8 is View.GONE, so the badge is shown here and the reward
                // view was removed from layout above.
                RewardAnimationListener.this.manager.badgeView.setVisibility(0);
                RewardAnimationListener.this.manager.badgeView.startAnimation(AnimationUtils.loadAnimation(RewardAnimationListener.this.context, R.anim.fennetia_badge));
                int color = RewardAnimationListener.this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.barTextColorSecondary, RewardAnimationListener.this.context));
                TvUtils.tintImage((ImageView) RewardAnimationListener.this.manager.iconView, color);
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationRepeat(Animation animation2) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationStart(Animation animation2) {
                RewardAnimationListener.this.manager.rewardView.setVisibility(0);
                RewardAnimationListener.this.manager.badgeShown = false;
                RewardAnimationListener.this.manager.iconView.setTag(R.id.view_tag_badge, false);
                RewardAnimationListener.this.manager.badgeView.setVisibility(8);
            }
        });
        this.manager.rewardView.startAnimation(loadAnimation);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.manager.animating = true;
    }
}
