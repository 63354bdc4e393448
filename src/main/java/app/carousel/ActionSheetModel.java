/*
 * Binds one feed card from its JSON data onto a reused row, through the views of a
 * CardItem.CardHolder. bindView gets or creates the row and its holder, then bindCard fills the
 * thumbnail, texts, header and scoreboard. refreshRunnable and castVote call bindCard again. The
 * model and the row share state: scoreboardView and position remember the last bind, refreshing
 * and the handler keep at most one redraw pending, and the voted-event list in SettingsStore is
 * read on each bind and extended by castVote. clear drops any pending redraw.
 */
package app.carousel;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.draritra.vlive.ui.CardActionClickListener;
import app.settings.EventTracker;
import app.settings.MapEventRunnable;
import app.settings.Settings2;
import app.settings.SettingsStore;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.ArrayList;
import java.util.HashMap;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed card: thumbnail, titles, an optional header and a scoreboard whose options can be voted
 * on once per event. CardItem adds the portrait ad slot on the same layout.
 */
public class ActionSheetModel implements FeedItem {
    public final Context context;
    public final JSONObject data;
    public FeedItem.Listener listener;
    /**
     * Created on the thread that builds the model and bound to that thread's Looper, so refreshes
     * run there; that thread must have a Looper.
     */
    public final Handler handler = new Handler();
    /** True while a scoreboard refresh is scheduled; clear() ends the chain. */
    public boolean refreshing = false;
    /**
     * The scoreboard layout of the last bound row; refreshRunnable starts from it to find the row
     * and its holder.
     */
    public View scoreboardView;
    /**
     * Adapter position of the last bind, compared with the position tag on scoreboardView before a
     * redraw.
     */
    public int position;

