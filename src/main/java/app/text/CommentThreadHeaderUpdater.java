/*
 * Runs on the main thread after a thread response is parsed. When showHeader is set and the
 * response carries a non-empty header object, it inflates a header view, fills it from the
 * header's thumbnail, subscript, brand and titles, and attaches it to the fragment. In every case
 * it then appends the parsed comments and stops the refresh indicator.
 */
package app.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.carousel.FeedItem;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import app.draritra.vlive.ui.live.RoomClickListener;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class CommentThreadHeaderUpdater implements Runnable {
    public final boolean showHeader;
    public final CommentThreadFragment fragment;
    public final Context context;
    /**
     * CommentThreadParseTask passes its parsed getCommentThread object here, so the header is read
     * from the response, not from the request data.
     */
    public final JSONObject threadObject;
    public final ArrayList<FeedItem> comments;

    public CommentThreadHeaderUpdater(boolean showHeader, CommentThreadFragment fragment, Context context, JSONObject threadObject, ArrayList<FeedItem> comments) {
        this.showHeader = showHeader;
        this.fragment = fragment;
        this.context = context;
        this.threadObject = threadObject;
        this.comments = comments;
    }

    @Override
    public final void run() {
        final boolean showHeader = this.showHeader;
        final CommentThreadFragment fragment = this.fragment;
        final Context context = this.context;
        final JSONObject threadObject = this.threadObject;
        final ArrayList<FeedItem> comments = this.comments;
        // add header
        if (showHeader) {
            JSONObject headerItem = threadObject.optJSONObject("header");
            // Only a non-empty header object builds a header; otherwise the fragment's headerView
            // is left as it was and only the items are added.
            if (TvUtils.isNonEmptyObject(headerItem)) {
                // A new view is inflated on each call that builds a header, replacing the
                // fragment's reference to any earlier one.
                fragment.headerView = LayoutInflater.from(context)
                        .inflate(R.layout.fragment_comment_thread_header, null);
                final ImageView background = (ImageView) fragment.headerView.findViewById(R.id.fragment_comment_thread_background_iv);
                final ImageView thumbnailView = (ImageView) fragment.headerView.findViewById(R.id.fragment_comment_thread_thumbnail_iv);
                final TextView subscriptView = (TextView) fragment.headerView.findViewById(R.id.fragment_comment_thread_subscript_tv);
                final ImageView brandView = (ImageView) fragment.headerView.findViewById(R.id.fragment_comment_thread_brand_iv);
                final TextView mainTitleView = (TextView) fragment.headerView.findViewById(R.id.fragment_comment_thread_main_title_tv);
                final TextView subTitleView = (TextView) fragment.headerView.findViewById(R.id.fragment_comment_thread_sub_title_tv);
                final String thumbnail = headerItem.optString("thumbnail");
                final String subscript = headerItem.optString("subscript");
                final String brand = headerItem.optString("brand");
                final String channelTitle = headerItem.optString("channelTitle");
                final String videoTitle = headerItem.optString("videoTitle");
                // the thumbnail is shown blurred as the background
                final ArrayList transformations = new ArrayList<>();
                // Blur radius 10 is used for the background only; the same thumbnail URL also
                // loads unblurred into the thumbnail view with fitCenter scaling.
                transformations.add(new BlurTransformation(context, 10));
                TvUtils.loadImage(context, thumbnail, background, -1, transformations, null);
                TvUtils.loadImage(context, thumbnail, thumbnailView, -1, null, "fitCenter");
                TvUtils.setBrandIcon(context, brand, null, brandView);
                TvUtils.setTextOrHide(subscriptView, subscript);
                // With a video title, the video title is the main line and the channel title the
                // subtitle. Without one, the channel title moves up; for example, video "" and
                // channel "News" give main "News" and an empty subtitle.
                if (TvUtils.isNotEmptyString(videoTitle)) {
                    TvUtils.setTextOrHide(mainTitleView, videoTitle);
                    TvUtils.setTextOrHide(subTitleView, channelTitle);
                } else {
                    TvUtils.setTextOrHide(mainTitleView, channelTitle);
                    TvUtils.setTextOrHide(subTitleView, videoTitle);
                }
                // Tapping the thumbnail hands the whole header object to a RoomClickListener.
                thumbnailView.setOnClickListener(new RoomClickListener(6, fragment, headerItem));
                // Attached only after every header field is filled, so the header is complete when
                // the fragment shows it.
                fragment.attachHeader();
            }
        }
        // add content
        fragment.addItems(comments);
        // done refreshing
        fragment.setRefreshing(false);
    }
}
