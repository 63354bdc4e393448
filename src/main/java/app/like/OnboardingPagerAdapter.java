/*
 * Feeds a ViewPager with prebuilt onboarding pages. Each position's page already owns its view,
 * which is attached when the pager asks for it and detached when the pager destroys it.
 */
package app.like;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.onboarding.OnboardingPage;

public final class OnboardingPagerAdapter extends PagerAdapter {
    public final List<OnboardingPage> sections;

    public OnboardingPagerAdapter(ArrayList<OnboardingPage> sections) {
        this.sections = sections;
    }

    public int getCount() {
        return this.sections.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        OnboardingPage section = this.sections.get(position);
        View pageView = section.pageView;
        container.addView(pageView);
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        return pageView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires every page view to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
