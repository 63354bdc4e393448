/*
 * Binds remote and local images into ImageView widgets. Paths containing "gif" go to Glide as
 * center-cropped animations, and everything else goes to Picasso. It also hands a newly posted
 * message to the feed that shows it: a TweetFeedAdapter when one is given, otherwise the matching
 * forum or comment fragment.
 */
package app.settings;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.TweetFeedAdapter;
import app.draritra.vlive.ui.ActionClickListener;
import app.image.RoundedTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Collections;
import java.util.List;

import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageBinder {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // An empty URL hides the view. Otherwise the view is shown, and a click fires
        // ActionClickListener with the URL.
        if (TvUtils.isNotEmptyString(url)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new ActionClickListener(6, context, url));

            // This is a plain substring check anywhere in the URL, so a path such as
            // .../gifts/a.png also takes the Glide GIF route.
            if (url.contains("gif")) {
                RequestManager requestManager = Glide.with(context);
                RequestBuilder builder = requestManager.asGif();
                builder.load(url)
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(imageView);
            } else {
                RequestCreator request = Picasso.get().load(url);
                // The Picasso request is built now but attached through post, so it runs from the
                // view's message queue after this call returns.
                imageView.post(() -> request.into(imageView));
            }
            return;
        }
        imageView.setVisibility(View.GONE);
    }

    /**
     * Returns false and leaves the view untouched when the file does not exist. Otherwise it
     * returns true, even if loading fails later.
     */
    public static boolean loadLocalImage(FragmentActivity activity, ImageView imageView, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (filePath.contains("gif")) {
                RequestManager requestManager = Glide.with(activity);
                RequestBuilder builder = requestManager.asGif();
                builder.load(file)
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(imageView);
            } else {
                // Local images that are not GIFs get a RoundedTransformation of 50.
                List list = Collections.singletonList(new RoundedTransformation(50));
                RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
                // Cancels any earlier Picasso load into this view and clears its tint, so a reused
                // view does not keep the old picture or color.
                Picasso.get().cancelRequest(imageView);
                imageView.clearColorFilter();
                if (!file.exists()) {
                    imageView.setImageDrawable(null);
                } else {
                    try {
                        Picasso loader = Picasso.get();
                        Uri uri = Uri.fromFile(file);
                        RequestCreator request = loader.load(uri);
                        TvUtils.applyImageRequest(activity, request, imageView, -1, list, null);
                        request.into(imageView, null);
                    } catch (Exception e) {
                        // On failure the view is emptied rather than left showing its previous
                        // image.
                        e.printStackTrace();
                        imageView.setImageDrawable(null);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static void dispatchMessage(Fragment fragment, TweetFeedAdapter tweetFeedAdapter, JSONObject message) {
        if (tweetFeedAdapter != null) {
            // With an adapter, the old last item stays at the end and the message goes just before
            // it: [a, b, send] becomes [a, b, msg, send]. An empty list becomes [msg, {type:
            // send}]. Items before the last that are not JSON objects are dropped.
            JSONArray newItems = new JSONArray();
            for (int i = 0; i < tweetFeedAdapter.items.length() - 1; i++) {
                JSONObject item = tweetFeedAdapter.items.optJSONObject(i);
                if (item != null) {
                    newItems.put(item);
                }
            }
            newItems.put(message);
            JSONArray items = tweetFeedAdapter.items;
            JSONObject lastItem = items.optJSONObject(items.length() - 1);
            if (lastItem != null) {
                newItems.put(lastItem);
            } else {
                try {
                    JSONObject sendItem = new JSONObject();
                    sendItem.put("type", "send");
                    newItems.put(sendItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            tweetFeedAdapter.items = newItems;
            tweetFeedAdapter.notifyDataSetChanged();
            return;
        }
        // Without an adapter, only ForumFragment, CommentReplyFragment and CommentThreadFragment
        // receive the message; any other fragment, or null, is ignored.
        if (fragment instanceof ForumFragment) {
            ((ForumFragment) fragment).addPost(message);
        } else if (fragment instanceof CommentReplyFragment) {
            ((CommentReplyFragment) fragment).addComment(message);
        } else if (fragment instanceof CommentThreadFragment) {
            ((CommentThreadFragment) fragment).addMessage(message);
        }
    }

    // The name the post composer binds a picked picture under.
    public static boolean bindImage(FragmentActivity activity, ImageView imageView, String filePath) {
        return loadLocalImage(activity, imageView, filePath);
    }
}
