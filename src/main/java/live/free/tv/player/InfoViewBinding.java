package live.free.tv.player;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import binding.ViewFinder;

import butterknife.Unbinder;

import live.free.tv_us.R;

/**
 * Fills the InfoView fields from the inflated layout by view id.
 */
public final class InfoViewBinding<T extends InfoView> implements Unbinder {
    public InfoViewBinding(ViewFinder finder, Object source, InfoView target) {
        target.mInfoViewPager = finder.findViewAsType(source, R.id.info_vp, "field 'mInfoViewPager'", ViewPager.class);
        target.mInfoPagesRelativeLayout = finder.findViewAsType(source, R.id.info_pages_rl, "field 'mInfoPagesRelativeLayout'", LinearLayout.class);
    }
}
