/*
 * Renders the channel-info native ad as a list row, reusing an inflated view through a tagged
 * holder. On each bind the ad container starts hidden. It is shown only when the context is a
 * MainPage with ads enabled and a loaded ad view exists. The current ad view is moved into the
 * container, and the next ad is requested at once.
 */
package infoitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.belmefen.NativeAdManager;
import app.ads.NativeAdLoader;

import live.free.tv.MainPage;
import live.free.tv_us.R;

public final class ChannelAdItem implements InfoItem
{
    public final Context context;

    public static final class AdHolder
    {
        public RelativeLayout container;
    }

    @Override
    public final int getViewType()
    {
        return 1;
    }

    @Override
    public final View getView(LayoutInflater inflater, View view)
    {
        AdHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.infoitem_ad, null);
            holder = new AdHolder();
            holder.container = view.findViewById(R.id.infoitem_ad_container);
            view.setTag(R.id.view_tag_holder, holder);
        } else {
            // The holder is stored under R.id.view_tag_holder, so a recycled view must come from
            // this same row layout.
            holder = (AdHolder) view.getTag(R.id.view_tag_holder);
        }

        // Hidden first, so a recycled row does not keep an earlier ad when no ad is available now.
        holder.container.setVisibility(View.GONE);

        View loadedView = null;
        if (context instanceof MainPage && !((MainPage) context).playerContainer.adsDisabled) {
            NativeAdLoader ads = NativeAdLoader.getInstance();
            NativeAdManager manager = ads.channelInfoAd;
            if (manager != null) {
                NativeAdManager.NativeAdState unit = manager.state;
                if (unit != null) {
                    loadedView = unit.loadedView;
                }
                // Request the next ad while the current one is shown
                if (unit != null) {
                    MaxNativeAdLoader loader = unit.loader;
                    if (loader != null) {
                        loader.loadAd(unit.adView);
                    }
                }
            }

            if (loadedView != null) {
                // A View can have only one parent, so it is detached from any earlier container;
                // addView would throw IllegalStateException otherwise.
                ViewGroup parent = (ViewGroup) loadedView.getParent();
                if (parent != null) {
                    parent.removeView(loadedView);
                }
            }
            if (loadedView != null) {
                // Cleared so that the container holds only this ad view.
                holder.container.removeAllViews();
                holder.container.addView(loadedView);
                holder.container.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    public ChannelAdItem(FragmentActivity activity, String source)
    {
        context = activity;
    }
}
