package app.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.action.FenneTiaManager;
import app.action.GiftCardClickListener;
import app.ads.NativeAdLoader;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed card that, in portrait, can replace its content with a native ad or a fortune box gift
 * card, and otherwise shows the card with a header and a votable scoreboard.
 */
public final class CardItem extends ActionSheetModel {
    public boolean adShown = false;

    public CardItem(Context context, JSONObject data) {
        super(context, data);
    }

    @Override
    public void clear() {
        refreshing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        CardHolder holder;
        if (convertView == null) {
            holder = new CardHolder();
            convertView = inflater.inflate(R.layout.vectoritem_card_ad, null);
            holder.moreButton = convertView.findViewById(R.id.vectoritem_card_action_more_iv);
            holder.adContainer = convertView.findViewById(R.id.vectoritem_card_ad_container);
            holder.adPlaceholder = convertView.findViewById(R.id.vectoritem_card_ad_placeholder);
            holder.header = convertView.findViewById(R.id.vectoritem_card_header_cl);
            holder.headerIcon = convertView.findViewById(R.id.vectoritem_card_header_icon_iv);
            holder.headerTitle = convertView.findViewById(R.id.vectoritem_card_header_title_tv);
            holder.thumbnail = convertView.findViewById(R.id.vectoritem_card_thumbnail_iv);
            holder.castVoteLayout = convertView.findViewById(R.id.vectoritem_card_cast_vote_ll);
            holder.scoreboardLayout = convertView.findViewById(R.id.vectoritem_card_scoreboard_ll);
            holder.tagText = convertView.findViewById(R.id.vectoritem_card_tag_tv);
            holder.subscript = convertView.findViewById(R.id.vectoritem_card_subscript_tv);
            holder.brand = convertView.findViewById(R.id.vectoritem_card_brand_iv);
            holder.mainTitle = convertView.findViewById(R.id.vectoritem_card_main_title_tv);
            holder.subTitle = convertView.findViewById(R.id.vectoritem_card_sub_title_tv);
            holder.time = convertView.findViewById(R.id.vectoritem_card_time_tv);
            holder.autoplayLayout = convertView.findViewById(R.id.vectoritem_card_autoplay_rl);
            holder.autoplayClickLayout = convertView.findViewById(R.id.vectoritem_card_autoplay_onclick_rl);
            holder.autoplaySound = convertView.findViewById(R.id.vectoritem_card_autoplay_sound_iv);
            // The autoplay flag starts as false on a new view because bindCard unboxes this tag; a
            // missing tag would throw.
            holder.autoplayLayout.setTag(R.id.player_autoplaying_open, false);
            convertView.setTag(R.id.view_tag_holder, holder);
        } else {
            holder = (CardHolder) convertView.getTag(R.id.view_tag_holder);
        }

        boolean playerOpen = false;
        // Views bound while the player is open skip the open event and never show the native ad.
        if  (context instanceof MainPage && ((MainPage) context).playerContainer.opened) {
            playerOpen = true;
        }

        if (!playerOpen) {
            // log open event
            EventTracker.postDialogOpen(context, "card", null);
        }

        if (TvUtils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            MaxNativeAdView adView = NativeAdLoader.getInstance().getAdView("vectorCardNative");
            if (adView != null && !playerOpen) {
                holder.adContainer.removeAllViews();
                holder.adContainer.addView(adView);
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.adPlaceholder.setVisibility(View.GONE);
                adShown = true;
            } else {
                FenneTiaManager.getInstance();
                JSONObject settings = FenneTiaManager.loadSettings(context);
                double showPlaceHolderRate = 0.0;
                if (settings.optBoolean("enable")) {
                    showPlaceHolderRate = settings.optDouble("adPlaceHolderShowingPercentage");
                }

                View card = null;
                // The rate is read as a percentage: for example, 30 shows the gift card for
                // nextInt values 0 to 29, about 30% of binds. It stays 0 when the fortune box is
                // disabled, so the gift card never shows then.
                if (new Random().nextInt(100) < showPlaceHolderRate) {
                    FenneTiaManager gbManager = FenneTiaManager.getInstance();
                    if (gbManager.gifts != null && gbManager.gifts.size() != 0) {
                        int index = new Random().nextInt(gbManager.gifts.size());

                        card = LayoutInflater.from(context).inflate(R.layout.fennetia_card, null);
                        card.setOnClickListener(new GiftCardClickListener(gbManager, context, index));

                        ImageView iv = card.findViewById(R.id.fennetia_card_main_background_iv);
                        // Raw list type because TvUtils.loadImage is given transformations of
                        // mixed types.
                        ArrayList transformations = new ArrayList<>();
                        transformations.add(new BlurTransformation(context, 20));
                        TvUtils.loadImage(context, gbManager.gifts.get(index).getMainPicture(), iv, -1, transformations, null);

                        ImageView frontIv = card.findViewById(R.id.fennetia_card_main_iv);
                        TvUtils.loadImage(context, gbManager.gifts.get(index).getMainPicture(), frontIv, -1, null, null);

                        String href = String.format(context.getString(R.string.fennetia_gift_winner_announce_time), FenneTiaManager.formatTimeAgo(gbManager.gifts.get(index).getEndTime()));

                        TextView description = card.findViewById(R.id.fennetia_card_message_tv);
                        TvUtils.setTextOrHide(description, href);

                        Spanned text = Html.fromHtml(context.getString(R.string.fennetia_gift_title));
                        TextView title = card.findViewById(R.id.fennetia_card_title_tv);
                        TvUtils.setTextOrHide(title, text);
                    }
                }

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
                    holder.adContainer.setVisibility(View.GONE);
                    holder.adPlaceholder.setVisibility(View.VISIBLE);
                    // The ad container and the card placeholder are exclusive. Every branch sets
                    // both visibilities so a recycled view does not keep the other state.
                    bindCard(holder, position);
                    adShown = false;
                }
            }
        } else {
            holder.adContainer.setVisibility(View.GONE);
            holder.adPlaceholder.setVisibility(View.VISIBLE);
            bindCard(holder, position);
            adShown = false;
        }

