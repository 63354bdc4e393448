/*
 * Sends clicks from many unrelated screens through one listener: the kind given at construction
 * picks a branch, and the untyped owner and data are cast to that branch's types. A mismatched
 * pair throws ClassCastException on click. Some branches pass everything to a static handler on
 * the owner's class. The rest act inline: they cancel dialogs, launch intents or scheme URIs,
 * store clicked ids, build a time-selection list dialog, copy text to the clipboard and post
 * analytics events. Any kind outside 0 to 10 opens a users bottom sheet for a tweet item.
 */
package app.draritra.vlive.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import adapter.SingleChoiceAdapter;
import app.core.FeedItem;
import app.core.SchemeHandler;
import app.core.VectorSource;
import app.carousel.TweetItem;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogCloseClickListener;
import app.dialogs.DialogHelper;
import app.dialogs.TimeSelectListener;
import app.dialogs.UsersBottomSheetDialog;
import app.fennetia.sdk.giftlist.GiftListAdapter;
import app.fennetia.sdk.results.GiftListResult;
import app.settings.BlacklistAddTask;
import app.settings.EventTracker;
import app.settings.PageEventTask2;
import app.settings.Settings2;
import app.settings.SettingsStore;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.List;

import live.free.tv.MainPage;
import live.free.tv.dialogs.LeaveAppWarningDialog;
import live.free.tv.dialogs.SchemeDialog;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaEnterReferralDialog;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.CheckInWithProgressBarDialog;
import live.free.tv.points.dialogs.EnterReferralCodeDialog;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared click listener whose action is selected by {@code kind}.
 */
