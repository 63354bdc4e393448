/*
 * Adapts ButterKnife's ViewBinder to RewardCampaignFragment: bind casts the target and returns a
 * new RewardCampaignFragmentBinder over the root view.
 */
package live.free.tv.points;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

/**
 * Bind View for RewardCampaignFragment
 */
public final class RewardCampaignFragment_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object root) {
        return new RewardCampaignFragmentBinder<>(finder, root, (RewardCampaignFragment) target);
    }
}
