/*
 * Keeps the InfoView's two tab buttons in step with its ViewPager: selecting page 0 or 1 marks the
 * matching button selected and the other one not.
 */
package player.handlers;

import androidx.viewpager.widget.ViewPager;

import live.free.tv.player.InfoView;

public final class InfoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final InfoView infoView;

    public InfoPageChangeListener(InfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        final InfoView v = infoView;
        // Any position other than 0 or 1 leaves both buttons as they are.
        if (pos == 0) {
            v.setInfoButtonSelected(true, false);
        } else if (pos == 1) {
            v.setInfoButtonSelected(false, true);
        }
    }
}