public final class RoomClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object data = this.data;
        Object owner = this.owner;
        // Kinds 0, 1, 5, 8 and 9 only forward the owner, data and view to a static handler; the
        // other kinds act inline below.
        switch (kind) {
            case 0:
                RoomActivity.onSeatDialogDismissClicked((RoomActivity) owner, (Runnable) data, view);
                return;
            case 1:
                GiftListAdapter.openPlayStore((GiftListAdapter) owner, (GiftListResult.promoteImage) data, view);
                return;
            case 2:
                {
                    Dialog dialog = (BaseAlertDialog) owner;
                    Context context = (Context) data;
                    // The dialog is cancelled before the system settings screen is launched, so it
                    // does not stay open behind it.
                    dialog.cancel();
                    safedkStartActivity(context,
                            new Intent("android.settings.SETTINGS"));
                    return;
                }
            case 3:
                {
                    Dialog dialog = (LeaveAppWarningDialog) owner;
                    Context context = (Context) data;
                    int zero = LeaveAppWarningDialog.ZERO;
                    dialog.cancel();
                    ((Activity) context).moveTaskToBack(true);
                    return;
                }
            case 4:
                {
                    SchemeDialog dialog = (SchemeDialog) owner;
                    Context context = (Context) data;
                    // An empty uri skips navigation, but the dialog is still cancelled and the
                    // click is still logged and recorded.
                    if (!dialog.uri.isEmpty()) {
                        SchemeHandler.handleUri(context, Uri.parse(dialog.uri));
                    }
                    dialog.cancel();
                    EventTracker.getHandler(context).post(new PageEventTask2("btnClick", context, 1));
                    String schemeId = dialog.id;
                    HashMap<String, Double> values = Settings2.values;
                    // Clicked dialog ids build up as a JSON array string under one key; "[]" is
                    // the starting value when nothing is stored.
                    String clickedIds = SettingsStore.getString(context, "clickedSchemeDialogIds", "[]");
                    JSONArray array = new JSONArray();
                    try {
                        array = new JSONArray(clickedIds);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // The id is appended with no duplicate check, so ["a"] becomes ["a","b"] for
                    // id "b", and a second click makes it ["a","b","b"].
                    array.put(schemeId);
                    SettingsStore.putString(context, "clickedSchemeDialogIds", array.toString());
                    return;
                }
            case 5:
                FenneTiaEnterReferralDialog.submitReferralCode((FenneTiaEnterReferralDialog) owner, (Context) data);
                return;
            case 6:
                {
                    VectorFragment fragment = (live.free.tv.fragments.CommentThreadFragment) owner;
                    JSONObject object = (JSONObject) data;
                    fragment.getClass();
                    String channel = object.optString("channel");
                    String video = object.optString("video");
                    // Channel and video are each appended only when non-empty, channel first; when
                    // both are empty, the base URL passes on unchanged.
                    boolean hasChannel = TvUtils.isNotEmptyString(channel);
                    String url = "mbfreetv://play?";
                    if (hasChannel) {
                        url = TvUtils.appendQueryParam("mbfreetv://play?", "channel", channel);
                    }
                    String withVideo = TvUtils.isNotEmptyString(video) ? TvUtils.appendQueryParam(url, "video", video) : url;
                    // Requires the fragment's activity to be a MainPage; its current vector fills
                    // the trace info, which is appended last as mediaLogParams with launch set to
                    // commentThread.
                    VectorSource source = ((MainPage) fragment.activity).getCurrentVector();
                    FeedItem.TraceInfo traceInfo = new FeedItem.TraceInfo();
                    traceInfo.applySource(source);
                    traceInfo.launch = "commentThread";
                    String fullUrl = TvUtils.appendQueryParam(withVideo, "mediaLogParams", traceInfo.toString());
                    SchemeHandler.handleUri(fragment.activity, Uri.parse(fullUrl));
                    return;
                }
            case 7:
                {
                    VectorFragment fragment = (VectorFragment) owner;
                    List list = (List) data;
                    FragmentActivity activity = fragment.activity;
                    String sourceKey = fragment.vectorParams.sourceKey;
                    // Builds a list dialog from the data list; an item click hands the list,
                    // fragment, dialog and source key to TimeSelectListener, and the positive
                    // button only closes the dialog.
                    View view1 = DialogHelper.createListDialogView(activity, activity.getString(R.string.dialog_select_time_title),
                            activity.getString(R.string.dialog_button_cancel));
                    BaseAlertDialog alertDialog = new BaseAlertDialog(activity, "selectTime");
                    alertDialog.setupContentView(view1);
                    SingleChoiceAdapter adapter = new SingleChoiceAdapter(activity, list, -1);
                    ListView view2 = (ListView) view1.findViewById(R.id.dialog_lv);
                    view2.setAdapter(adapter);
                    view2.setOnItemClickListener(new TimeSelectListener(list, fragment, alertDialog, sourceKey, activity));
                    ((TextView) view1.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new DialogCloseClickListener(alertDialog, 2));
                    alertDialog.show();
                    FragmentActivity pageActivity = fragment.activity;
                    // The selectTime event is posted to the tracker's handler after the dialog is
                    // shown, not run inline in this click.
                    EventTracker.getHandler(pageActivity).post(new BlacklistAddTask("selectTime", pageActivity, 0));
                    return;
                }
            case 8:
                RewardCampaignFragment.claimLimitedReward((RewardCampaignFragment) owner, (String) data);
                return;
            case 9:
                CheckInWithProgressBarDialog.onBalanceActionClick((CheckInWithProgressBarDialog) owner, (Context) data);
                return;
            case 10:
                {
                    BaseAlertDialog dialog = (EnterReferralCodeDialog) owner;
                    String referralCode = (String) data;
                    dialog.getClass();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("button", "copyReferralCode");
                    // Logs the button click first, then puts the code on the clipboard as plain
                    // text labelled referralCode and confirms with a toast.
                    Context context = dialog.context;
                    EventTracker.postFragmentEvent(context, "gcc2025ButtonClick", map);
                    ((ClipboardManager) context.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("referralCode", referralCode));
                    TvUtils.showToast(0, context.getString(R.string.points_invite_referral_code_copied));
                    return;
                }
            default:
                {
                    // Reached by kind 11 and by any other value outside 0 to 10, including
                    // negative ones.
                    TweetItem tweetItem = (TweetItem) owner;
                    String value = (String) data;
                    tweetItem.getClass();
                    new UsersBottomSheetDialog(tweetItem.context, value, tweetItem.getStatus()).show();
                    return;
                }
        }
    }

    public RoomClickListener(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    /**
     * Logs the call, then starts the activity unless the intent is null; a null intent is ignored
     * without error.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