        return convertView;
    }

    public void bindCard(CardHolder holder, int position) {
        JSONObject data = this.data;

        // Without an "appearance" object the top-level data supplies the appearance fields. Each
        // field also falls back to the same key on data.
        JSONObject appearance = data.optJSONObject("appearance");
        if (appearance == null) {
            appearance = data;
        }

        // set card
        String thumbnail = appearance.optString("thumbnail", data.optString("thumbnail"));
        String gravity = appearance.optString("imageGravity");
        TvUtils.loadImage(context, thumbnail, holder.thumbnail, -1, null, gravity);

        TvUtils.applyStickerTag(context, appearance, holder.tagText);

        String subscript = appearance.optString("subscript", data.optString("subscript"));
        TvUtils.setTextOrHide(holder.subscript, subscript);

        String brand = appearance.optString("brand");
        TvUtils.setBrandIcon(context, brand, "", holder.brand);

        String mainTitle = appearance.optString("mainTitle", data.optString("mainTitle"));
        TvUtils.setTextOrHide(holder.mainTitle, mainTitle);

        String subTitle = appearance.optString("subTitle", data.optString("subTitle"));
        TvUtils.setTextOrHide(holder.subTitle, subTitle);

        JSONObject extra = data.optJSONObject("extra");
        if (extra != null) {
            long created = extra.optLong("created");
            // "created" is in seconds and is converted to milliseconds, for example 1700000000
            // becomes 1700000000000.
            String time = TvUtils.formatPostTime(created * 1000, context);
            // The separator is added only when a subtitle is shown, so the time never starts with
            // a stray bullet.
            if (holder.subTitle.getVisibility() == View.VISIBLE) {
                time = " • " + time;
            }
            TvUtils.setTextOrHide(holder.time, time);
        } else {
            TvUtils.setTextOrHide(holder.time, null);
        }

        // set header
        holder.header.setVisibility(View.INVISIBLE);
        holder.header.setOnClickListener(null);
        holder.header.setClickable(false);
        JSONObject header = data.optJSONObject("header");
        if (header != null) {
            String headerType = header.optString("type");
            if (headerType.equals("interest")) {
                JSONObject headerAppearance = header.optJSONObject("appearance");
                if (headerAppearance != null) {
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setOnClickListener(new ActionClickListener(context, header));
                    ArrayList transformations = new ArrayList<>();
                    transformations.add(new CropCircleTransformation());
                    TvUtils.loadImage(context, headerAppearance.optString("thumbnail"), holder.headerIcon, -1, transformations, headerAppearance.optString("imageGravity"));
                    String title = headerAppearance.optString("mainTitle");
                    TvUtils.setTextOrHide(holder.headerTitle, title);
                }
            } else if (headerType.equals("display")) {
                holder.header.setVisibility(View.VISIBLE);
                // A display header is clickable only when it carries an action, otherwise it stays
                // inert.
                if (header.has("action") || header.has("actionURL")) {
                    holder.header.setOnClickListener(new ActionClickListener(context, header));
                }
                ArrayList transformations = new ArrayList<>();
                transformations.add(new CropCircleTransformation());
                TvUtils.loadImage(context, header.optString("thumbnail"), holder.headerIcon, -1, transformations, header.optString("imageGravity"));
                String title = header.optString("title");
                TvUtils.setTextOrHide(holder.headerTitle, title);
            }
        }

        // set scoreboard
        scoreboardView = holder.scoreboardLayout;
        scoreboardView.setTag(R.id.view_tag_position, position);
        // The scoreboard view and position are kept on the model so the refresh can redraw the
        // scoreboard in place.
        this.position = position;

        holder.scoreboardLayout.setVisibility(View.GONE);
        holder.castVoteLayout.setVisibility(View.GONE);
        // The thumbnail gets four rounded corners by default; when a scoreboard shows, only the
        // top corners stay rounded so the thumbnail joins the bar.
        holder.thumbnail.setCornerRadius(TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8));
        if (extra != null) {

            JSONObject scoreboard = extra.optJSONObject("scoreboard");
            if (scoreboard != null) {
                holder.scoreboardLayout.removeAllViews();
                holder.castVoteLayout.removeAllViews();

                // Both layouts use width 0 with weight 1, so each score gets an equal share of the
                // row; -1 and -2 are MATCH_PARENT and WRAP_CONTENT heights.
                LinearLayout.LayoutParams pctItemParam = new LinearLayout.LayoutParams(0, -1, 1);
                LinearLayout.LayoutParams pctAuto = new LinearLayout.LayoutParams(0, -2, 1);

                String eventId = scoreboard.optString("eventId");

                boolean votable = scoreboard.optBoolean("votable");
                HashMap<String, Double> values = Settings2.values;
                JSONArray eventVotedList = SettingsStore.getJsonArray(context, "castVotedEventId", "[]");
                // An event found in the stored voted list turns voting off, and the scoreboard
                // JSON is marked so later clicks and binds also see it as voted.
                for (int i = 0; votable && i < eventVotedList.length(); i++) {
                    try {
                        if (eventId.equals(eventVotedList.get(i))) {
                            votable = false;
                            scoreboard.put("votable", false);
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only one refresh chain runs per item; refreshing stays true until clear() resets
                // it.
                if (!scoreboard.optString("eventId").equals("") && !refreshing) {
                    refreshing = true;
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(refreshRunnable, 60 * 1000);
                }

                JSONArray scores = scoreboard.optJSONArray("scores");
                if (scores != null) {
                    for (int i = 0; i < scores.length(); i++) {
                        JSONObject score = scores.optJSONObject(i);
                        if (score != null) {
                            String name = score.optString("name");
                            String color = score.optString("color");
                            String scoreStr = score.optString("score");

                            View scoreItem = LayoutInflater.from(context).inflate(R.layout.scoreboard_card_item, null);
                            TextView nameTv = scoreItem.findViewById(R.id.scoreboard_card_item_name_tv);
                            TextView scoreTv = scoreItem.findViewById(R.id.scoreboard_card_item_score_tv);
                            nameTv.setText(name);
                            scoreTv.setText(scoreStr);

                            RoundedImageView iv = scoreItem.findViewById(R.id.scoreboard_card_item_iv);
                            // The bottom corners of the row are rounded: the first item takes the
                            // left corner, the last takes the right, and a single item takes both.
                            if (i == 0) {
                                if (scores.length() == 1) {
                                    iv.setCornerRadius(0, 0, TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8));
                                } else {
                                    iv.setCornerRadius(0, 0, TvUtils.dpToPx(context, 8), 0);
                                }
                            } else {
                                if (i == scores.length() - 1) {
                                    iv.setCornerRadius(0, 0, 0, TvUtils.dpToPx(context, 8));
                                } else {
                                    iv.setCornerRadius(0, 0, 0, 0);
                                }
                            }

                            // Color.parseColor throws on an empty or malformed "color", so every
                            // score needs a valid color string.
                            iv.setBackgroundColor(Color.parseColor(color));
                            scoreItem.setLayoutParams(pctAuto);

                            if (votable) {
                                String optionId = score.optString("optionId");
                                // While voting is open, scores are hidden so the tally does not
                                // sway the vote.
                                scoreTv.setVisibility(View.GONE);
                                scoreItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The flag is read again at click time because a vote cast
                                        // after binding turns voting off in the JSON.
                                        if (scoreboard.optBoolean("votable")) {
                                            castVote(eventId, optionId, holder.castVoteLayout);
                                        }
                                    }
                                });

                                // An invisible equal-width hit area is added per option in the
                                // overlay, so the overlay columns line up with the score items.
                                View v = new RelativeLayout(context);
                                v.setLayoutParams(pctItemParam);
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (scoreboard.optBoolean("votable")) {
                                            castVote(eventId, optionId, holder.castVoteLayout);
                                        }
                                    }
                                });
                                holder.castVoteLayout.addView(v);
                                holder.castVoteLayout.setVisibility(View.VISIBLE);
                            }

                            holder.scoreboardLayout.addView(scoreItem);
                        }
                    }

                    holder.thumbnail.setCornerRadius(TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8), 0, 0);
                    holder.scoreboardLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        setupMoreButton(holder, appearance.optString("mainTitle", data.optString("mainTitle")));
        TvUtils.setDrawableListener(holder.autoplaySound, GoogleMaterial.Icon.gmd_volume_off);
        // Autoplay visibility comes from the tag the player sets, so a rebind keeps the current
        // autoplay state.
        holder.autoplayLayout.setVisibility(((Boolean) holder.autoplayLayout.getTag(R.id.player_autoplaying_open)) ? View.VISIBLE : View.GONE);
        holder.autoplayClickLayout.setOnClickListener(new ActionClickListener(context, data));
        holder.adPlaceholder.setOnClickListener(new ActionClickListener(context, data));
    }

    @Override
    public int getViewType() {
        // The type depends on orientation so portrait and landscape binds never share recycled
        // views.
        if (TvUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            return 12;
        } else {
            return 11;
        }
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    public static final class CardHolder extends BaseHolder {
        public ViewGroup adContainer;
        public ViewGroup adPlaceholder;
    }
}
