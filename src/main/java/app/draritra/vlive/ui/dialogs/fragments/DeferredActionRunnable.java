/*
 * Packs a case number and up to three untyped objects into a Runnable so an action can run later.
 * run switches on the case number and casts each object to the type that case expects. The cases
 * update a profile text, hide the keyboard before a follow-up runnable, switch a channel reminder
 * button to its yellow reminder-off look, and log an ad-not-ready event.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import app.text.CommentSendView;

import app.settings.EventTracker;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.MoPubRewardedAdManager;

import java.util.Map;

import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class DeferredActionRunnable implements Runnable {

    /**
     * Chooses the branch in run; any value other than 0, 5 or 6 goes to the event-logging branch.
     */
    public final int caseId;
    public final Object target;
    public final Object extra;
    public final Object value;

    /**
     * Parameter order differs from field order: the second argument is stored as value and the
     * third as extra, and each case reads them by those names.
     */
    public DeferredActionRunnable(Object target, Object value, Object extra, int i) {
        this.caseId = i;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i = this.caseId;
        Object extra = this.extra;
        Object value = this.value;
        Object target = this.target;
        switch (i) {
            case 0:
                UserProfileDialogFragment.updateProfileText((UserProfileDialogFragment) target, (String) value, (String) extra);
                return;
            case 5:
                CommentSendView commentSendView = (CommentSendView) target;
                Context context = (Context) value;
                Runnable runnable = (Runnable) extra;
                // Hides the keyboard for the edit text, sets the window's soft input mode to 32,
                // and only then runs the supplied runnable.
                TvUtils.hideKeyboard(context, commentSendView.editText);
                ((Activity) context).getWindow().setSoftInputMode(32);
                runnable.run();
                return;
            case 6:
                ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) target;
                ImageView imageView = (ImageView) value;
                TextView textView = (TextView) extra;
                // Tint, icon, label text and text colour all come from the channel fragment's
                // activity resources, and the action button gets the yellow outline capsule
                // background, so all parts show the reminder-off state together.
                TvUtils.tintImage(imageView, channelInfoFragment.activity.getResources().getColor(R.color.freetv_yellow));
                TvUtils.setDrawableListener(imageView, GoogleMaterial.Icon.gmd_notifications);
                textView.setText(channelInfoFragment.activity.getString(R.string.live_reminder_off));
                textView.setTextColor(channelInfoFragment.activity.getResources().getColor(R.color.freetv_yellow));
                channelInfoFragment.actionButtonLayout.setBackgroundResource(R.drawable.bg_capsule_outline_yellow);
                return;
            default:
                Map map = (Map) target;
                String str = (String) value;
                Context eventContext = (Context) extra;
                // A null map is replaced by a new ArrayMap so the adType entry can always be
                // added; a caller's map is changed in place, e.g. an empty map with "video" is
                // logged as {adType=video}.
                if (map == null) {
                    map = new ArrayMap<>();
                }
                map.put("adType", str);
                EventTracker.logEvent(eventContext, "adNotReady", map);
                return;
        }
    }

    /**
     * Fixes caseId at 4, storing the adapter as target, the reward as extra and the string as
     * value.
     */
    public DeferredActionRunnable(AdAdapter adAdapter, MoPubReward moPubReward, String str) {
        this.caseId = 4;
        this.target = adAdapter;
        this.extra = moPubReward;
        this.value = str;
    }
}
