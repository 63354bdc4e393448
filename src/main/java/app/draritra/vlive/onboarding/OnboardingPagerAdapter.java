/*
 * Adapts a fixed list of OnboardingPage objects to a ViewPager. The page count is the list size,
 * and each page's own view serves as the pager's item key, so isViewFromObject is an identity
 * test.
 */
package app.draritra.vlive.onboarding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Each onboarding page owns one prebuilt view, which is attached and detached as the pager needs
 * it.
 */
public class OnboardingPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<OnboardingPage> mPages;

    public OnboardingPagerAdapter(Context context, List<OnboardingPage> pages) {
        mContext = context;
        mPages = pages;
    }

    @Override
    public int getCount() {
        // The list is read on every call, so after it changes the pager needs notifyDataSetChanged
        // before it uses the new count.
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // getView must return a view with no parent. Adding a view that is still attached
        // elsewhere makes addView throw IllegalStateException.
        View view = mPages.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so it can be removed directly
        // without looking up the page.
        container.removeView((View) object);
    }
}
