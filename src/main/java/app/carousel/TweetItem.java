/*
 * Renders one comment or post, held as a JSONObject, as a feed row in either a full post layout or
 * a compact reply layout. bindView inflates a row or reuses one, keeps its views in a holder
 * stored in the view tag, and then runs the bind helpers in a fixed order: inner replies, the
 * blocked check, header, category, body text, attachment, counters and finally the row's click
 * action. The counters step reaches the like, reply and report controls, and the like display
 * mixes the server totals with the user's local choice. The JSON record is shared state: the
 * setters and bindBody write into it in place, and later binds read what was written, so a link
 * found in the body text shows up as a link attachment.
 */
package app.carousel;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.onboarding.ShortcutClickListener;
import app.draritra.vlive.ui.ButtonClickListener;
import app.draritra.vlive.ui.CardActionClickListener;
import app.draritra.vlive.ui.DialogClickListener;
import app.draritra.vlive.ui.ActionClickListener2;
import app.draritra.vlive.ui.SimpleClickListener;
import app.draritra.vlive.ui.dialogs.ViewClickRouter;
import app.draritra.vlive.ui.dialogs.fragments.ClickActionListener;
import app.draritra.vlive.ui.live.RoomClickListener;
import app.draritra.vlive.ui.live.RoomRunnable;
import app.fennetia.sdk.settings.SettingsClickHandler;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.core.LinkSpan;
import app.core.SchemeHandler;
import app.core.VectorSource;


import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.ArrayList;

import live.free.tv.MainPage;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.points.dialogs.AnimatedValueListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.ImageBinder;
import app.settings.Settings2;

import app.text.CommentJsonBuilder;

import app.iaa.util.CarouselDimens;

/**
 * One instance wraps one record, but it may be bound to different recycled row views, so each bind
 * sets visibilities, texts and listeners again instead of relying on what the row showed before.
 */
public final class TweetItem implements FeedItem {
    /**
     * Also treated as the host screen: several methods check whether it is a MainPage to read the
     * top fragment, and openPlayer casts it to MainPage without checking.
     */
    public final Context context;
    /**
     * The record itself. setUserLike, setId, setMessageId, setTweetLevel and bindBody change it in
     * place, so any other code holding the same object sees those changes.
     */
    public final JSONObject data;
    /**
     * Set through setListener. bindView casts it to VectorFragment.ItemCallback, so a listener of
     * any other type makes that cast throw.
     */
    public FeedItem.Listener listener;
    /**
     * True when the item is shown as the opened entry. It changes the root click action, hides the
     * inner replies and the reply count, and reverses the divider rule in bindInnerReplies.
     */
    public boolean isDetail = false;
    /**
     * One-shot flag read only by the reply layout in bindView. It is cleared before the flash
     * starts, so rebinding the same row does not flash it again.
     */
    public boolean animateHighlight;

    /**
     * Stays null unless the record has a non-empty adapterItems array. bindInnerReplies and
     * bindCounters treat null as meaning there are no inline replies.
     */
    public TweetFeedAdapter replyAdapter = null;

    /**
     * Both flags are recomputed on each full-layout bind before the attachment is chosen. The
     * reply layout never updates them.
     */
    public boolean hasChannelTitle;
    public boolean hasVideoTitle;

    /**
     * The inline reply adapter is built once here from adapterItems. A missing or empty array
     * leaves replyAdapter null.
     */
    public TweetItem(Context context, JSONObject data) {
        this.context = context;
        this.data = data;

        final JSONArray adapterItems = data.optJSONArray("adapterItems");
        if (adapterItems != null && adapterItems.length() > 0) {
            replyAdapter = new TweetFeedAdapter(context, data, adapterItems);
        }
    }

