/*
 * Handles the response to an image upload for a forum comment. On success it reads the image URL
 * from the uploadImage object, posts an image comment through CommentJsonBuilder and gives a
 * matching tweet JSON to ImageBinder for the fragment and adapter. On request failure or an
 * unreadable response, it shows the upload failed dialog and removes the fragment's pending item.
 */
package app.startup;

import androidx.fragment.app.Fragment;

import app.core.AnalyticsCallback;
import app.text.CommentJsonBuilder;
import app.text.CommentPostCallback;
import app.carousel.TweetFeedAdapter;

import app.dialogs.DialogHelper;

import live.free.tv.MainPage;
import live.free.tv.fragments.ForumFragment;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.ImageBinder;

public final class UploadImageCallback extends AnalyticsCallback {

    public final MainPage mainPage;
    public final JSONObject formParams;
    public final JSONObject baseParams;
    public final String fieldName;
    public final String uploadTag;
    public final AnalyticsCallback callback;
    public final Fragment fragment;
    public final TweetFeedAdapter resultCallback;

    /**
     * mainPage supplies the activity for dialogs and comments, while context goes to the
     * superclass; fragment must be a ForumFragment, because both failure paths cast it.
     */
    public UploadImageCallback(MainPage mainPage, MainPage context, JSONObject formParams, JSONObject baseParams, String fieldName, String uploadTag, CommentPostCallback callback, Fragment fragment, TweetFeedAdapter resultCallback) {
        super(context);
        this.mainPage = mainPage;
        this.formParams = formParams;
        this.baseParams = baseParams;
        this.fieldName = fieldName;
        this.uploadTag = uploadTag;
        this.callback = callback;
        this.fragment = fragment;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void reportFailure(Request request, Response r, String method, Throwable t) {
        // The superclass does its own failure handling first, then the dialog is shown and the
        // pending item is removed.
        super.reportFailure(request, r, method, t);
        MainPage activity = this.mainPage.activity;
        DialogHelper.createUploadPhotoFailedDialog(activity).show();
        ((ForumFragment) this.fragment).removePendingItem();
    }

    @Override
    public final void onSuccess(String method, Response response) {
        Fragment fragment = this.fragment;
        MainPage mainPage = this.mainPage;
        int responseCode = response.code();
        String url = "";
        try {
            // The text passed in as method is parsed as the response JSON; a missing uploadImage
            // or url throws JSONException and takes the failure path before any comment is posted.
            JSONObject json = new JSONObject(method);
            JSONObject uploadImageObj = json.getJSONObject("uploadImage");
            url = uploadImageObj.getString("url");
            CommentJsonBuilder.postComment(mainPage.activity, this.formParams, this.baseParams, this.fieldName, "image", url, this.uploadTag, this.callback);
            MainPage activity = mainPage.activity;
            json = CommentJsonBuilder.buildTweetJson(activity, this.fieldName, url, this.formParams, this.baseParams);
            TweetFeedAdapter adapter = this.resultCallback;
            ImageBinder.dispatchMessage(fragment, adapter, json);
        } catch (JSONException e) {
            e.printStackTrace();
            MainPage activity = mainPage.activity;
            DialogHelper.createUploadPhotoFailedDialog(activity).show();
            ((ForumFragment) fragment).removePendingItem();
        }
    }
}
