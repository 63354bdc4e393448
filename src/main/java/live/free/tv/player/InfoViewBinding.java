/*
 * Binds InfoView's pager and page layout fields by id from a view source, and clears them again on
 * unbind.
 */
package live.free.tv.player;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class InfoViewBinding<T extends InfoView> implements Unbinder {
    private InfoView bound;

    public InfoViewBinding(Finder finder, Object source, InfoView target) {
        this.bound = target;
        // findRequiredViewAsType fails when the id is missing or the view has a different type, so
        // a layout without both views cannot be bound.
        target.mInfoViewPager = finder.findRequiredViewAsType(source, R.id.info_vp, "field 'mInfoViewPager'", ViewPager.class);
        target.mInfoPagesRelativeLayout = finder.findRequiredViewAsType(source, R.id.info_pages_rl, "field 'mInfoPagesRelativeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds bound null and throws, so each binding can be cleared only once.
        if (bound != null) {
            bound.mInfoViewPager = null;
            bound.mInfoPagesRelativeLayout = null;
            bound = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