    /**
     * Writes the value under userLike in the record. If put throws, the catch only prints the
     * stack trace and the record keeps its old value.
     */
    public void setUserLike(int like) {
        try {
            data.put("userLike", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks pressed tags and tints the like and dislike controls from the userLike argument: 1 is
     * like, -1 is dislike, and any other value is neither. It then shows a like count built from
     * the server totals adjusted by the local choice.
     */
    public void bindLikeState(TweetHolder holder, int userLike) {
        final Context context = this.context;
        final int activeColor = ContextCompat.getColor(context, R.color.freetv_yellow);

        final int constrastColor = ContextCompat.getColor(context,
                TvUtils.resolveAttrResId(R.attr.textColorSecondary, context));

        // Local calculation
        final JSONObject data = this.data;
        // A value of -2 from getUserLike means there is no local choice, so the condition below
        // skips the adjustment and the server counts are shown as they are.
        final int local = CarouselDimens.getUserLike(data);
        final int serverState = data.optInt("like");
        int adjustedLikes = data.optInt("likeCount");
        int adjustedDislikes = data.optInt("dislikeCount");

        // Example: likeCount 5, dislikeCount 2, server like 1, local -1. Dislikes become 3 and
        // likes drop to 4. When the local value equals the server state nothing changes, because
        // the server totals already include it.
        if (local != -2 && local != serverState) {
            // Add local contribution
            if (local == 1) {
                adjustedLikes++;
            } else if (local == -1) {
                adjustedDislikes++;
            }

            // Remove old server state from count
            if (serverState == 1) {
                // Math.max keeps the total at zero or above when the server reports a state but a
                // count of 0.
                adjustedLikes = Math.max(0, adjustedLikes - 1);
            } else if (serverState == -1) {
                adjustedDislikes = Math.max(0, adjustedDislikes - 1);
            }
        }

        // Pressed state and colors follow the given like value
        if (userLike == 1) {
            if (holder.likeButton != null) holder.likeButton.setTag(R.id.view_tag_pressed, true);
            if (holder.likeIcon != null) TvUtils.tintImage(holder.likeIcon, activeColor);
            if (holder.likeText != null) holder.likeText.setTextColor(activeColor);
            if (holder.dislikeButton != null) holder.dislikeButton.setTag(R.id.view_tag_pressed, false);
            if (holder.dislikeIcon != null) TvUtils.tintImage(holder.dislikeIcon, constrastColor);
            if (holder.dislikeText != null) holder.dislikeText.setTextColor(constrastColor);
        } else if (userLike == -1) {
            if (holder.likeButton != null) holder.likeButton.setTag(R.id.view_tag_pressed, false);
            if (holder.likeIcon != null) TvUtils.tintImage(holder.likeIcon, constrastColor);
            if (holder.likeText != null) holder.likeText.setTextColor(constrastColor);
            if (holder.dislikeButton != null) holder.dislikeButton.setTag(R.id.view_tag_pressed, true);
            if (holder.dislikeIcon != null) TvUtils.tintImage(holder.dislikeIcon, activeColor);
            if (holder.dislikeText != null) holder.dislikeText.setTextColor(activeColor);
        } else {
            if (holder.likeButton != null) holder.likeButton.setTag(R.id.view_tag_pressed, false);
            if (holder.likeIcon != null) TvUtils.tintImage(holder.likeIcon, constrastColor);
            if (holder.likeText != null) holder.likeText.setTextColor(constrastColor);
            if (holder.dislikeButton != null) holder.dislikeButton.setTag(R.id.view_tag_pressed, false);
            if (holder.dislikeIcon != null) TvUtils.tintImage(holder.dislikeIcon, constrastColor);
            if (holder.dislikeText != null) holder.dislikeText.setTextColor(constrastColor);
        }

        // Update like count display
        final TextView likeCountView = holder.likeCount;
        // Zero likes hides the label and removes its click listener, so a recycled row keeps no
        // listener left over from a previous record.
        if (likeCountView != null) {
            if (adjustedLikes == 0) {
                likeCountView.setVisibility(View.GONE);
                likeCountView.setOnClickListener(null);
            } else {
                // The plural resource is used for more than one like and the singular for exactly
                // one. For example, 3 formats the plural string with 3.
                int resId = adjustedLikes > 1 ? R.string.tweet_item_like_count_plural : R.string.tweet_item_like_count_singular;
                String label = String.format(context.getString(resId), adjustedLikes);
                TvUtils.setTextOrHide(likeCountView, label);
                // The listener gets this item and the formatted label, with code 11.
                likeCountView.setOnClickListener(new RoomClickListener(11, this, label));
            }
        }
    }

    @Override
    public int getViewType() {
        // Only style type "post" gets view type 20 and the full layout. Any other value gets 21
        // and the reply layout.
        if (CarouselDimens.getStyleType(data).equals("post"))
            return 20;
        else
            return 21;
    }

    @Override
    public View bindView(LayoutInflater inflater,
                         View convertView, int position) {
        // Tells the host the record is being bound before any view work is done. The listener must
        // be a VectorFragment.ItemCallback, or the cast fails.
        if (listener != null) {
            ((VectorFragment.ItemCallback) listener).onItemBound(data);
        }
        final Context context = this.context;
        final JSONObject data = this.data;
        // Posts a runnable with code 10 to the tracker handler on every bind. This includes
        // rebinds of recycled rows and rows that are then hidden as blocked.
        EventTracker.getHandler(context).post(new androidx.window.layout.DispatchRunnable(10, data, context));

        // The branch must match the layout of convertView. Rows have to be recycled per view type,
        // or the holder cast from the view tag fails.
        if (getViewType() == 20) {
            TweetFullHolder holder;
            if (convertView == null) {
                // Inflated with no parent, so the layout root's parameters are not resolved
                // against a container.
                convertView = inflater.inflate(R.layout.vectoritem_tweet, null);

                holder = new TweetFullHolder();
                holder.root = convertView.findViewById(R.id.vectoritem_tweet_cl);

                holder.category = convertView.findViewById(R.id.vectoritem_tweet_category_tv);
                holder.headerIcon = convertView.findViewById(R.id.vectoritem_tweet_icon_tv);
                holder.headerThumbnail = convertView.findViewById(R.id.vectoritem_tweet_icon_iv);
                holder.header = convertView.findViewById(R.id.vectoritem_tweet_header_tv);
                holder.time = convertView.findViewById(R.id.vectoritem_tweet_time_tv);
                holder.pinnedLabel = convertView.findViewById(R.id.vectoritem_tweet_pinned_label_ll);
                holder.content = convertView.findViewById(R.id.vectoritem_tweet_content_tv);

                holder.attachmentLayout = convertView.findViewById(R.id.vectoritem_tweet_link_and_player_rl);
                holder.smallLinkLayout = convertView.findViewById(R.id.vectoritem_tweet_small_link_cl);
                holder.smallLinkTitle = convertView.findViewById(R.id.vectoritem_tweet_small_link_title_tv);
                holder.linkLayout = convertView.findViewById(R.id.vectoritem_tweet_link_cl);
                holder.linkThumbnail = convertView.findViewById(R.id.vectoritem_tweet_link_thumbnail_iv);
                holder.linkIcon = convertView.findViewById(R.id.vectoritem_tweet_link_icon_iv);
                holder.linkSubscript = convertView.findViewById(R.id.vectoritem_tweet_link_subscript_tv);
                holder.linkBrand = convertView.findViewById(R.id.vectoritem_tweet_link_brand_iv);
                holder.linkTitle = convertView.findViewById(R.id.vectoritem_tweet_link_title_tv);
                holder.linkUrl = convertView.findViewById(R.id.vectoritem_tweet_link_url_tv);
                holder.photo = convertView.findViewById(R.id.vectoritem_tweet_photo_iv);
                holder.photoNeutral = convertView.findViewById(R.id.vectoritem_tweet_photo_neutral_iv);
                holder.photoLayout = convertView.findViewById(R.id.vectoritem_tweet_photo_cl);
                holder.playerLayout = convertView.findViewById(R.id.vectoritem_tweet_player_cl);
                holder.playerThumbnail = convertView.findViewById(R.id.vectoritem_tweet_player_thumbnail_iv);
                holder.playerSubscript = convertView.findViewById(R.id.vectoritem_tweet_player_subscript_tv);
                holder.playerBrand = convertView.findViewById(R.id.vectoritem_tweet_player_brand_iv);
                holder.playerTitle = convertView.findViewById(R.id.vectoritem_tweet_player_title_tv);

                holder.reaction = convertView.findViewById(R.id.vectoritem_tweet_reaction_ll);
                holder.loading = convertView.findViewById(R.id.vectoritem_tweet_loading_pb);
                holder.likeButton = convertView.findViewById(R.id.vectoritem_tweet_like_ll);
                holder.likeIcon = convertView.findViewById(R.id.vectoritem_tweet_like_iv);
                holder.likeText = convertView.findViewById(R.id.vectoritem_tweet_like_tv);
                holder.dislikeButton = convertView.findViewById(R.id.vectoritem_tweet_dislike_ll);
                holder.dislikeIcon = convertView.findViewById(R.id.vectoritem_tweet_dislike_iv);
                holder.dislikeText = convertView.findViewById(R.id.vectoritem_tweet_dislike_tv);
                holder.replyButton = convertView.findViewById(R.id.vectoritem_tweet_reply_ll);
                holder.reportButton = convertView.findViewById(R.id.vectoritem_tweet_report_iv);
                holder.likeCount = convertView.findViewById(R.id.vectoritem_tweet_like_count_tv);
                holder.replyCount = convertView.findViewById(R.id.vectoritem_tweet_reply_count_tv);
                holder.innerReplyLayout = convertView.findViewById(R.id.vectoritem_tweet_inner_reply_rl);
                holder.innerReplyList = convertView.findViewById(R.id.vectoritem_tweet_inner_reply_rv);

                holder.divider = convertView.findViewById(R.id.vectoritem_tweet_divider_v);
                // Each inflated row gets its click action once. setItem then points it at the
                // current record on every bind.
                holder.clickAction = new ActionClickListener(context, data);
                // Stored under view_tag_holder so a reused row gets its views back without running
                // the findViewById lookups again.
                convertView.setTag(R.id.view_tag_holder, holder);
            } else {
                holder = (TweetFullHolder) convertView.getTag(R.id.view_tag_holder);
            }

            holder.clickAction.setItem(data);
            // Runs before the blocked check, so the divider and inner reply area are set even when
            // the row is then hidden.
            bindInnerReplies(holder.divider, holder.innerReplyLayout, holder.innerReplyList);
            // If the author or message is blocked, the root is hidden and the method returns
            // early, skipping all later binding. The next bind of an unblocked record makes the
            // root visible again.
            if (CommentJsonBuilder.isBlocked(context, getUuid(), getStatus())) {
                holder.root.setVisibility(View.GONE);
                return convertView;
            } else {
                holder.root.setVisibility(View.VISIBLE);
            }


            // These flags drive both the player title fallback and the channel or video attachment
            // branch below.
            hasChannelTitle = TvUtils.isNotEmptyString(getChannelTitle());
            hasVideoTitle = TvUtils.isNotEmptyString(getVideoTitle());

            // Bind header
            bindHeader(holder.header, holder.headerIcon, holder.headerThumbnail);

            // Bind category
            bindCategory(holder.category);

            // Bind pinned header
            final View pinnedLabel = holder.pinnedLabel;
            final JSONObject extra = data.optJSONObject("extra");
            // A missing extra object, or a missing pinned key, counts as not pinned.
            final boolean isPinned = extra != null ? extra.optBoolean("pinned") : false;

            pinnedLabel.setVisibility(isPinned ? View.VISIBLE : View.GONE);

            // Bind created time
            final long createdMillis;
            final JSONObject extra1 = data.optJSONObject("extra");
            if (extra1 != null) {
                // created is read as seconds and multiplied to milliseconds, so 90 becomes 90000.
                // Without extra, 0 is passed to formatRelativeTime.
                createdMillis = extra1.optLong("created") * 1000L;
            } else {
                createdMillis = 0;
            }
            final String relativeTime = TvUtils.formatRelativeTime(createdMillis, context);
            TvUtils.setTextOrHide(holder.time, relativeTime);

            // Bind content
            bindBody(holder.content, holder.root);

            // Bind attachment
            final boolean outsideThread;
            // The top fragment decides where attachments are hidden. A context that is not a
            // MainPage counts as being outside both the thread page and the reply page.
            if (context instanceof MainPage) {
                final Fragment f = ((MainPage) context).getTopFragment();
                outsideThread = !(f instanceof CommentThreadFragment);
            } else {
                outsideThread = true;
            }

            final boolean outsideReplies;
            if (context instanceof MainPage) {
                final Fragment f = ((MainPage) context).getTopFragment();
                outsideReplies = !(f instanceof CommentReplyFragment);
            } else {
                outsideReplies = true;
            }

            // Attachments are hidden on the thread page. On the reply page they are hidden only
            // for records that have a replyTo value.
            if (!outsideThread || (!outsideReplies && TvUtils.isNotEmptyString(CarouselDimens.getReplyTo(data)))) {
                // Hidden on the thread page, and for replies on the reply page
                holder.attachmentLayout.setVisibility(View.GONE);
            } else {
                // bindBody has just run, so a URL found in the body text may already be stored as
                // the attachment link and can be picked by the link branch.
                final JSONObject actionTarget = data.optJSONObject("action");
                JSONObject previewPlayTarget = actionTarget != null
                        ? actionTarget.optJSONObject("previewPlay") : null;
                if (previewPlayTarget == null) {
                    previewPlayTarget = new JSONObject();
                }
                // Preview play needs both source and ref inside action.previewPlay. A missing
                // action or previewPlay becomes an empty object, so the has checks simply fail.
                final boolean hasPreviewPlayTarget =
                        previewPlayTarget.has("source") && previewPlayTarget.has("ref");

                // Branches are tried in order: preview player, photo, link, channel or video, then
                // nothing. Each branch resets the sibling layouts it could show, because the
                // holder may still show the previous record's attachment.
                if (hasPreviewPlayTarget) {
                    // Preview Play
                    holder.attachmentLayout.setVisibility(View.VISIBLE);

                    holder.photoLayout.setVisibility(View.GONE);
                    holder.playerLayout.setVisibility(View.VISIBLE);
                    holder.linkLayout.setVisibility(View.GONE);
                    holder.linkUrl.setVisibility(View.GONE);
                    holder.linkIcon.setVisibility(View.GONE);
                    holder.smallLinkLayout.setVisibility(View.GONE);

                    TvUtils.loadImage(context, CarouselDimens.getThumbnailUrl(data), holder.playerThumbnail, -1, null, null);

                    // Subtitle
                    final String subscript = getSubscript();
                    TvUtils.setTextOrHide(holder.playerSubscript, subscript);

                    // Brand
                    final String brand = getBrand();
                    TvUtils.setBrandIcon(context, brand, "", holder.playerBrand);

                    // Bind title
                    String title = "";
                    // The player title uses the video title when there is one and the channel
                    // title otherwise.
                    if (hasVideoTitle) {
                        title = getVideoTitle();
                    } else {
                        title = getChannelTitle();
                    }
                    TvUtils.setTextOrHide(holder.playerTitle, title);

                    holder.playerLayout.setOnClickListener(new ViewClickRouter(this, 8));
                } else if (!getAttachment().optString("image").isEmpty()) {
                    // Photo
                    holder.attachmentLayout.setVisibility(View.VISIBLE);

                    holder.photoLayout.setVisibility(View.VISIBLE);
                    holder.photoNeutral.setVisibility(View.VISIBLE);
                    holder.photo.setVisibility(View.VISIBLE);
                    holder.playerLayout.setVisibility(View.GONE);
                    holder.linkUrl.setVisibility(View.GONE);
                    holder.linkLayout.setVisibility(View.GONE);
                    holder.smallLinkLayout.setVisibility(View.GONE);

                    final String imageUrl = getAttachment().optString("image");
                    // The tap listener gets the image URL with code 5.
                    holder.photo.setOnClickListener(new DialogClickListener(5, this, imageUrl));

                    // The GIF test is a substring match anywhere in the URL. Matching URLs load
                    // through Glide as animated GIFs, and the neutral background is hidden at
                    // once.
                    if (imageUrl.contains("gif")) {
                        // Load GIF
                        Glide.with(context)
                                .asGif()
                                .load(imageUrl)
                                .into(holder.photo);
                        holder.photoNeutral.setVisibility(View.GONE);
                    } else {
                        // Other images build a Picasso request and pass it, with the holder, to a
                        // runnable posted on the photo view. It runs later on the UI thread, not
                        // inside this bind.
                        final RequestCreator imageRequest = Picasso.get().load(imageUrl);
                        holder.photo.post(new RoomRunnable(13, holder, imageRequest));
                    }
                } else if (!getAttachment().optString("link").isEmpty()) {
                    // Link
                    holder.attachmentLayout.setVisibility(View.VISIBLE);

                    holder.photoLayout.setVisibility(View.GONE);
                    holder.playerLayout.setVisibility(View.GONE);
                    holder.linkBrand.setVisibility(View.GONE);
                    holder.linkIcon.setVisibility(View.GONE);
                    holder.linkSubscript.setVisibility(View.GONE);
                    // The title and thumbnail are cleared first so a recycled row does not show
                    // the previous record's preview while this one loads.
                    holder.linkTitle.setText(null);
                    holder.linkThumbnail.setImageDrawable(null);
                    holder.smallLinkLayout.setVisibility(View.GONE);

                    // Link preview
                    holder.linkLayout.setVisibility(View.VISIBLE);
                    final String url = getAttachment().optString("link");
                    final boolean linkFromContent = getAttachment().optBoolean("linkFromContent");

                    // A link that bindBody took from the body text is already visible in the text,
                    // so the separate underlined URL line is hidden.
                    if (linkFromContent) {
                        holder.linkUrl.setText(null);
                        holder.linkUrl.setVisibility(View.GONE);
                    } else {
                        holder.linkUrl.setText(url);
                        holder.linkUrl.setVisibility(View.VISIBLE);
                        holder.linkUrl.setPaintFlags(holder.linkUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }

                    final String ogTitle = data.optString("ogTitleCache");
                    final String ogImageUrl = data.optString("ogImageCache");

                    // The URL line and the whole card get the same listener class, with codes 5
                    // and 7.
                    holder.linkUrl.setOnClickListener(new app.dialogs.ActionClickListener(this, ogTitle, url, 5));
                    holder.linkLayout.setOnClickListener(new app.dialogs.ActionClickListener(this, ogTitle, url, 7));
                    // An empty ogTitleCache means there is no cached preview, so loadLinkPreview
                    // is called with the record. With a cached title, the cached image is loaded
                    // if there is one; otherwise the link icon takes the thumbnail's place.
                    if (ogTitle.isEmpty()) {
                        TvUtils.loadLinkPreview(context, url, holder.linkTitle, holder.linkIcon, holder.linkThumbnail, this.data);
                    } else {
                        if (!ogImageUrl.isEmpty()) {
                            TvUtils.loadImage(context, ogImageUrl, holder.linkThumbnail,
                                    -1, null, null);
                            // Titles go through Html.fromHtml, so markup and entities in the
                            // cached title are rendered instead of shown as raw text.
                            holder.linkTitle.setText(android.text.Html.fromHtml(ogTitle));
                        } else {
                            holder.linkIcon.setVisibility(View.VISIBLE);
                            holder.linkThumbnail.setImageDrawable(null);
                            holder.linkTitle.setText(android.text.Html.fromHtml(ogTitle));
                        }
                    }
                } else if (hasChannelTitle || hasVideoTitle) {
                    // Channel or video
                    holder.attachmentLayout.setVisibility(View.VISIBLE);

                    holder.photoLayout.setVisibility(View.GONE);
                    holder.playerLayout.setVisibility(View.GONE);
                    holder.linkUrl.setVisibility(View.GONE);
                    holder.linkIcon.setVisibility(View.GONE);

                    // With only a channel title, the one-line small link is shown. With a video
                    // title, the larger card shows thumbnail, brand, video title and a subtitle.
                    if (!hasVideoTitle) {
                        holder.linkLayout.setVisibility(View.GONE);
                        holder.smallLinkLayout.setVisibility(View.VISIBLE);

                        String channelTitle = "";
                        channelTitle = getChannelTitle();

                        TvUtils.setTextOrHide(holder.smallLinkTitle, channelTitle);
                        holder.smallLinkLayout.setOnClickListener(new ShortcutClickListener(this, 14));
                    } else {
                        // Link preview
                        holder.linkLayout.setVisibility(View.VISIBLE);
                        holder.smallLinkLayout.setVisibility(View.GONE);
                        holder.linkUrl.setVisibility(View.GONE);

                        TvUtils.loadImage(context, CarouselDimens.getThumbnailUrl(data), holder.linkThumbnail, -1, null, null);

                        // Brand
                        final String brand = getBrand();
                        TvUtils.setBrandIcon(context, brand, "", holder.linkBrand);

                        // Bind title
                        String title = "";
                        title = getVideoTitle();
                        TvUtils.setTextOrHide(holder.linkTitle, title);

                        String subtitle = "";
                        // The subtitle uses the subscript when it is non-empty, and falls back to
                        // the channel title otherwise.
                        if (!TvUtils.isNotEmptyString(getSubscript())) {
                            subtitle = getChannelTitle();
                        } else {
                            subtitle = getSubscript();
                        }
                        TvUtils.setTextOrHide(holder.linkSubscript, subtitle);

                        // The card listener has code 16. The small channel link above uses a
                        // different listener class with code 14.
                        holder.linkLayout.setOnClickListener(new SimpleClickListener(this, 16));
                    }
                } else {
                    // Nothing
                    holder.attachmentLayout.setVisibility(View.GONE);
                    holder.photoLayout.setVisibility(View.GONE);
                    holder.linkUrl.setVisibility(View.GONE);
                }
            }

            bindCounters(holder);

            // Set last, after all content is bound. The listener depends on isDetail, the top
            // fragment, the target type, tweetLevel and replyCount.
            setClickAction(holder.root, holder.clickAction);
        } else {
            TweetReplyHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vectoritem_tweet_reply, null);

                holder = new TweetReplyHolder();
                holder.root = convertView.findViewById(R.id.vectoritem_tweet_reply_cl);

                holder.headerIcon = convertView.findViewById(R.id.vectoritem_tweet_reply_icon_tv);
                holder.header = convertView.findViewById(R.id.vectoritem_tweet_reply_header_tv);
                holder.pinnedLabel = convertView.findViewById(R.id.vectoritem_tweet_reply_pinned_label_ll);
                holder.category = convertView.findViewById(R.id.vectoritem_tweet_reply_category_tv);
                holder.content = convertView.findViewById(R.id.vectoritem_tweet_reply_content_tv);

                holder.linkLayout = convertView.findViewById(R.id.vectoritem_tweet_reply_link_cv);
                holder.photo = convertView.findViewById(R.id.vectoritem_tweet_reply_photo_iv);
                holder.linkThumbnail = convertView.findViewById(R.id.vectoritem_tweet_reply_link_thumbnail_iv);
                holder.linkIcon = convertView.findViewById(R.id.vectoritem_tweet_reply_link_icon_iv);
                holder.linkTitle = convertView.findViewById(R.id.vectoritem_tweet_reply_link_title_tv);

                holder.reaction = convertView.findViewById(R.id.vectoritem_tweet_reply_reaction_cl);
                holder.loading = convertView.findViewById(R.id.vectoritem_tweet_reply_loading_pb);
                holder.time = convertView.findViewById(R.id.vectoritem_tweet_reply_time_tv);
                // The reply layout has one like view that is both the button and the text. It has
                // no dislike views or report button, so those holder fields stay null and the null
                // checks in bindLikeState skip them.
                holder.likeButton = holder.likeText = convertView.findViewById(R.id.vectoritem_tweet_reply_action_like_tv);
                holder.replyButton = convertView.findViewById(R.id.vectoritem_tweet_reply_action_reply_tv);
                holder.likeCount = convertView.findViewById(R.id.vectoritem_tweet_reply_like_count_tv);
                holder.replyCount = convertView.findViewById(R.id.vectoritem_tweet_reply_reply_count_tv);
                holder.innerReplyLayout = convertView.findViewById(R.id.vectoritem_tweet_reply_inner_reply_rl);
                holder.innerReplyList = convertView.findViewById(R.id.vectoritem_tweet_reply_inner_reply_rv);
                holder.divider = convertView.findViewById(R.id.vectoritem_tweet_reply_divider_v);

                holder.clickAction = new ActionClickListener(context, data);
                convertView.setTag(R.id.view_tag_holder, holder);
            } else {
                holder = (TweetReplyHolder) convertView.getTag(R.id.view_tag_holder);
            }

            holder.clickAction.setItem(data);

            bindInnerReplies(holder.divider, holder.innerReplyLayout, holder.innerReplyList);
            // Same blocked check as the full layout. The inner replies were bound just before it,
            // so they are set even for hidden rows.
            if (CommentJsonBuilder.isBlocked(context, getUuid(), getStatus())) {
                holder.root.setVisibility(View.GONE);
                return convertView;
            } else {
                holder.root.setVisibility(View.VISIBLE);
            }


            // Bind header
            bindHeader(holder.header, holder.headerIcon, null);

            // Bind category
            bindCategory(holder.category);

            // Bind pinned header
            final View pinnedLabel = holder.pinnedLabel;
            final JSONObject extra = data.optJSONObject("extra");
            final boolean isPinned = extra != null ? extra.optBoolean("pinned") : false;

            pinnedLabel.setVisibility(isPinned ? View.VISIBLE : View.GONE);

            // Bind content
            bindBody(holder.content, holder.root);

            // Bind attachment
            final String attachmentImageUrl = getAttachment().optString("image");
            final String attachmentLinkUrl = getAttachment().optString("link");
            // Both attachment views start hidden on every bind. The link branch shows its layout
            // again here, while the image branch passes the photo view to ImageBinder.loadImage.
            holder.linkLayout.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);

            // An image wins over a link when both are set, as in the full layout. This layout has
            // no player and no channel or video card.
            if (!attachmentImageUrl.isEmpty()) {
                // Photo
                ImageBinder.loadImage(context, holder.photo, attachmentImageUrl);
            } else if (!attachmentLinkUrl.isEmpty()) {
                // Link
                holder.linkLayout.setVisibility(View.VISIBLE);
                holder.linkIcon.setVisibility(View.GONE);

                // Link preview
                final String ogTitle = data.optString("ogTitleCache");
                final String ogImageUrl = data.optString("ogImageCache");

                // The reply card uses a separate listener class with code 4, and it gets the
                // cached title and the link URL.
                holder.linkLayout.setOnClickListener(new CardActionClickListener(this, ogTitle, attachmentLinkUrl, 4));
                if (ogTitle.isEmpty()) {
                    // Same preview rule as the full layout: with no cached title, a live preview
                    // is requested; with one, the cached image is used or the link icon is shown.
                    TvUtils.loadLinkPreview(context, attachmentLinkUrl, holder.linkTitle, holder.linkIcon, holder.linkThumbnail, data);
                } else {
                    if (!ogImageUrl.isEmpty()) {
                        TvUtils.loadImage(context, ogImageUrl, holder.linkThumbnail,
                                -1, null, null);
                        holder.linkTitle.setText(android.text.Html.fromHtml(ogTitle));
                    } else {
                        holder.linkIcon.setVisibility(View.VISIBLE);
                        holder.linkThumbnail.setImageDrawable(null);
                        holder.linkTitle.setText(android.text.Html.fromHtml(ogTitle));
                    }
                }
            }

            // Bind created time
            final long createdMillis;
            final JSONObject extra1 = data.optJSONObject("extra");
            if (extra1 != null) {
                createdMillis = extra1.optLong("created") * 1000L;
            } else {
                createdMillis = 0;
            }
            final String relativeTime = TvUtils.formatRelativeTime(createdMillis, context);
            TvUtils.setTextOrHide(holder.time, relativeTime);

            bindCounters(holder);

            setClickAction(holder.root, holder.clickAction);

            // The flash applies only to the reply layout and only once, because the flag is
            // cleared before the animator starts.
            if (animateHighlight) {
                animateHighlight = false;

                final int startColor = ContextCompat.getColor(context, R.color.transparent);
                final int endColor = ContextCompat.getColor(context, R.color.freetv_neutral_image);

                // Flash the background once and fade back
                final ValueAnimator bgHighlight = ValueAnimator.ofObject(new ArgbEvaluator(),
                        startColor, endColor);
                // Runs for 300 ms with one reverse repeat: the background fades to the neutral
                // color and then back to transparent, about 600 ms in total.
                bgHighlight.setDuration(300);
                // Each frame's animated color goes to AnimatedValueListener together with the row
                // view.
                bgHighlight.addUpdateListener(new AnimatedValueListener(convertView, 1));
                bgHighlight.setRepeatCount(1);
                bgHighlight.setRepeatMode(ValueAnimator.REVERSE);
                bgHighlight.start();
            }
        }

        return convertView;
    }

    @Override
    public void clear() {

    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * When attachment is missing, a new empty object is returned but not stored in the record.
     * Writes to it are lost unless the caller puts it back, as bindBody does.
     */
    public JSONObject getAttachment() {
        JSONObject attachment = data.optJSONObject("attachment");
        if (attachment == null) {
            attachment = new JSONObject();
        }
        return attachment;
    }

    /**
     * appearance.brand is used first. The top-level brand is used when that is empty or appearance
     * is missing, and the result is an empty string when neither exists.
     */
    public String getBrand() {
        final JSONObject appearance = data.optJSONObject("appearance");
        String brand = "";
        if (appearance != null) {
            brand = appearance.optString("brand");
        }
        if (brand.isEmpty()) {
            brand = data.optString("brand");
        }
        return brand;
    }

    /**
     * origin.channelTitle is used first, then the top-level channelTitle, and an empty string when
     * neither exists. The video title and channel checks in bindView use this result.
     */
    public String getChannelTitle() {
        final JSONObject origin = data.optJSONObject("origin");
        String channelTitle = "";
        if (origin != null) {
            channelTitle = origin.optString("channelTitle");
        }
        if (channelTitle.isEmpty()) {
            channelTitle = data.optString("channelTitle");
        }
        return channelTitle;
    }

    /**
     * Gives a comment that was shown before the server answered the id the server gave it.
     */
    public void setId(String id) {
        try {
            JSONObject extra = data.optJSONObject("extra");
            // Creates the extra object and stores it when it is missing. setMessageId does nothing
            // in that case.
            if (extra == null) {
                extra = new JSONObject();
                data.put("extra", extra);
            }
            extra.put("messageId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing replyCount reads as 0. That value hides the reply and comment count labels and
     * does not, by itself, give the root a reply-opening listener.
     */
    public int getReplyCount() {
        return data.optInt("replyCount");
    }

    /**
     * appearance.subscript is used first, then the top-level subscript. Both the player subtitle
     * and the card subtitle use it.
     */
    public String getSubscript() {
        final JSONObject appearance = data.optJSONObject("appearance");
        String subscript = "";
        if (appearance != null) {
            subscript = appearance.optString("subscript");
        }
        if (subscript.isEmpty()) {
            subscript = data.optString("subscript");
        }
        return subscript;
    }

    /**
     * bindCounters treats an empty result as a record that is not yet confirmed: it shows the
     * loading spinner and hides the reaction controls.
     */
    public String getStatus() {
        return CarouselDimens.getMessageId(data);
    }

    /**
     * Only the type field of this object is read in this class, by setClickAction, to decide
     * whether a tap opens the channel or video level.
     */
    public JSONObject getTarget() {
        return CarouselDimens.getCommentThread(data);
    }

    /**
     * The author's uuid. bindView passes it, with getStatus, to the block check.
     */
    public String getUuid() {
        return CarouselDimens.getUser(data).optString("uuid");
    }

    /**
     * origin.videoTitle is used first, then the top-level videoTitle. A non-empty result selects
     * the large card and is the player's first title choice.
     */
    public String getVideoTitle() {
        final JSONObject origin = data.optJSONObject("origin");
        String videoTitle = "";
        if (origin != null) {
            videoTitle = origin.optString("videoTitle");
        }
        if (videoTitle.isEmpty()) {
            videoTitle = data.optString("videoTitle");
        }
        return videoTitle;
    }

    /**
     * True only when the context is a MainPage whose top fragment is a CommentHistoryFragment. On
     * that page rows get category labels, a fallback header with no listeners, and a root click
     * action even without replies.
     */
    public boolean isOnHomeFragment() {
        if (!(context instanceof MainPage)) {
            return false;
        }
        final Fragment f = ((MainPage) context).getTopFragment();
        return f instanceof CommentHistoryFragment;
    }

    /**
     * Builds a play scheme URI from the channel and video ids, each taken from origin first and
     * then from the top level, adds trace parameters, and passes the URI to SchemeHandler.
     */
    public void openPlayer() {
        final JSONObject origin = data.optJSONObject("origin");

        String channel = "";
        if (origin != null) {
            channel = origin.optString("channel");
        }
        if (channel.isEmpty()) {
            channel = data.optString("channel");
        }

        String video = "";
        final JSONObject origin2 = data.optJSONObject("origin");
        if (origin2 != null) {
            video = origin2.optString("video");
        }
        if (video.isEmpty()) {
            video = data.optString("video");
        }

        String t = "mbfreetv://play?";
        // Each id is added only when it is non-empty. With neither id, only mediaLogParams is
        // appended to the base URI.
        if (TvUtils.isNotEmptyString(channel)) {
            t = TvUtils.appendQueryParam(t, "channel", channel);
        }

        if (TvUtils.isNotEmptyString(video)) {
            t = TvUtils.appendQueryParam(t, "video", video);
        }

        // This is an unchecked cast, so openPlayer may only be called when the context is a
        // MainPage.
        final MainPage mainPage = (MainPage) context;
        final VectorSource source = mainPage.getCurrentVector();
        // The trace info copies its fields from the current vector source and sets the launch to
        // "tweet". Its string form is sent as mediaLogParams.
        final app.core.FeedItem.TraceInfo traceInfo = new app.core.FeedItem.TraceInfo();
        traceInfo.applySource(source);
        traceInfo.launch = "tweet";
        t = TvUtils.appendQueryParam(t, "mediaLogParams",
                traceInfo.toString());

        final Uri uri = Uri.parse(t);
        SchemeHandler.handleUri(context, uri);
    }

    /**
     * Picks at most one root listener: the detail listener, a channel or video opener, the shared
     * clickAction, or none. The clickAction parameter is the holder's listener, already pointed at
     * this record.
     */
    public void setClickAction(View root, ActionClickListener clickAction) {
        boolean shouldOpenTopLevel = false;
        boolean shouldOpenReplies = false;

        if (isDetail) {
            // The detail view always gets the item listener with code 1, whatever the page or the
            // target type.
            root.setOnClickListener(new ItemClickListener(this, 1));
        } else {
            if (context instanceof MainPage) {
                final Fragment f = ((MainPage) context).getTopFragment();
                final String targetType = getTarget().optString("type");
                final boolean isChannelOrVideo = targetType.equals("channel") || targetType.equals("video");

                // A row counts as being in a thread when the top fragment is the thread page or
                // the record has a replyTo value. Such rows never open the channel or video level.
                final boolean isThread = f instanceof CommentThreadFragment ||
                        TvUtils.isNotEmptyString(CarouselDimens.getReplyTo(data));
                shouldOpenTopLevel = !isThread && isChannelOrVideo && !isDetail;
            }

            if (shouldOpenTopLevel) {
                root.setOnClickListener(new ShowClickListener(this, 1));
            } else {
                if (context instanceof MainPage) {
                    final int replyCount = getReplyCount();
                    // A missing tweetLevel defaults to 3, which on its own does not open replies.
                    // Example: level 3 with replyCount 0 gets no listener unless the page is the
                    // history page, while level 2 or a single reply gets clickAction.
                    final int tweetLevel = data.optInt("tweetLevel", 3);
                    shouldOpenReplies =
                            ((tweetLevel < 3 || replyCount > 0) && !isDetail);
                }
                if (!shouldOpenReplies && !isOnHomeFragment()) {
                    // Setting null removes any listener a previous record left on this recycled
                    // root. This also covers contexts that are not a MainPage and are not the
                    // history page.
                    root.setOnClickListener(null);
                } else {
                    root.setOnClickListener(clickAction);
                }
            }
        }
    }

    /**
     * Only the history page shows the category. The label is "reply" when the record has a replyTo
     * value and "comment" otherwise; on any other page the view is hidden.
     */
    public void bindCategory(TextView category) {
        if (isOnHomeFragment()) {
            final int stringRes;
            if (TvUtils.isNotEmptyString(CarouselDimens.getReplyTo(data))) {
                stringRes = R.string.tweet_item_category_reply;
            } else {
                stringRes = R.string.tweet_item_category_comment;
            }
            TvUtils.setTextOrHide(category, context.getString(stringRes));
        } else {
            category.setVisibility(View.GONE);
        }
    }

    public void bindBody(final TextView content, View linkTarget) {
        final JSONObject data = this.data;
        final String body = CarouselDimens.getContent(data);
        String str = body;

        final JSONObject user = CarouselDimens.getReplyToUser(data);
        final String nickname;
        final String sid;
        String subjectUuid = "";
        if (TvUtils.isNonEmptyObject(user)) {
            final JSONObject account = CarouselDimens.getUser(data);
            final String uuid = account.optString("uuid");
            subjectUuid = user.optString("uuid");
            nickname = user.optString("nickname");

            // There is no self mention: when the replied-to user's uuid matches the author's uuid,
            // no prefix is added.
            if (TvUtils.isNotEmptyString(nickname) && !uuid.equals(subjectUuid)) {
                sid = "@" + nickname;
                // Example: body "hi" replying to nickname sam gives "@sam hi", where sid is "@sam"
                // with length 4.
                str = sid + " " + body;
            } else {
                sid = "";
            }
        } else {
            nickname = "";
            sid = "";
        }

        final SpannableString ss = new SpannableString(str);
        final Context context = this.context;
        final Resources resources = context.getResources();
        content.setHighlightColor(resources.getColor(app.draritra.R.color.com_facebook_blue));

        int spanLength = 0;
        if (!sid.isEmpty()) {
            // The mention links to the replied-to user's uuid and is bold. Both spans cover only
            // the sid characters, not the space after them.
            ss.setSpan(new LinkSpan(context, subjectUuid), 0, sid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    sid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanLength = sid.length() + 1; // +1 for the following space
        }

        // spanLength is where body starts inside ss: 5 for "@sam hi" and 0 without a mention. The
        // returned string is checked for emptiness below.
        final String linkUrl = TvUtils.linkifyUrls(context, ss, body, spanLength, "tweet", linkTarget);

        // LinkMovementMethod makes the clickable spans in the text respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        TvUtils.setTextOrHide(content, ss);

        // A URL from the body becomes the link attachment only when the record has neither a link
        // nor an image. It is put back into the record because getAttachment may have returned a
        // detached empty object. Later binds see the stored link and skip this step.
        if (!linkUrl.isEmpty()) {
            final JSONObject attachment = getAttachment();
            if (attachment.optString("link").isEmpty() && attachment.optString("image").isEmpty()) {
                try {
                    attachment.put("link", linkUrl);
                    attachment.put("linkFromContent", true);
                    data.put("attachment", attachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The detail view hides inline replies and shows the divider only for the comment style. List
     * rows reverse the divider rule and show inline replies when an adapter was built.
     */
    public void bindInnerReplies(View divider, View innerReplyLayout, RecyclerView innerReplyList) {
        final JSONObject data = this.data;
        final String type = CarouselDimens.getStyleType(data);

        if (isDetail) {
            if (divider != null) {
                if (type.equals("comment")) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
            if (innerReplyLayout != null) {
                innerReplyLayout.setVisibility(View.GONE);
            }
        } else {
            if (divider != null) {
                if (type.equals("comment")) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
            // innerReplyList is used here without a null check, so any layout bound in list mode
            // with inline replies must provide it.
            if (replyAdapter != null) {
                innerReplyList.setAdapter(replyAdapter);
                innerReplyLayout.setVisibility(View.VISIBLE);
            } else {
                innerReplyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the header title, the avatar and their tap handlers, using the record's header object
     * when it has a title and the display name otherwise. Reply layouts pass null for
     * headerThumbnail.
     */
    public void bindHeader(final TextView headerText, final TextView headerIcon, ImageView headerThumbnail) {
        final JSONObject data = this.data;

        final JSONObject header = data.optJSONObject("header");
        final JSONObject headerObject = header != null ? header : new JSONObject();

        // A header object with a title key takes this branch even if the title is empty. Only a
        // missing or empty header, or one with no title key, uses the fallback display name.
        if (TvUtils.isNonEmptyObject(headerObject) && headerObject.has("title")) {
            final String headerTitle = headerObject.optString("title");
            final String headerImageUrl = headerObject.optString("thumbnail");
            final String schemeLink = headerObject.optString("scheme");

            TvUtils.setTextOrHide(headerText, headerTitle);

            // The header's thumbnail URL, when present, is loaded as the avatar. Reply layouts pass
            // a null thumbnail and always use the initial avatar.
            if (TvUtils.isNotEmptyString(headerImageUrl) && headerThumbnail != null) {
                headerIcon.setVisibility(View.GONE);
                headerThumbnail.setVisibility(View.VISIBLE);

                // The list holds one circle-crop transformation, which TvUtils.loadImage receives
                // together with the header thumbnail URL.
                final ArrayList bitmapTransformations = new ArrayList<>();
                bitmapTransformations.add(new CropCircleTransformation());
                TvUtils.loadImage(context, headerImageUrl,
                        headerThumbnail, -1, bitmapTransformations, null);
            } else {
                if (headerThumbnail != null) {
                    headerThumbnail.setVisibility(View.GONE);
                }
                headerIcon.setVisibility(View.VISIBLE);
                TvUtils.setInitialAvatar(headerIcon, headerTitle);
            }

            // A scheme link makes both the title and the avatar open the parsed Uri, with
            // different listener classes and codes. Without a link, listeners from a previous
            // record are cleared.
            if (TvUtils.isNotEmptyString(schemeLink)) {
                Uri schemeUri = Uri.parse(schemeLink);

                headerText.setOnClickListener(new ButtonClickListener(5, this, schemeUri));

                headerIcon.setOnClickListener(new SettingsClickHandler(11, this, schemeUri));
            } else {
                headerText.setOnClickListener(null);
                headerIcon.setOnClickListener(null);
            }
        } else {
            if (headerThumbnail != null) {
                headerThumbnail.setVisibility(View.GONE);
            }
            headerIcon.setVisibility(View.VISIBLE);

            final String fallbackTitle = CarouselDimens.getDisplayName(context, data);
            TvUtils.setTextOrHide(headerText, fallbackTitle);
            TvUtils.setInitialAvatar(headerIcon, fallbackTitle);

            // On the history page the fallback header is not clickable. Elsewhere, the title and
            // the avatar get the item and show listeners with code 0.
            if (isOnHomeFragment()) {
                headerText.setOnClickListener(null);
                headerIcon.setOnClickListener(null);
            } else {
                headerText.setOnClickListener(new ItemClickListener(this, 0));
                headerIcon.setOnClickListener(new ShowClickListener(this, 0));
            }
        }
    }

    /**
     * Attaches the like and dislike listeners, each with this item and the holder, then applies
     * the colors. It uses the local value, or the server like value when the local value is -2.
     */
    public void bindLike(TweetHolder holder) {
        if (holder.likeButton != null) {
            holder.likeButton.setOnClickListener(new ClickActionListener(7, this, holder));
        }

        if (holder.dislikeButton != null) {
            holder.dislikeButton.setOnClickListener(new ActionClickListener2(9, this, holder));
        }

        final JSONObject data = this.data;
        int userLike = CarouselDimens.getUserLike(data);
        if (userLike == -2) {
            bindLikeState(holder, data.optInt("like"));
        } else {
            bindLikeState(holder, CarouselDimens.getUserLike(data));
        }
    }

    /**
     * Comment-style rows show the reaction bar and the inline-adjusted reply count. Other styles
     * also control the like count, the comment count and the report button. Both show the spinner
     * while getStatus is empty.
     */
    public void bindCounters(TweetHolder holder) {
        final JSONObject data = this.data;
        if (CarouselDimens.getStyleType(data).equals("comment")) {
            if (!TvUtils.isNotEmptyString(getStatus())) {
                // INVISIBLE keeps the reaction bar's space in the layout while the spinner shows
                // in its place.
                holder.reaction.setVisibility(View.INVISIBLE);
                holder.loading.setVisibility(View.VISIBLE);
            } else {
                holder.reaction.setVisibility(View.VISIBLE);
                holder.loading.setVisibility(View.GONE);

                bindLike(holder);
                bindReplyAction(holder.replyButton);

                if (replyAdapter != null) {
                    // Replies already shown inline are subtracted, so the label counts only the
                    // others. Example: replyCount 5 with 2 inline items shows 3 using the plural
                    // string.
                    bindReplyCount(holder.replyCount, getReplyCount() - replyAdapter.getItemCount());
                } else {
                    bindReplyCount(holder.replyCount, getReplyCount());
                }
            }
        } else {
            if (!TvUtils.isNotEmptyString(getStatus())) {
                holder.likeCount.setVisibility(View.GONE);
                holder.replyCount.setVisibility(View.GONE);
                holder.reaction.setVisibility(View.INVISIBLE);
                holder.reportButton.setVisibility(View.GONE);
                holder.loading.setVisibility(View.VISIBLE);
            } else {
                // The counts are made visible first. bindLike and the comment count code below
                // hide them again when they are zero, so this order matters.
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.replyCount.setVisibility(View.VISIBLE);
                holder.reaction.setVisibility(View.VISIBLE);
                holder.reportButton.setVisibility(View.VISIBLE);
                holder.loading.setVisibility(View.GONE);

                bindLike(holder);
                bindReplyAction(holder.replyButton);

                // Report button, hidden on the user's own tweets
                final View reportButton = holder.reportButton;
                final String accountId = CarouselDimens.getUser(data).optString("uuid");
                final String ownId = Settings2.getUniqueUuid(context);
                // The report button is hidden when the author's uuid equals this device's unique
                // uuid from Settings2. Otherwise it reports that author's uuid with code 12.
                if (accountId.equals(ownId)) {
                    reportButton.setVisibility(View.GONE);
                } else {
                    reportButton.setVisibility(View.VISIBLE);
                    reportButton.setOnClickListener(new SettingsClickHandler(12, this, accountId));
                }

                // Bind comment count text
                final TextView replyCountView = holder.replyCount;
                final int tweetReplyTotal = getReplyCount();
                if (replyCountView != null) {
                    // Zero hides the label. One uses the singular string and more uses the plural
                    // one, with the full reply total and no inline subtraction.
                    if (tweetReplyTotal == 0) {
                        replyCountView.setVisibility(View.GONE);
                    } else {
                        final int resId;
                        if (tweetReplyTotal > 1) {
                            resId = R.string.tweet_item_comment_count_plural;
                        } else {
                            resId = R.string.tweet_item_comment_count_singular;
                        }
                        String replyCount = String.format(context.getString(resId), tweetReplyTotal);
                        TvUtils.setTextOrHide(replyCountView, replyCount);
                    }
                }
            }
        }
    }

    /**
     * The comment style gets one onboarding listener class with code 11, and every other style
     * gets another with code 17.
     */
    public void bindReplyAction(View button) {
        final JSONObject data = this.data;
        if (CarouselDimens.getStyleType(data).equals("comment")) {
            button.setOnClickListener(new app.draritra.vlive.onboarding.ClickActionListener(this, 11));
        } else {
            button.setOnClickListener(new app.draritra.vlive.onboarding.ActionClickListener(this, 17));
        }
    }

    /**
     * Shows the reply count label unless the view is missing, the count is zero, or the item is
     * the detail view. A count of 1 uses the singular string and more uses the plural.
     */
    public void bindReplyCount(TextView replyCount, int processedCount) {
        if (replyCount == null) {
            return;
        }

        if (processedCount == 0 || isDetail) {
            replyCount.setVisibility(View.GONE);
        } else {
            final int resId;
            if (processedCount > 1) {
                resId = R.string.tweet_item_reply_count_plural;
            } else {
                resId = R.string.tweet_item_reply_count_singular;
            }
            String bindReplyCount = String.format(context.getString(resId), processedCount);
            TvUtils.setTextOrHide(replyCount, bindReplyCount);
        }
    }

    /**
     * Stored under tweetLevel, which setClickAction reads with a default of 3 to decide whether a
     * tap opens replies.
     */
    public void setTweetLevel(int level) {
        final JSONObject data = this.data;
        try {
            data.put("tweetLevel", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMessageId(String messageId) {
        final JSONObject data = this.data;

        final JSONObject extra = data.optJSONObject("extra");
        // Unlike setId, this does nothing when the record has no extra object, so the message id
        // is then not stored.
        if (extra != null) {
            try {
                extra.put("messageId", messageId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Views shared by both layouts, which bindCounters, bindLikeState and bindView use. Fields a
     * layout lacks stay null, so code for both layouts must null-check them or avoid them.
     */
    public static class TweetHolder {
        public View root, pinnedLabel, reaction, loading, likeButton, dislikeButton, replyButton, reportButton, innerReplyLayout;
        public ImageView likeIcon, dislikeIcon;
        public TextView headerIcon, header, category, time, content, likeText, dislikeText, likeCount, replyCount;
        public RecyclerView innerReplyList;
        public ActionClickListener clickAction;
    }

    /**
     * Adds the full layout's header thumbnail, player, photo, link and small link views, plus the
     * divider.
     */
    public static final class TweetFullHolder extends TweetHolder {
        public ImageView headerThumbnail, linkThumbnail, linkIcon, linkBrand, photo, photoNeutral, playerThumbnail, playerBrand;
        public View attachmentLayout, smallLinkLayout, linkLayout, playerLayout, divider;
        public TextView smallLinkTitle, linkSubscript, linkTitle, linkUrl, playerSubscript, playerTitle;
        public ConstraintLayout photoLayout;
    }

    /**
     * Adds the reply layout's single photo, its compact link card and the divider.
     */
    public static final class TweetReplyHolder extends TweetHolder {
        public ImageView photo, linkThumbnail, linkIcon;
        public TextView linkTitle;
        public View linkLayout, divider;
    }
}
