/*
 * Builds the card row for the feed and decides, on each bind, what fills its ad slot. In portrait
 * it prefers a native ad view from NativeAdLoader. When no ad is ready, or the player is open, it
 * may instead show a randomly picked gift card at a rate set in FenneTiaManager's settings. If
 * neither is shown, it hides the ad slot and binds the regular card content. Landscape always
 * binds the regular content, and adShown records which outcome the last bind produced.
 */
package app.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.Spanned;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.FenneTiaManager;
import app.action.GiftCardClickListener;
import app.action.GiftCarouselAdapter;
import app.ads.NativeAdLoader;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import app.settings.EventTracker;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.Random;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class CardItem extends ActionSheetModel {
    /**
     * True when the last bindView put a native ad or gift card into the ad container. It is reset
     * to false whenever the regular card is bound.
     */
    public boolean adShown = false;

    public CardItem(Context context, JSONObject data) {
        super(context, data);
    }

    @Override
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        CardHolder holder;
        // Recycled views carry their holder under R.id.view_tag_holder, so inflation and
        // findViewById lookups happen only for a fresh view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_card_ad, null);
            holder = new CardHolder(convertView);
            convertView.setTag(R.id.view_tag_holder, holder);
        } else {
            holder = (CardHolder) convertView.getTag(R.id.view_tag_holder);
        }

        boolean playerOpen = false;
        // When the main page's player is already open, the open event is not logged and the native
        // ad is not used.
        if  (context instanceof MainPage && ((MainPage) context).playerContainer.playerOpen) {
            playerOpen = true;
        }

        if (!playerOpen) {
            // log open event
            EventTracker.postDialogOpen(context, "card", null);
        }

        if (TvUtils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            MaxNativeAdView adView = NativeAdLoader.getInstance().getAdView("vectorCardNative");
            if (adView != null && !playerOpen) {
                // removeAllViews drops whatever a recycled row held before, since the container
                // holds only one slot view at a time.
                holder.adContainer.removeAllViews();
                holder.adContainer.addView(adView);
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.adPlaceholder.setVisibility(View.GONE);
                adShown = true;
            } else {
                FenneTiaManager.getInstance();
                JSONObject settings = FenneTiaManager.loadSettings(context);
                // Stays 0 when the settings are disabled, so the gift card never shows. org.json's
                // optDouble yields NaN for a missing key, and any comparison with NaN is false,
                // which also keeps the gift card hidden.
                double showPlaceHolderRate = 0.0;
                if (settings.optBoolean("enable")) {
                    showPlaceHolderRate = settings.optDouble("adPlaceHolderShowingPercentage");
                }

                View card = null;
                // The rate is a percentage. With a rate of 30, nextInt(100) gives 0 to 99 and only
                // 0 to 29 pass, so roughly 30 binds in 100 try to show a gift card.
                if (new Random().nextInt(100) < showPlaceHolderRate) {
                    FenneTiaManager gbManager = FenneTiaManager.getInstance();
                    // An empty or null gift list leaves card null, which drops through to the
                    // regular card below.
                    if (gbManager.gifts != null && gbManager.gifts.size() != 0) {
                        // One random index selects the gift whose picture, end time and click
                        // target are all used, so they stay consistent.
                        int index = new Random().nextInt(gbManager.gifts.size());

                        card = LayoutInflater.from(context).inflate(R.layout.fennetia_card, null);
                        card.setOnClickListener(new GiftCardClickListener(new GiftCarouselAdapter(context), index));

                        ImageView iv = card.findViewById(R.id.fennetia_card_main_background_iv);
                        // The same main picture is loaded twice: once blurred with radius 20 as
                        // the background and once unmodified in front.
                        ArrayList transformations = new ArrayList<>();
                        transformations.add(new BlurTransformation(context, 20));
                        TvUtils.loadImage(context, gbManager.gifts.get(index).getMainPicture(), iv, -1, transformations, null);

                        ImageView frontIv = card.findViewById(R.id.fennetia_card_main_iv);
                        TvUtils.loadImage(context, gbManager.gifts.get(index).getMainPicture(), frontIv, -1, null, null);

                        // Fills the announce-time format string with how long ago the chosen gift
                        // ended, as formatted by FenneTiaManager.formatTimeAgo.
                        String href = String.format(context.getString(R.string.fennetia_gift_winner_announce_time), FenneTiaManager.formatTimeAgo(gbManager.gifts.get(index).getEndTime()));

                        TextView description = card.findViewById(R.id.fennetia_card_message_tv);
                        TvUtils.setTextOrHide(description, href);

                        Spanned text = Html.fromHtml(context.getString(R.string.fennetia_gift_title));
                        TextView title = card.findViewById(R.id.fennetia_card_title_tv);
                        TvUtils.setTextOrHide(title, text);
                    }
                }

                // Only a gift card actually placed in the slot logs a fenneTiaGiftImpression event
                // with type card.
                if (card != null) {
                    holder.adContainer.removeAllViews();
                    holder.adContainer.addView(card);
                    holder.adContainer.setVisibility(View.VISIBLE);
                    holder.adPlaceholder.setVisibility(View.GONE);
                    adShown = true;

                    // log impression event
                    ArrayMap<String, Object> eventData = new ArrayMap<>();
                    eventData.put("type", "card");
                    EventTracker.postFragmentEvent(context, "fenneTiaGiftImpression", eventData);
                } else {
                    // Without an ad or gift, the placeholder shows and bindCard fills the regular
                    // card content.
                    holder.adContainer.setVisibility(View.GONE);
                    holder.adPlaceholder.setVisibility(View.VISIBLE);
                    bindCard(holder, position);
                    adShown = false;
                }
            }
        } else {
            // Landscape skips both the native ad and the gift card.
            holder.adContainer.setVisibility(View.GONE);
            holder.adPlaceholder.setVisibility(View.VISIBLE);
            bindCard(holder, position);
            adShown = false;
        }

        return convertView;
    }

    @Override
    public int getViewType() {
        // Returns 12 in landscape and 11 for every other orientation.
        if (TvUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            return 12;
        } else {
            return 11;
        }
    }

    /**
     * Holds the card layout's views so bindView looks them up only once per inflated row. The
     * inherited fields come from BaseHolder and are filled from vectoritem_card_ad.
     */
    public static final class CardHolder extends BaseHolder {
        public ViewGroup adContainer;
        public ViewGroup adPlaceholder;

        public CardHolder(View convertView) {
            moreButton = convertView.findViewById(R.id.vectoritem_card_action_more_iv);
            adContainer = convertView.findViewById(R.id.vectoritem_card_ad_container);
            adPlaceholder = convertView.findViewById(R.id.vectoritem_card_ad_placeholder);
            header = convertView.findViewById(R.id.vectoritem_card_header_cl);
            headerIcon = convertView.findViewById(R.id.vectoritem_card_header_icon_iv);
            headerTitle = convertView.findViewById(R.id.vectoritem_card_header_title_tv);
            thumbnail = convertView.findViewById(R.id.vectoritem_card_thumbnail_iv);
            castVoteLayout = convertView.findViewById(R.id.vectoritem_card_cast_vote_ll);
            scoreboardLayout = convertView.findViewById(R.id.vectoritem_card_scoreboard_ll);
            tagText = convertView.findViewById(R.id.vectoritem_card_tag_tv);
            subscript = convertView.findViewById(R.id.vectoritem_card_subscript_tv);
            brand = convertView.findViewById(R.id.vectoritem_card_brand_iv);
            mainTitle = convertView.findViewById(R.id.vectoritem_card_main_title_tv);
            subTitle = convertView.findViewById(R.id.vectoritem_card_sub_title_tv);
            time = convertView.findViewById(R.id.vectoritem_card_time_tv);
            autoplayLayout = convertView.findViewById(R.id.vectoritem_card_autoplay_rl);
            autoplayClickLayout = convertView.findViewById(R.id.vectoritem_card_autoplay_onclick_rl);
            autoplaySound = convertView.findViewById(R.id.vectoritem_card_autoplay_sound_iv);
            // Starts the autoplay layout tagged as not open under R.id.player_autoplaying_open.
            autoplayLayout.setTag(R.id.player_autoplaying_open, false);
        }
    }
}
