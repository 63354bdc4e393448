/*
 * Shows the invite screen with working Twitter and Facebook share rows; the two other share rows
 * are hidden. The share message, the app text followed by two store links, is URL-encoded once in
 * onCreateView. The Twitter row's listener captures it, opens a tweet intent and then posts a
 * twitter button-click event. The Facebook row's click goes through SimpleClickListener, and
 * shareToFacebook clicks the bound ShareButton, which carries a fixed link, and posts an fb event.
 */
package live.free.tv.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.SimpleClickListener;
import app.core.BaseFragment;
import app.settings.ButtonClickEvent;
import app.settings.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import live.free.tv.classes.TvScrollView;
import live.free.tv_us.R;

public class InvitationCodeFragment extends BaseFragment {

    @BindView(R.id.invitation_code_line_share_rl)
    RelativeLayout mShareLineRelativeLayout;

    @BindView(R.id.invitation_code_facebook_share_rl)
    RelativeLayout mShareFacebookRelativeLayout;

    @BindView(R.id.invitation_code_twitter_share_rl)
    RelativeLayout mShareTwitterRelativeLayout;

    @BindView(R.id.invitation_code_messenger_share_rl)
    RelativeLayout mMessengerShareRelativeLayout;

    @BindView(R.id.invitation_code_facebook_share_btn)
    ShareButton mFacebookShareButton;

    @BindView(R.id.invitation_code_sv)
    TvScrollView mScrollView;

    public FragmentActivity activity;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_invitation_code, container, false);
        ButterKnife.bind(this, view);
        String unEncoded = activity.getString(R.string.share_app_message) +
                "\nAndroid: https://links.example/android" +
                "\niOS: https://links.example/ios";
        String encoded = unEncoded;
        try {
            // Form encoding turns spaces into + and newlines into %0A for the query string below.
            // The unencoded text is kept only if the charset is rejected, which UTF-8 never is on
            // Java.
            encoded = URLEncoder.encode(unEncoded, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mShareLineRelativeLayout.setVisibility(View.GONE);

        // A final copy so the anonymous listener can capture it.
        String finalEncoded = encoded;
        mShareTwitterRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String url = "https://twitter.com/intent/tweet?text=" + finalEncoded;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                safeStartActivity(activity, i);
                // The click is recorded under the label twitter after the view intent has been
                // started.
                EventTracker.getHandler(activity).post(
                        new ButtonClickEvent("twitter", activity, 1));
            }

            // logs the call and skips a null intent
            public void safeStartActivity(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                // The intent passed in from onClick is always a freshly created one, so this call
                // is reached.
                context.startActivity(intent);
            }
        });

        // The Facebook button shares a fixed page link, set once when the view is built.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://static.share.example/share_en.html"))
                .build();
        mFacebookShareButton.setShareContent(content);

        mShareFacebookRelativeLayout.setOnClickListener(new SimpleClickListener(this, 6));

        mMessengerShareRelativeLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Triggers the bound Facebook ShareButton with the content set in onCreateView and records an
     * fb click. The view must already exist so that the button is bound.
     */
    public static void shareToFacebook(InvitationCodeFragment fragment) {
        fragment.mFacebookShareButton.performClick();
        EventTracker.getHandler(fragment.activity).post(
                new ButtonClickEvent("fb", fragment.activity, 1));
    }
}
