package live.free.tv.points;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Bind View for RewardCampaignFragment
 */
public final class RewardCampaignFragment_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder finder, Object obj, Object root) {
        // Binds the views of the given fragment against the supplied root.
        return new RewardCampaignFragmentBinder<>(finder, root, (RewardCampaignFragment) obj);
    }
}
