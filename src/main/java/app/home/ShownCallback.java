/*
 * Shows a one-off TapTargetView spotlight over a target view, picked by an integer code from 1 to
 * 3. If the view is not yet shown, it registers one ViewShownListener, which is handed this
 * callback, the view, the context and the code, and then returns. Once the view is shown, it picks
 * title, message, circle alpha and bounding mode for the code. It then writes a GuidePrefs flag
 * for that spotlight and adds the overlay to the activity window's decor view. The context must be
 * an Activity.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.SettingsStore;

import com.getkeepsafe.taptargetview.TapTargetView;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import com.getkeepsafe.taptargetview.TapTarget;

public final class ShownCallback {
    /**
     * Codes for the showSpotlight argument; any other value makes the method return without
     * writing prefs or adding a view.
     */
    private static final int SPOTLIGHT_EXPAND_PLAYER = 1;
    private static final int SPOTLIGHT_FORTUNE_BOX = 2;
    private static final int SPOTLIGHT_FAVORITE = 3;

    public static ShownCallback instance;

    public final void showSpotlight(final int showSpotlight, final Context context, @NonNull final View target){
        // The tag marks a view that already has a pending layout listener, so repeated calls while
        // it stays hidden add no second listener.
        if(!target.isShown()){
            // Retry once the view has been laid out and is visible.
            if(target.getTag(R.id.view_tag_is_added_global_layout_listener) == null){
                ViewTreeObserver observer = target.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewShownListener(this, target, context, showSpotlight));

                target.setTag(R.id.view_tag_is_added_global_layout_listener, true);
            }
            return;
        }

        // Clearing the tag lets a later call on this view register a fresh listener if the view is
        // hidden again.
        target.setTag(R.id.view_tag_is_added_global_layout_listener, null);

        String title = "";
        String description = "";
        // Defaults apply as is only to the expand-player code; the other two codes turn off
        // fullscreen, and favorite also raises alpha to 1.0.
        float alpha = 0.54f;
        boolean fullscreen = true;
        if(SPOTLIGHT_EXPAND_PLAYER == showSpotlight){
            title = context.getString(R.string.spotlight_expand_player_title);
            description = context.getString(R.string.spotlight_expand_player_message);
            // The shown flag is written as soon as the case is chosen, before the overlay is
            // built.
            GuidePrefs.putBoolean(context, "isShownExpandPlayerSpotlight", true);
        }else if(SPOTLIGHT_FORTUNE_BOX == showSpotlight){
            title = context.getString(R.string.spotlight_fennetia_title);
            description = context.getString(R.string.spotlight_fennetia_message);
            fullscreen = false;
            GuidePrefs.putBoolean(context, "isShownFenneTiaSpotlight", true);
        }else if(SPOTLIGHT_FAVORITE == showSpotlight){
            title = context.getString(R.string.spotlight_favorite_title);
            description = context.getString(R.string.spotlight_favorite_message);

            alpha = 1.0f;
            fullscreen = false;

            // A missing setting falls back to "{}", which has no "afterFavoriteAdd" object, so
            // json is null and the resource strings stay; only keys that are present override
            // them.
            JSONObject json = SettingsStore.getJsonObject(context, "spotlightSettings", "{}").optJSONObject("afterFavoriteAdd");
            if(json != null){
                if(json.has("title")){
                    title = json.optString("title");
                }
                if(json.has("message")){
                    description = json.optString("message");
                }
            }

            GuidePrefs.putBoolean(context, "isShownFavoriteSpotlight", true);
        }else{
            return;
        }

        final TapTarget config = TapTarget.forView(target, title, description);
        config.outerCircleColor(TvUtils.resolveAttrResId(R.attr.focusColor, context));
        config.textColor(R.color.white);
        config.titleTextSize(24);
        config.descriptionTextSize(18);
        config.outerCircleAlpha(alpha);

        // Throws ClassCastException if the context is not an Activity; the overlay needs its
        // window.
        final Activity activity = (Activity) context;
        final TapTargetDismisser dismisser = new TapTargetDismisser();

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
        // The overlay fills the decor view via MATCH_PARENT params; when fullscreen is false, the
        // content view is passed as TapTargetView's bounding parent instead of null.
        decorView.addView(new TapTargetView(activity, decorView, fullscreen ? null : content, config, dismisser), params);
    }
}
