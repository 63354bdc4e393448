/*
 * Binds a RecyclerView to a JSON array of comment rows: full replies, compact replies and a
 * send-comment prompt. getItemViewType maps each entry's type string to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder from the
 * same entry. Unknown or missing entries get an empty layout. post holds the parent item, which
 * compact rows use to pick the level passed to their click listener. updateLikeButtons recomputes
 * the like styling and the count shown from an entry's JSON.
 */
package app.carousel;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.action.GiftClickHandler;
import app.draritra.vlive.ui.CardActionClickListener;
import app.draritra.vlive.ui.ViewClickListener;
import app.dialogs.MultiActionClickListener;
import app.like.OnboardingOptionClickListener;
import app.settings.EventTracker;
import app.settings.ImageBinder;
import app.settings.Settings2;
import app.startup.DialogClickListener;
import app.text.CommentJsonBuilder;
import app.iaa.util.CarouselDimens;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TweetFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds every view of a full reply row. The views are looked up once, when the holder is
     * created.
     */
    public static final class TweetHolder extends RecyclerView.ViewHolder {

        public final ImageView photoImage;
        public final TextView iconText;
        public final TextView likeCountText;
        public final TextView likeActionText;
        public final TextView headerText;
        public final TextView contentText;
        public final View replyAction;
        public final View reactionLayout;
        public final View linkCard;
        public final TextView timeText;
        public final View rootView;
        public final View pinnedLabel;
        public final ImageView linkIconImage;
        public final ImageView linkThumbnailImage;
        public final TextView linkTitleText;

        public TweetHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.vectoritem_tweet_reply_root_v);
            this.iconText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_icon_tv);
            this.headerText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_header_tv);
            this.pinnedLabel = view.findViewById(R.id.vectoritem_tweet_reply_pinned_label_ll);
            this.contentText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_content_tv);
            this.linkCard = view.findViewById(R.id.vectoritem_tweet_reply_link_cv);
            this.photoImage = (ImageView) view.findViewById(R.id.vectoritem_tweet_reply_photo_iv);
            this.linkThumbnailImage = (ImageView) view.findViewById(R.id.vectoritem_tweet_reply_link_thumbnail_iv);
            this.linkIconImage = (ImageView) view.findViewById(R.id.vectoritem_tweet_reply_link_icon_iv);
            this.linkTitleText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_link_title_tv);
            this.reactionLayout = view.findViewById(R.id.vectoritem_tweet_reply_reaction_cl);
            this.timeText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_time_tv);
            this.likeActionText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_action_like_tv);
            this.likeCountText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_like_count_tv);
            this.replyAction = view.findViewById(R.id.vectoritem_tweet_reply_action_reply_tv);
        }
    }

    /**
     * Compact reply row with only avatar initials, the author and the text.
     */
    public static final class SimpleTweetHolder extends RecyclerView.ViewHolder {

        public final View rootView;

        public final TextView iconText;

        public final TextView headerText;

        public final TextView contentText;

        public SimpleTweetHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.vectoritem_tweet_reply_simple_root_v);
            this.iconText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_simple_icon_tv);
            this.headerText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_simple_header_tv);
            this.contentText = (TextView) view.findViewById(R.id.vectoritem_tweet_reply_simple_content_tv);
        }
    }

    /**
     * Prompt row that shows the current user's initials.
     */
    public static final class SendHolder extends RecyclerView.ViewHolder {

        public final View rootView;

        public final TextView iconText;

        public SendHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.vectoritem_comment_send_root_v);
            this.iconText = (TextView) view.findViewById(R.id.vectoritem_comment_send_icon_tv);
        }
    }

    /**
     * Public and reassignable. getItemViewType and onBindViewHolder both return early when it is
     * null.
     */
    public JSONArray items;
    public final Context context;

    /**
     * Parent item of the thread. Only compact rows read it, for its tweetLevel and message id.
     */
    public final JSONObject post;

    public TweetFeedAdapter(Context context, JSONObject post, JSONArray items) {
        this.context = context;
        this.post = post;
        this.items = items;
    }

    /**
     * The argument i decides the pressed styling. The count shown starts from likeCount and is
     * corrected when the CarouselDimens.getUserLike value is not -2 and differs from the JSON like
     * field. For example, like 0, likeCount 5 and user value 1 give 6. Like 1, likeCount 5 and
     * user value 0 give 4. Like 1, likeCount 0 and user value 0 stay at 0 because of the Math.max
     * floor.
     */
    public final void updateLikeButtons(int i, TweetHolder holder, JSONObject tweet) {
        Context context = this.context;
        int color = ContextCompat.getColor(context, R.color.freetv_yellow);
        int resolvedColor = ContextCompat.getColor(context, TvUtils.resolveAttrResId(R.attr.textColorSecondary, context));
        int likeState = CarouselDimens.getUserLike(tweet);
        int optInt = tweet.optInt("like");
        int optInt2 = tweet.optInt("likeCount");
        if (likeState != -2 && likeState != optInt) {
            if (likeState == 1) {
                optInt2++;
            }
            if (optInt == 1) {
                optInt2 = Math.max(0, optInt2 - 1);
            }
        }
        // The pressed flag is saved as a view tag alongside the color, and only i equal to 1
        // counts as pressed.
        if (i == 1) {
            View view = holder.likeActionText;
            if (view != null) {
                view.setTag(R.id.view_tag_pressed, Boolean.TRUE);
                holder.likeActionText.setTextColor(color);
            }
        } else {
            View view2 = holder.likeActionText;
            if (view2 != null) {
                view2.setTag(R.id.view_tag_pressed, Boolean.FALSE);
                holder.likeActionText.setTextColor(resolvedColor);
            }
        }
        if (holder.likeCountText != null) {
            // A zero count hides the label and removes its listener, so a recycled row cannot keep
            // a tap target from a previous entry.
            if (optInt2 == 0) {
                holder.likeCountText.setVisibility(View.GONE);
                holder.likeCountText.setOnClickListener(null);
                return;
            }
            int i2 = R.string.tweet_item_like_count_plural;
            // Counts of 1 or less use the singular string and higher counts use the plural string;
            // both are formatted with the number.
            if (optInt2 <= 1) {
                i2 = R.string.tweet_item_like_count_singular;
            }
            String format = String.format(context.getString(i2), optInt2);
            TvUtils.setTextOrHide(holder.likeCountText, format);
            holder.likeCountText.setOnClickListener(new OnboardingOptionClickListener(this, format, tweet, 1));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        JSONArray jSONArray = this.items;
        if (jSONArray == null) {
            return -1;
        }
        JSONObject optJSONObject = jSONArray.optJSONObject(position);
        if (optJSONObject == null) {
            return -1;
        }
        String optString = optJSONObject.optString("type");
        if (optString.equals("tweet")) {
            return 0;
        }
        if (optString.equals("tweetSimple")) {
            return 1;
        }
        return optString.equals("send") ? 2 : -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JSONArray jSONArray = this.items;
        if (jSONArray == null) {
            return;
        }
        JSONObject optJSONObject = jSONArray.optJSONObject(position);
        if (optJSONObject == null) {
            return;
        }
        if (viewHolder instanceof TweetHolder) {
            TweetHolder tweetHolder = (TweetHolder) viewHolder;
            Context ctx = this.context;

            // Posted to the handler from EventTracker, with the entry, on each bind of a full row.
            EventTracker.getHandler(ctx).post(new androidx.window.layout.DispatchRunnable(10, optJSONObject, ctx));

            JSONObject header = optJSONObject.optJSONObject("header");
            // A non-empty header title takes priority over the author's display name, and
            // whichever is used also drives the avatar initials.
            String optString = (header == null ? new JSONObject() : header).optString("title");
            if (TvUtils.isNotEmptyString(optString)) {
                TvUtils.setTextOrHide(tweetHolder.headerText, optString);
                TvUtils.setInitialAvatar(tweetHolder.iconText, optString);
            } else {
                String authorName = CarouselDimens.getDisplayName(ctx, optJSONObject);
                TvUtils.setTextOrHide(tweetHolder.headerText, authorName);
                TvUtils.setInitialAvatar(tweetHolder.iconText, authorName);
            }

            View hd = tweetHolder.pinnedLabel;
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("extra");
            // Shown only when extra.pinned is true. Visibility is set both ways so a recycled row
            // does not keep a previous pin.
            hd.setVisibility((optJSONObject2 != null ? optJSONObject2.optBoolean("pinned") : false) ? View.VISIBLE : View.GONE);

            // bodyText stays the raw content. It is also what link detection scans below, even
            // when a mention prefix is displayed.
            String bodyText = CarouselDimens.getContent(optJSONObject);
            TvUtils.setTextOrHide(tweetHolder.contentText, bodyText);
            JSONObject optJSONObject3 = CarouselDimens.getReplyToUser(optJSONObject);

            // The nickname mention replaces the plain body set above. This happens only when the
            // post replies to a user who has a nickname and is not its author.
            if (TvUtils.isNonEmptyObject(optJSONObject3)) {
                String optString2 = CarouselDimens.getUser(optJSONObject).optString("uuid");
                String optString3 = optJSONObject3.optString("uuid");
                String optString4 = optJSONObject3.optString("nickname");
                if (TvUtils.isNotEmptyString(optString4) && !optString2.equals(optString3)) {
                    TvUtils.setTextOrHide(tweetHolder.contentText, CommentJsonBuilder.buildMentionText(optString4, bodyText));
                }
            }

            JSONObject optJSONObject4 = optJSONObject.optJSONObject("extra");
            // created is in seconds, so it is scaled to milliseconds; for example, 90 becomes
            // 90000. A missing extra object gives 0.
            long created = optJSONObject4 != null ? optJSONObject4.optLong("created") : 0;

            TvUtils.setTextOrHide(tweetHolder.timeText, TvUtils.formatRelativeTime(1000 * created, ctx));
            // tweetLevel, which is 0 when absent, sets the indentation below and is passed to the
            // reply and row click listeners.
            int dp_y = optJSONObject.optInt("tweetLevel");

            tweetHolder.reactionLayout.setVisibility(View.VISIBLE);
            if (tweetHolder.likeActionText != null) {
                tweetHolder.likeActionText.setOnClickListener(new CardActionClickListener(this, tweetHolder, optJSONObject, 3));
            }

            // When getUserLike returns -2, the JSON like field decides the pressed state. Any
            // other value is used directly, and updateLikeButtons adjusts the count from it.
            if (CarouselDimens.getUserLike(optJSONObject) == -2) {
                updateLikeButtons(optJSONObject.optInt("like"), tweetHolder, optJSONObject);
            } else {
                updateLikeButtons(CarouselDimens.getUserLike(optJSONObject), tweetHolder, optJSONObject);
            }

            View replyView = tweetHolder.replyAction;

            replyView.setOnClickListener(new GiftClickHandler(dp_y, this, optJSONObject));

            View rv = tweetHolder.rootView;
            rv.setOnClickListener(new DialogClickListener(dp_y, this, optJSONObject, 2));
            // Both optional blocks are hidden first, so a recycled holder shows neither unless
            // this entry calls for it.
            tweetHolder.linkCard.setVisibility(View.GONE);
            tweetHolder.photoImage.setVisibility(View.GONE);

            JSONObject attachment = optJSONObject.optJSONObject("attachment");
            String path = (attachment == null ? new JSONObject() : attachment).optString("image");
            SpannableString spannable = new SpannableString(bodyText);
            // The string returned by linkifyUrls becomes the link target. An attached image takes
            // precedence over any link card.
            String s = TvUtils.linkifyUrls(this.context, spannable, bodyText, 0, "tweet", null);

            if (!path.isEmpty()) {
                ImageBinder.loadImage(ctx, tweetHolder.photoImage, path);
            } else if (!s.isEmpty()) {
                tweetHolder.linkCard.setVisibility(View.VISIBLE);
                tweetHolder.linkIconImage.setVisibility(View.GONE);
                tweetHolder.linkTitleText.setText(null);
                tweetHolder.linkThumbnailImage.setImageDrawable(null);
                String optString5 = optJSONObject.optString("ogTitleCache");
                String optString6 = optJSONObject.optString("ogImageCache");
                TextView ogTitle = tweetHolder.linkTitleText;
                tweetHolder.linkCard.setOnClickListener(new MultiActionClickListener(this, optString5, s, optJSONObject));
                // Without a cached title, the preview is fetched through TvUtils.loadLinkPreview.
                // With a cached title, a cached image fills the thumbnail; otherwise the generic
                // link icon is shown.
                if (optString5.isEmpty()) {
                    TvUtils.loadLinkPreview(this.context, s, tweetHolder.linkTitleText, tweetHolder.linkIconImage, tweetHolder.linkThumbnailImage, optJSONObject);
                } else if (!optString6.isEmpty()) {
                    TvUtils.loadImage(this.context, optString6, tweetHolder.linkThumbnailImage, -1, null, null);
                    ogTitle.setText(Html.fromHtml(optString5));
                } else {
                    tweetHolder.linkIconImage.setVisibility(View.VISIBLE);
                    tweetHolder.linkThumbnailImage.setImageDrawable(null);
                    ogTitle.setText(Html.fromHtml(optString5));
                }
            }

            // Indent nested replies by their level; channel and video threads start one level earlier
            String optString6 = CarouselDimens.getCommentThread(optJSONObject).optString("type");
            // For example, level 4 outside channel and video threads gives a left padding of 2
            // times the sum of 45 dp in pixels and item_horizontal_spacing. Level 2 or less gets
            // no padding.
            if (!optString6.equals("channel") && !optString6.equals("video")) {
                int dp_z = dp_y;
                if (dp_z > 2) {
                    rv.setPadding((dp_z - 2) * (TvUtils.dpToPx(ctx, 45) + (int) ctx.getResources().getDimension(R.dimen.item_horizontal_spacing)), 0, 0, 0);
                    return;
                }
                // The padding is reset to 0 explicitly because holders are reused across rows of
                // different levels.
                rv.setPadding(0, 0, 0, 0);
                return;
            }
            int dp_z = dp_y;
            if (dp_z > 1) {
                // In channel and video threads, level 3 gives two indentation steps, and level 1
                // or less gets no padding.
                rv.setPadding((dp_z - 1) * (TvUtils.dpToPx(ctx, 45) + (int) ctx.getResources().getDimension(R.dimen.item_horizontal_spacing)), 0, 0, 0);
                return;
            }
            rv.setPadding(0, 0, 0, 0);
            return;
        }
        if (viewHolder instanceof SimpleTweetHolder) {
            SimpleTweetHolder simpleHolder = (SimpleTweetHolder) viewHolder;
            Context ctx = this.context;
            EventTracker.getHandler(ctx).post(new androidx.window.layout.DispatchRunnable(10, optJSONObject, ctx));

            // A compact row is hidden entirely when either its author name or its body is empty.
            String authorName = CarouselDimens.getDisplayName(ctx, optJSONObject);
            String bodyText = CarouselDimens.getContent(optJSONObject);

            if (authorName.isEmpty() || bodyText.isEmpty()) {
                simpleHolder.rootView.setVisibility(View.GONE);
            } else {
                simpleHolder.rootView.setVisibility(View.VISIBLE);
                TvUtils.setTextOrHide(simpleHolder.headerText, authorName);
                TvUtils.setInitialAvatar(simpleHolder.iconText, authorName);

                TextView text = simpleHolder.contentText;
                TvUtils.setTextOrHide(text, bodyText);
                JSONObject optJSONObject2 = CarouselDimens.getReplyToUser(optJSONObject);

                // Same mention rule as full rows: when the entry replies to a different user who
                // has a nickname, the mention text replaces the plain body.
                if (TvUtils.isNonEmptyObject(optJSONObject2)) {
                    String optString3 = CarouselDimens.getUser(optJSONObject).optString("uuid");
                    String optString4 = optJSONObject2.optString("uuid");
                    String optString5 = optJSONObject2.optString("nickname");
                    if (TvUtils.isNotEmptyString(optString5) && !optString3.equals(optString4)) {
                        TvUtils.setTextOrHide(text, CommentJsonBuilder.buildMentionText(optString5, bodyText));
                    }
                }

                // The level given to the click listener comes from the parent post. It is the
                // post's tweetLevel when present; otherwise it is 1 when the post has no message
                // id and 2 when it has one.
                int optInt = this.post.optInt("tweetLevel", -1);
                if (optInt == -1) {
                    optInt = !TvUtils.isNotEmptyString(CarouselDimens.getMessageId(this.post)) ? 1 : 2;
                }
                simpleHolder.rootView.setOnClickListener(new ItemClickListener2(optInt, this, optJSONObject));
            }
        } else if (viewHolder instanceof SendHolder) {
            SendHolder sendHolder = (SendHolder) viewHolder;
            // The initials come from the nickname stored by Settings2, not from any entry data.
            TvUtils.setInitialAvatar(sendHolder.iconText, Settings2.getUserNickname(this.context));
            sendHolder.rootView.setOnClickListener(new ViewClickListener(this, 16));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (position == 0) {
            View inflate = from.inflate(R.layout.vectoritem_tweet_reply, viewGroup, false);
            TweetHolder tweetHolder = new TweetHolder(inflate);
            // Each root view is also tagged with its holder.
            inflate.setTag(tweetHolder);
            return tweetHolder;
        } else if (position == 1) {
            View inflates = from.inflate(R.layout.vectoritem_tweet_reply_simple, viewGroup, false);
            SimpleTweetHolder simpleHolder = new SimpleTweetHolder(inflates);
            inflates.setTag(simpleHolder);
            return simpleHolder;
        } else if (position == 2) {
            View inflates = from.inflate(R.layout.vectoritem_comment_send_thin, viewGroup, false);
            SendHolder sendHolder = new SendHolder(inflates);
            inflates.setTag(sendHolder);
            return sendHolder;
        } else {
            View inflates = from.inflate(R.layout.item_empty, viewGroup, false);
            EmptyHolder emptyHolder = new EmptyHolder(inflates);
            inflates.setTag(emptyHolder);
            return emptyHolder;
        }
    }

    @Override
    public final int getItemCount() {
        // Counts every entry, including entries that are bound as empty rows.
        return items.length();
    }

    /**
     * Placeholder holder for view type -1; nothing is bound to it.
     */
    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }
}
