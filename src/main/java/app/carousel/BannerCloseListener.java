/*
 * Handles a tap on a banner's close button: it hides the banner row at once and appends the banner
 * id to the JSON array saved under "closedBannerIds". CarouselItem.bindView checks that array to
 * keep the banner hidden on later binds.
 */
package app.carousel;

import android.view.View;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.settings.Settings2;
import app.settings.SettingsStore;

// 以缓存的形式实现banner点了x关闭之后再也不显示
public final class BannerCloseListener implements View.OnClickListener {
    public final CarouselItem carousel;
    public final long bannerId;

    @Override
    public void onClick(View v) {
        carousel.bannerRoot.setVisibility(View.GONE);
        HashMap<String, Double> prefsCache = Settings2.values;
        String contents = SettingsStore.getString(carousel.context, "closedBannerIds", "[]");
        // If the stored text fails to parse, this empty array is kept, so the saved list is
        // rewritten holding only this id. Ids are appended without a duplicate check.
        JSONArray ids = new JSONArray();
        try {
            ids = new JSONArray(contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ids.put(bannerId);
        SettingsStore.putString(carousel.context, "closedBannerIds", ids.toString());
    }

    public BannerCloseListener(CarouselItem carousel, long bannerId) {
        this.carousel = carousel;
        this.bannerId = bannerId;
    }
}
