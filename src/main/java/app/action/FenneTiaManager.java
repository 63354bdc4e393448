/*
 * Keeps the app-wide state for the gift feature as a lazily created singleton. FenneTiaReceiver
 * fills gifts. createBannerView and BannerClickListener read gifts by index. The animation
 * listeners and stopAnimations share the animating and animationPending flags and the three views.
 * The static helpers load a cached settings JSON and fill gift text templates, turning an end time
 * into relative text.
 */
package app.action;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fennetia.sdk.Utils;
import app.fennetia.sdk.results.GiftListResult;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;
import app.settings.BadgeFlags;
import app.settings.GuidePrefs;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import live.free.tv.MainPage;
import live.free.tv.dialogs.FortuneIslandDownloadDialog;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class FenneTiaManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile FenneTiaManager instance;
    /**
     * Cached for the life of the process once loadSettings has run; a parse failure caches an
     * empty object.
     */
    public static JSONObject settings;
    public boolean animating;
    public boolean badgeShown;
    public View badgeView;
    public Fragment fragment;
    public List<GiftListResult.GiftListItem> gifts;
    public View iconView;
    public FortuneIslandDownloadDialog islandDialog;
    public View rewardView;
    public boolean shown;
    public String animationType = "shake";
    /**
     * Marks an animation whose completion should record lastFenneTiaAnimationTime, either in
     * RewardAnimationListener or when stopAnimations cuts it short.
     */
    public boolean animationPending = false;

    public FenneTiaManager() {
        this.fragment = null;
        this.shown = false;
        this.animating = false;
        this.badgeShown = false;
        this.islandDialog = null;
        if (instance != null) {
            // Guards the singleton: once getInstance has set instance, any further direct
            // construction throws.
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Placeholders are detected in the original string but replaced in the filled one, so both can
     * be filled. For example, "Win $GIFT_NAME by $GIFT_END_TIME" with name "Cup" becomes "Win Cup
     * by " plus the formatted end time. A null name leaves $GIFT_NAME in place.
     */
    public static String fillGiftTemplate(String str, GiftListResult.GiftListItem giftListItem) {
        String endTime;
        String filled = str;
        if (str.contains("$GIFT_NAME") && giftListItem.getName() != null) {
            filled = str.replace("$GIFT_NAME", giftListItem.getName());
        }
        if (!str.contains("$GIFT_END_TIME")) {
            return filled;
        }
        endTime = giftListItem.getEndTime();
        return filled.replace("$GIFT_END_TIME", formatTimeAgo(endTime));
    }

    /**
     * Parses a UTC timestamp such as "2030-01-02T03:04:05Z" and returns Android's relative span
     * for it. For English, "In 3 days" becomes "in 3 days", and any other span gets "on " in
     * front. For Japanese, "後" is removed and "あと " is added when the text then starts with a
     * digit.
     */
    public static String formatTimeAgo(String str) {
        // A missing time gives "", as text that the fallback cannot parse does.
        if (str == null) {
            return "";
        }
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            String charSequence = DateUtils.getRelativeTimeSpanString(simpleDateFormat.parse(str).getTime()).toString();
            String lowerCase = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
            if (lowerCase.equals("en")) {
                if (charSequence.startsWith("In")) {
                    charSequence = charSequence.replace("In", "in");
                } else {
                    charSequence = "on ".concat(charSequence);
                }
            } else if (lowerCase.equals("ja") && charSequence.contains("後")) {
                charSequence = charSequence.replace("後", "");
                if (Character.isDigit(charSequence.charAt(0))) {
                    charSequence = "あと ".concat(charSequence);
                }
            }
            return charSequence;
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not match the pattern is handed to the SDK's own time conversion
            // instead of failing.
            return Utils.INSTANCE.convertTime(str);
        }
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the second check stops two threads from both constructing one.
     */
    public static FenneTiaManager getInstance() {
        if (instance == null) {
            synchronized (FenneTiaManager.class) {
                if (instance == null) {
                    instance = new FenneTiaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads freetv_fennetia_settings.json only on the first call, and later calls return the
     * cached object. After a parse error the empty object makes optBoolean("enable") false.
     */
    public static JSONObject loadSettings(Context context) {
        if (settings == null) {
            try {
                settings = new JSONObject(TvUtils.readFileText(context, "freetv_fennetia_settings.json"));
            } catch (JSONException e) {
                e.printStackTrace();
                settings = new JSONObject();
            }
        }
        return settings;
    }

    /**
     * Returns null when gifts is null or empty. Otherwise it picks one gift at random and uses its
     * main picture twice: sharp in the main image and blurred with a dark tint in the background.
     * The same index is passed to the click listener.
     */
    public final View createBannerView(Context context) {
        List<GiftListResult.GiftListItem> list = this.gifts;
        if (list != null && list.size() != 0) {
            final int nextInt = new Random().nextInt(this.gifts.size());
            View inflate = LayoutInflater.from(context).inflate(R.layout.fennetia_banner, null);
            inflate.setOnClickListener(new BannerClickListener(this, context, nextInt));
            TvUtils.loadImage(context, this.gifts.get(nextInt).getMainPicture(), (ImageView) inflate.findViewById(R.id.fennetia_banner_main_iv), -1, null, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.fennetia_banner_background_iv);
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BlurTransformation(context, 20));
            arrayList.add(new ColorFilterTransformation(context.getResources().getColor(R.color.black_alpha10)));
            TvUtils.loadImage(context, this.gifts.get(nextInt).getMainPicture(), imageView, -1, arrayList, null);
            TvUtils.setTextOrHide((TextView) inflate.findViewById(R.id.fennetia_banner_title_tv), Html.fromHtml(context.getString(R.string.fennetia_gift_title)));
            return inflate;
        }
        return null;
    }

    /**
     * Matches by id rather than by object, and returns -1 for a null gift, an empty or missing
     * list, or no match.
     */
    public final int indexOfGift(GiftListResult.GiftListItem giftListItem) {
        List<GiftListResult.GiftListItem> list = this.gifts;
        if (list != null && list.size() != 0 && giftListItem != null) {
            for (int i = 0; i < this.gifts.size(); i++) {
                if (this.gifts.get(i).getId() == giftListItem.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Before a fragment is attached, the enable setting from the settings file decides.
     * Afterwards, the shown flag decides.
     */
    public final boolean isEnabled(Context context) {
        if (this.fragment == null) {
            return loadSettings(context).optBoolean("enable");
        }
        return this.shown;
    }

    /**
     * Does nothing unless all three views exist and an animation is running. When the cut-short
     * animation was pending, the time is still stored in milliseconds, as the reward animation
     * does on normal completion. The icon is then re-tinted to the secondary bar colour.
     */
    public final void stopAnimations(MainPage mainPage) {
        if (areViewsReady() && this.animating) {
            if (this.animationPending) {
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                Boolean bool = BadgeFlags.defaultFalse;
                GuidePrefs.putLong(valueOf, "lastFenneTiaAnimationTime", mainPage);
            }
            this.animationPending = false;
            this.iconView.clearAnimation();
            this.rewardView.clearAnimation();
            TvUtils.tintImage((ImageView) this.iconView, mainPage.getResources().getColor(TvUtils.resolveAttrResId(R.attr.barTextColorSecondary, mainPage)));
        }
    }

    public final boolean areViewsReady() {
        return (this.iconView == null || this.badgeView == null || this.rewardView == null) ? false : true;
    }
}
