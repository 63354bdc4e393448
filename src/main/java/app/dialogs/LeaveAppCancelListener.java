/*
 * When the dialog is cancelled, asks the shared native ad loader's leave-app slot to load a new ad
 * into its view. If the manager, its state or the loader is null, nothing is loaded and no error
 * is raised.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.ads.NativeAdLoader;
import app.belmefen.NativeAdManager;

public final class LeaveAppCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();
        NativeAdManager manager = nativeAdLoader.leaveAppAd;
        if (manager != null) {
            NativeAdManager.NativeAdState slot = manager.state;
            if (slot != null) {
                MaxNativeAdLoader loader = slot.loader;
                if (loader != null) {
                    loader.loadAd(slot.adView);
                }
            }
        }
    }
}
