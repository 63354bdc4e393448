/*
 * Builds a full-screen settings dialog that shows the app version, opens policy pages in web-view
 * dialogs, starts an email chooser, opens region and admin login dialogs, and manages Facebook,
 * Instagram and Twitter connect or disconnect rows. Connection flags are set through
 * initSocialAppConfig or the setXAction methods, before or after the view exists, and onCreateView
 * applies them to the three action text views. Each disconnect shows a ConfirmDialog whose
 * runnable sends a UserRequest carrying the profile token to the host's proxy, with a separate
 * request code per network. The host is reached through the context kept from onAttach to
 * onDetach, which must be a BaseActivity.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.draritra.R;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.protocol.model.request.UserRequest;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.dialogs.ConfirmDialog;
import app.draritra.vlive.ui.dialogs.SelectRegionDialog;
import app.draritra.vlive.ui.dialogs.WebViewDialog;
import app.draritra.vlive.utils.UserUtil;

import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Acts as the click listener for the close button and for every direct child of the settings list,
 * and onClick dispatches on the clicked view's id.
 */
public class SettingsDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Connection flags are held here so that a value set before the view exists is applied when
     * onCreateView calls the setXAction methods.
     */
    private boolean mInstagramConnected;
    private boolean mFacebookConnected;
    private boolean mTwitterConnected;

    /**
     * Assigned in onCreateView; the setXAction methods touch these views only when isAdded() is
     * true.
     */
    private TextView mFacebookActionTextView;
    private TextView mInstagramActionTextView;
    private TextView mTwitterActionTextView;
    /**
     * Host context, set in onAttach and cleared in onDetach; getContainer casts it for every host
     * call.
     */
    private Context mContext;

    /**
     * Only stores the flags; the rows show them once onCreateView runs, so call this before the
     * view is built or use the setXAction methods afterwards.
     */
    public void initSocialAppConfig(boolean instagram, boolean facebook, boolean twitter) {
        mInstagramConnected = instagram;
        mFacebookConnected = facebook;
        mTwitterConnected = twitter;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // getDialog() can be null when the fragment is not being shown as a dialog, which is why
        // the null check comes before cancel().
        if (v.getId() == R.id.cr_dialog_settings_close) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            }
        } else if (v.getId() == R.id.cr_settings_community_guidelines) {
            // Each policy page URL gets the client bundle query from getPolicyUrlWithClientBundle
            // before the web-view dialog loads it.
            WebViewDialog d = new WebViewDialog(getContainer(),
                    getContainer().getString(R.string.cr_settings_communication_guidelines),
                    getPolicyUrlWithClientBundle("https://static.example/policy/community_guidelines.html"));
            d.show();
        } else if (v.getId() == R.id.cr_settings_terms_of_service) {
            WebViewDialog d = new WebViewDialog(getContainer(),
                    getContainer().getString(R.string.cr_settings_terms_of_service),
                    getPolicyUrlWithClientBundle("https://static.example/policy/end_user_license_agreement.html"));
            d.show();
        } else if (v.getId() == R.id.cr_settings_privacy_policy) {
            WebViewDialog d = new WebViewDialog(getContainer(),
                    getContainer().getString(R.string.cr_settings_privacy_policy),
                    getPolicyUrlWithClientBundle("https://static.example/policy/privacy_policy.html"));
            d.show();
        } else if (v.getId() == R.id.cr_settings_contact_us) {
            // ACTION_SENDTO with a mailto: URI limits handlers to email apps; the address is
            // Uri.encode'd before being appended, and the chooser lets the user pick an app each
            // time.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + Uri.encode("help@support.example")));
            startActivityFromFragment(this, Intent.createChooser(intent, "Send mail..."));
        } else if (v.getId() == R.id.cr_settings_facebook_action_tv) {
            // Confirming goes through the static requestFacebookDisconnect, which sends request
            // code 15, the same code as the disconnect listener set in setFacebookAction.
            Runnable onConfirm = () -> requestFacebookDisconnect(SettingsDialogFragment.this);
            ConfirmDialog d = new ConfirmDialog(getContainer(), getContainer().getString(R.string.cr_dialog_confirm_disconnect_facebook_title), getContainer().getString(R.string.cr_dialog_confirm_disconnect_facebook_content), getContainer().getString(R.string.cr_dialog_confirm_disconnect_action), onConfirm);
            d.show();
        }else if (v.getId() == R.id.cr_settings_instagram_action_tv) {
            Runnable onConfirm = new Runnable() {
                @Override
                public void run() {
                    // The token is read when the user confirms, not when the row is clicked; code
                    // 13 matches the disconnect path in setInstagramAction.
                    UserRequest r = new UserRequest(getContainer().config().getUserProfile().getToken());
                    getContainer().proxy().sendRequest(13, r);
                }
            };
            ConfirmDialog d = new ConfirmDialog(getContainer(), getContainer().getString(R.string.cr_dialog_confirm_disconnect_instagram_title), getContainer().getString(R.string.cr_dialog_confirm_disconnect_instagram_content), getContainer().getString(R.string.cr_dialog_confirm_disconnect_action), onConfirm);
            d.show();
        }else if (v.getId() == R.id.cr_settings_region) {
            SelectRegionDialog d = new SelectRegionDialog(getContainer());
            d.show();
        } else if (v.getId() == R.id.cr_settings_admin_login) {
            // This row stays visible only for power users, as set in onCreateView.
            getContainer().showLoginDialog(R.string.cr_user_profile_admin_login, R.string.cr_user_profile_admin_login_hint);
        }
    }

    /**
     * Logs a debug line, then starts the intent from the given fragment; a null intent is ignored
     * and nothing is launched.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // No parent is passed, so the root view's layout_ attributes from the layout file are not
        // applied.
        View view = inflater.inflate(R.layout.cr_dialog_settings, null);
        (view.findViewById(R.id.cr_dialog_settings_close)).setOnClickListener(this);

        TextView version = (TextView) view.findViewById(R.id.cr_settings_app_version);
        version.setText("v 0.40");

        // The admin login row is removed from layout unless the profile marks the user as a power
        // user.
        if (!getContainer().config().getUserProfile().getIsPowerUser()) {
            view.findViewById(R.id.cr_settings_admin_login).setVisibility(View.GONE);
        }

        // The region picker row is removed from layout when the user's country code is "IN".
        if (UserUtil.getUserCountry(getContainer()).equals("IN")) {
            view.findViewById(R.id.cr_settings_region).setVisibility(View.GONE);
        }

        ViewGroup settings = (ViewGroup) view.findViewById(R.id.cr_dialog_settings_ll);
        // Only direct children of the settings list get this fragment as listener. A view keeps
        // one click listener, so a later setXAction call replaces it on an action text view
        // whenever the matching SDK login listener exists.
        for (int i = 0; i < settings.getChildCount(); ++i) {
            View child = settings.getChildAt(i);
            child.setOnClickListener(this);
        }

        mFacebookActionTextView = (TextView) view.findViewById(R.id.cr_settings_facebook_action_tv);
        mInstagramActionTextView = (TextView) view.findViewById(R.id.cr_settings_instagram_action_tv);
        mTwitterActionTextView = (TextView) view.findViewById(R.id.cr_settings_twitter_action_tv);

        // Must come after the three text views are assigned, since the setXAction methods
        // dereference them once the fragment is added.
        setFacebookAction(mFacebookConnected);
        setInstagramAction(mInstagramConnected);
        setTwitterAction(mTwitterConnected);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here getContainer returns null, so its callers need the fragment to be attached.
        mContext = null;
    }

    /**
     * Stores the flag, then, only while added, rewrites the Facebook row: hidden when the SDK has
     * no Facebook login listener, otherwise an add label that asks the listener to log in, or a
     * disconnect label that confirms and sends request code 15.
     */
    public void setFacebookAction(boolean add) {
        mFacebookConnected = add;
        // When not added, only the flag is kept, and onCreateView applies it later.
        if (!isAdded()) {
            return;
        }
        if (DraritraSDK.getInstance().getFacebookLoginManagerListener() != null) {
            if (!mFacebookConnected) {
                mFacebookActionTextView.setText(getContainer().getString(R.string.cr_user_profile_add_facebook));
                mFacebookActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The SDK listener is looked up again at click time rather than captured
                        // when the row is set up.
                        DraritraSDK.getInstance().getFacebookLoginManagerListener().requestLogin(getActivity());
                    }
                });
            } else {
                mFacebookActionTextView.setText(getContainer().getString(R.string.cr_dialog_confirm_disconnect_facebook_title));
                mFacebookActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Runnable onConfirm = new Runnable() {
                            @Override
                            public void run() {
                                // The token is read at confirm time, so a profile change between
                                // click and confirm is picked up.
                                UserRequest r = new UserRequest(getContainer().config().getUserProfile().getToken());
                                getContainer().proxy().sendRequest(15, r);
                            }
                        };
                        ConfirmDialog d = new ConfirmDialog(getContainer(), getContainer().getString(R.string.cr_dialog_confirm_disconnect_facebook_title), getContainer().getString(R.string.cr_dialog_confirm_disconnect_facebook_content), getContainer().getString(R.string.cr_dialog_confirm_disconnect_action), onConfirm);
                        d.show();
                    }
                });
            }
            mFacebookActionTextView.setVisibility(View.VISIBLE);
        } else {
            mFacebookActionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry used by the onClick lambda; it only forwards to the instance's private sender.
     */
    public static void requestFacebookDisconnect(SettingsDialogFragment instance) {
        instance.sendFacebookDisconnectRequest();
    }

    /**
     * Same pattern as setFacebookAction with the Instagram login listener and request code 13;
     * login is requested with getContext() instead of getActivity().
     */
    public void setInstagramAction(boolean add) {
        mInstagramConnected = add;
        if (!isAdded()) {
            return;
        }
        if (DraritraSDK.getInstance().getInstagramLoginManagerListener() != null) {
            if (!mInstagramConnected) {
                mInstagramActionTextView.setText(getContainer().getString(R.string.cr_user_profile_add_instagram));
                mInstagramActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DraritraSDK.getInstance().getInstagramLoginManagerListener().requestLogin(getContext());
                    }
                });
            } else {
                mInstagramActionTextView.setText(getContainer().getString(R.string.cr_dialog_confirm_disconnect_instagram_title));
                mInstagramActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Runnable onConfirm = new Runnable() {
                            @Override
                            public void run() {
                                UserRequest r = new UserRequest(getContainer().config().getUserProfile().getToken());
                                getContainer().proxy().sendRequest(13, r);
                            }
                        };
                        ConfirmDialog d = new ConfirmDialog(getContainer(), getContainer().getString(R.string.cr_dialog_confirm_disconnect_instagram_title), getContainer().getString(R.string.cr_dialog_confirm_disconnect_instagram_content), getContainer().getString(R.string.cr_dialog_confirm_disconnect_action), onConfirm);
                        d.show();
                    }
                });
            }
            mInstagramActionTextView.setVisibility(View.VISIBLE);
        } else {
            mInstagramActionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as setFacebookAction with the Twitter login listener and request code 18.
     */
    public void setTwitterAction(boolean add) {
        mTwitterConnected = add;
        if (!isAdded()) {
            return;
        }
        if (DraritraSDK.getInstance().getTwitterLoginManagerListener() != null) {
            if (!mTwitterConnected) {
                mTwitterActionTextView.setText(getContainer().getString(R.string.cr_user_profile_add_twitter));
                mTwitterActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DraritraSDK.getInstance().getTwitterLoginManagerListener().requestLogin(getContext());
                    }
                });
            } else {
                mTwitterActionTextView.setText(getContainer().getString(R.string.cr_dialog_confirm_disconnect_twitter_title));
                mTwitterActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Runnable onConfirm = new Runnable() {
                            @Override
                            public void run() {
                                UserRequest r = new UserRequest(getContainer().config().getUserProfile().getToken());
                                getContainer().proxy().sendRequest(18, r);
                            }
                        };
                        ConfirmDialog d = new ConfirmDialog(getContainer(), getContainer().getString(R.string.cr_dialog_confirm_disconnect_twitter_title), getContainer().getString(R.string.cr_dialog_confirm_disconnect_twitter_content), getContainer().getString(R.string.cr_dialog_confirm_disconnect_action), onConfirm);
                        d.show();
                    }
                });
            }
            mTwitterActionTextView.setVisibility(View.VISIBLE);
        } else {
            mTwitterActionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by requestFacebookDisconnect; it sends the same code 15 request as the disconnect
     * listener in setFacebookAction.
     */
    private void sendFacebookDisconnectRequest() {
        UserRequest r = new UserRequest(getContainer().config().getUserProfile().getToken());
        getContainer().proxy().sendRequest(15, r);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate runs before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.cr_full_screen_dialog);
    }

    private BaseActivity getContainer() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null before
        // onAttach or after onDetach.
        return (BaseActivity) mContext;
    }

    /**
     * Returns the given URL, with the client app id appended as a clientBundle query when one is
     * known.
     */
    private String getPolicyUrlWithClientBundle(String subfix) {
        String base = subfix;
        DraritraManager.ClientInfo info = DraritraManager.getInstance().client();
        // A null client, a null appId or an empty appId leaves the URL unchanged.
        if (info != null && info.appId != null && !info.appId.isEmpty()) {
            try {
                // For example, an appId of "a b/c" is encoded as "a+b%2Fc", giving the URL
                // followed by "?clientBundle=a+b%2Fc".
                base = subfix + "?clientBundle=" + URLEncoder.encode(info.appId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return base;
    }
}