    /**
     * Redraws the card from its data once a minute while its row still shows it, so a vote cast
     * meanwhile shows the scores; a row recycled for another card ends the chain.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so the bindCard below can schedule the next minute; when
            // no redraw happens the chain stops until the next bind.
            refreshing = false;
            View row = scoreboardView;
            // Walks up from the scoreboard layout to the view that carries the holder tag set by
            // bindView; a detached view ends in null, and no redraw happens.
            while (row != null && !(row.getTag(R.id.view_tag_holder) instanceof BaseHolder)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            // Example: the model was bound at position 4 and the row was later rebound at position
            // 9, so the tag reads 9 and the redraw is skipped.
            if (row != null && Integer.valueOf(position).equals(scoreboardView.getTag(R.id.view_tag_position))) {
                bindCard((CardItem.CardHolder) row.getTag(R.id.view_tag_holder), position);
            }
        }
    };

    public static final class Section {
        public JSONObject content;
        public LinearLayout voteTarget;
    }

    public ActionSheetModel(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getViewType() {
        // Shares the landscape card type: same layout, ad slot hidden.
        return 12;
    }

    @Override
    public void setListener(FeedItem.Listener listener) {
        this.listener = listener;
    }

    /**
     * convertView must be a row this method built, because its holder tag is cast to
     * CardItem.CardHolder.
     */
    @Override
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        CardItem.CardHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters of the root view in the XML are
            // not applied here.
            convertView = inflater.inflate(R.layout.vectoritem_card_ad, null);
            holder = new CardItem.CardHolder(convertView);
            convertView.setTag(R.id.view_tag_holder, holder);
        } else {
            holder = (CardItem.CardHolder) convertView.getTag(R.id.view_tag_holder);
        }
        // The listener hears of every bindView call, including reused rows; refreshes call
        // bindCard directly and do not notify it.
        if (listener != null) {
            listener.onItemBound(data);
        }
        // This card has no ad, so the container is hidden and the placeholder shown; the
        // placeholder then opens the card's action.
        holder.adContainer.setVisibility(View.GONE);
        holder.adPlaceholder.setVisibility(View.VISIBLE);
        bindCard(holder, position);
        return convertView;
    }

    /**
     * Resets and fills every part of the row on each call, so it can run any number of times on
     * the same holder, as refreshes and votes need.
     */
    public void bindCard(CardItem.CardHolder holder, int position) {
        JSONObject data = this.data;

        // Without an "appearance" object the top-level data supplies the appearance fields. Each
        // field also falls back to the same key on data.
        JSONObject appearance = data.optJSONObject("appearance");
        if (appearance == null) {
            appearance = data;
        }

        // set card
        String thumbnail = appearance.optString("thumbnail", data.optString("thumbnail"));
        // Gravity, brand and the sticker tag are read only from appearance, with no fallback to
        // data.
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

        // Without "extra" the time is hidden and no scoreboard is built.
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
        // Listener and clickability are cleared because rows are reused; INVISIBLE keeps the
        // header's space, so cards without a header keep the same height.
        holder.header.setOnClickListener(null);
        holder.header.setClickable(false);
        JSONObject header = data.optJSONObject("header");
        if (header != null) {
            String headerType = header.optString("type");
            // An interest header appears only with an "appearance" object and is then always
            // clickable; any type other than interest or display leaves the header hidden.
            if (headerType.equals("interest")) {
                JSONObject headerAppearance = header.optJSONObject("appearance");
                if (headerAppearance != null) {
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setOnClickListener(new ActionClickListener(context, header));
                    // The header icon is cropped to a circle for both header types.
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
                // A display header reads its thumbnail, gravity and "title" from the header
                // itself, not from an appearance object's "mainTitle".
                String title = header.optString("title");
                TvUtils.setTextOrHide(holder.headerTitle, title);
            }
        }

        // set scoreboard
        scoreboardView = holder.scoreboardLayout;
        // The position tag lets refreshRunnable tell when this row has been rebound for another
        // position.
        scoreboardView.setTag(R.id.view_tag_position, position);
        // The scoreboard view and position are kept on the model so the refresh can redraw the
        // scoreboard in place.
        this.position = position;

        // Both scoreboard layouts start hidden; only a scoreboard with a "scores" array shows them
        // again below.
        holder.scoreboardLayout.setVisibility(View.GONE);
        holder.castVoteLayout.setVisibility(View.GONE);
        // The thumbnail gets four rounded corners by default; when a scoreboard shows, only the
        // top corners stay rounded so the thumbnail joins the bar.
        holder.thumbnail.setCornerRadius(TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8));
        if (extra != null) {

            JSONObject scoreboard = extra.optJSONObject("scoreboard");
            if (scoreboard != null) {
                // Old score views are removed first, since a reused row still holds the previous
                // card's items.
                holder.scoreboardLayout.removeAllViews();
                holder.castVoteLayout.removeAllViews();

                // Both layouts use width 0 with weight 1, so each score gets an equal share of the
                // row; -1 and -2 are MATCH_PARENT and WRAP_CONTENT heights.
                LinearLayout.LayoutParams pctItemParam = new LinearLayout.LayoutParams(0, -1, 1);
                LinearLayout.LayoutParams pctAuto = new LinearLayout.LayoutParams(0, -2, 1);

                // An empty eventId still allows voting but schedules no refresh.
                String eventId = scoreboard.optString("eventId");

                boolean votable = scoreboard.optBoolean("votable");
                HashMap<String, Double> values = Settings2.values;
                // Read again on every bind; when nothing is stored the list is empty, so every
                // votable event starts open.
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
                    // Anything pending on this handler is dropped before the post, so one redraw
                    // waits 60 * 1000 = 60000 ms.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(refreshRunnable, 60 * 1000);
                }

                // Without a "scores" array the scoreboard stays hidden and the thumbnail keeps all
                // four corners rounded.
                JSONArray scores = scoreboard.optJSONArray("scores");
                if (scores != null) {
                    // Null entries are skipped but still count in i, which decides the corner
                    // rounding.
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
                                // For three scores, index 0 rounds bottom-left, 1 rounds none and
                                // 2 rounds bottom-right; the arguments run top-left, top-right,
                                // bottom-left, bottom-right.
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

                            // In votable mode each option has two click targets, the score item
                            // and an overlay column; both check the flag and vote for this
                            // optionId.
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
                                // The overlay shows only when at least one option takes votes.
                                holder.castVoteLayout.setVisibility(View.VISIBLE);
                            }

                            // The score item is added whether or not voting is open.
                            holder.scoreboardLayout.addView(scoreItem);
                        }
                    }

                    // This runs whenever a "scores" array exists, even an empty one, leaving a
                    // visible bar with no items.
                    holder.thumbnail.setCornerRadius(TvUtils.dpToPx(context, 8), TvUtils.dpToPx(context, 8), 0, 0);
                    holder.scoreboardLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The share source falls back from appearance to data in the same way as the title.
        setupMoreButton(holder, appearance.optString("mainTitle", data.optString("mainTitle")));
        TvUtils.setDrawableListener(holder.autoplaySound, GoogleMaterial.Icon.gmd_volume_off);
        // Autoplay visibility comes from the tag the player sets, so a rebind keeps the current
        // autoplay state.
        holder.autoplayLayout.setVisibility(((Boolean) holder.autoplayLayout.getTag(R.id.player_autoplaying_open)) ? View.VISIBLE : View.GONE);
        // Taps on the autoplay area and on the placeholder both open the card's own action from
        // its data.
        holder.autoplayClickLayout.setOnClickListener(new ActionClickListener(context, data));
        holder.adPlaceholder.setOnClickListener(new ActionClickListener(context, data));
    }

    /**
     * The more button opens the card's action sheet (favorite, share, comment) when the card
     * carries "actions"; shareSource names the card in the share text.
     */
    public void setupMoreButton(BaseHolder holder, String shareSource) {
        // An absent or empty "actions" array hides the button and removes its listener, so a
        // reused row does not keep the previous card's sheet.
        JSONArray actions = data.optJSONArray("actions");
        if (actions != null && actions.length() != 0) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new CardActionClickListener(this, actions, shareSource, 2));
        } else {
            holder.moreButton.setVisibility(View.GONE);
            holder.moreButton.setOnClickListener(null);
        }
    }

    /**
     * Votes for one option of a scoreboard event: the event is stored as voted so the card stops
     * taking votes, the vote is logged as "voteCast", and the card is redrawn with the scores.
     */
    public void castVote(String eventId, String optionId, LinearLayout castVoteLayout) {
        try {
            JSONObject extra = data.optJSONObject("extra");
            JSONObject scoreboard = extra != null ? extra.optJSONObject("scoreboard") : null;
            if (scoreboard != null) {
                // Marking the JSON first makes both click targets and later binds of this model
                // treat the event as voted.
                scoreboard.put("votable", false);
            }
            JSONArray eventVotedList = SettingsStore.getJsonArray(context, "castVotedEventId", "[]");
            // The id is appended without a duplicate check, and the whole array is written back
            // under the same key.
            eventVotedList.put(eventId);
            SettingsStore.putJsonArray(context, "castVotedEventId", "[]", eventVotedList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (castVoteLayout != null) {
            // The overlay is hidden at once, so no further tap reaches it before the redraw.
            castVoteLayout.setVisibility(View.GONE);
        }

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("eventId", eventId);
        params.put("optionId", optionId);
        // Vector source parameters are added only when the context is a MainPage, which supplies
        // the current vector.
        if (context instanceof MainPage) {
            EventTracker.addVectorSourceParams(params, ((MainPage) context).getCurrentVector());
        }
        // The event is handed to the tracker's handler to send instead of being sent here.
        EventTracker.getHandler(context).post(new MapEventRunnable(context, params, 0));

        // Any waiting refresh is replaced by an immediate one, so the scores appear at once; that
        // redraw restarts the one-minute chain through bindCard.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    @Override
    public void clear() {
        // With the flag reset and all messages dropped, the next bindCard with an event id starts
        // a new chain.
        refreshing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public JSONObject getData() {
        return data;
    }
}
