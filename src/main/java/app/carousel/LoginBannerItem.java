/*
 * Shows a dismissible feed banner that invites the user to sign in. bindView builds or reuses a
 * LoginBannerHolder and takes the title and body from an optional appearance object or from the
 * item JSON, falling back to string resources. Tapping the action opens the Play services
 * credential hint picker through the hosting activity and then logs a save event. Tapping the
 * close icon hides the banner. A menu event is posted on every bind.
 */
package app.carousel;

import android.app.PendingIntent;
import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;

import live.free.tv.MainPage;
import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.settings.EventTracker;

public final class LoginBannerItem implements FeedItem {
    public static final class LoginBannerHolder {
        public ViewGroup rootView;
        public TextView titleText;
        public TextView contentText;
        public RelativeLayout actionLayout;
        public ImageView closeIcon;
    }

    /**
     * Must implement ItemCallback when set, because bindView casts it before binding.
     */
    public FeedItem.Listener listener;
    public final Context context;
    public final JSONObject data;

    public LoginBannerItem(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public final View bindView(LayoutInflater inflater, View convertView, int position) {
        LoginBannerHolder holder;
        View view;
        // Starts as the item JSON and is replaced by its appearance object below when one exists.
        JSONObject jsonObject = this.data;
        if (this.listener != null) {
            ((ItemCallback) this.listener).onItemBound(jsonObject);
        }
        if (convertView == null) {
            holder = new LoginBannerHolder();
            view = inflater.inflate(R.layout.vectoritem_login_banner, null);
            holder.rootView = (ViewGroup) view.findViewById(R.id.vectoritem_login_banner_root_rl);
            holder.contentText = (TextView) view.findViewById(R.id.vectoritem_login_banner_content_tv);
            holder.titleText = (TextView) view.findViewById(R.id.vectoritem_login_banner_title_tv);
            TextView action_text = (TextView) view.findViewById(R.id.vectoritem_login_banner_action_tv);
            holder.closeIcon = (ImageView) view.findViewById(R.id.vectoritem_login_banner_close_iv);
            holder.actionLayout = (RelativeLayout) view.findViewById(R.id.vectoritem_login_banner_action_rl);
            view.setTag(R.id.view_tag_holder, holder);
        } else {
            holder = (LoginBannerHolder) convertView.getTag(R.id.view_tag_holder);
            view = convertView;
        }
        // When an appearance object exists, all text is read from it alone. For example,
        // appearance {mainTitle: Hi} gives the title Hi and the default content string, even if
        // the root object has its own content.
        JSONObject jSONObject = jsonObject.optJSONObject("appearance");
        if (jSONObject != null) {
            jsonObject = jSONObject;
        }
        String optString = jsonObject.optString("mainTitle", this.context.getString(R.string.login_banner_title));
        TvUtils.setTextOrHide(holder.titleText, optString);
        String optString2 = jsonObject.optString("content", this.context.getString(R.string.login_banner_content));
        TvUtils.setTextOrHide(holder.contentText, optString2);
        // Hiding only changes the root visibility, and nothing in this class sets it back to
        // visible, so a recycled view keeps the hidden state.
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                holder.rootView.setVisibility(View.GONE);
            }
        });
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Requests an email hint using the credential picker's prompt style with no
                    // cancel button, limited to a single account type.
                    HintRequest build = new HintRequest.Builder().setHintPickerConfig(new CredentialPickerConfig.Builder().setPrompt(1).setShowCancelButton(false).build()).setEmailAddressIdentifierSupported(true).setAccountTypes("https://accounts.google.com").build();
                    PendingIntent intentGetHintPickerIntent = Credentials.getClient(context).getHintPickerIntent(build);
                    ((MainPage) context).startIntentSenderForResult(intentGetHintPickerIntent.getIntentSender(), 601, null, 0, 0, 0, null);
                    // This is logged only when the picker launch returned without throwing,
                    // because both steps sit in the same try block.
                    ArrayMap hashMap = new ArrayMap();
                    hashMap.put("reaction", "login");
                    hashMap.put("from", "banner");
                    EventTracker.postSaveEvent(context, hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs on every bind, including rebinding a recycled view, so one event is posted per bind
        // rather than one per banner.
        EventTracker.postMenuEvent(this.context, "banner", "loginBanner");
        return view;
    }

    @Override
    public final int getViewType() {
        // Fixed type id for this row kind. The holder tag cast assumes that recycled views come
        // from this layout.
        return 16;
    }

    @Override
    public final JSONObject getData() {
        return this.data;
    }

    @Override
    public final void setListener(FeedItem.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void clear() {
    }
}
