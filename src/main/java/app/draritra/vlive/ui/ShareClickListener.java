/*
 * Dispatches a click to one of six actions chosen by kind, casting first and second per case.
 * Three kinds forward the click to static handlers. Kind 3 opens a fan page only while connected,
 * and kind 4 builds a share intent for an invitation code. The default branch opens a commenter's
 * history. The share chooser is launched through startFragmentActivity, which ignores a null
 * intent.
 */
package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fennetia.sdk.giftdetail.GiftDetailView;
import app.fennetia.sdk.giftlist.GiftListMyEntriesAdapter;
import app.fennetia.sdk.results.GiftDetailResult;
import app.fennetia.sdk.results.GiftListMyEntriesResult;

import player.handlers.CommentAdapter;
import app.core.Comment;
import app.dialogs.DialogHelper;
import app.settings.EventTracker;

import com.safedk.android.utils.Logger;

import live.free.tv.MainPage;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

/** Click listener that runs one of several actions, chosen by {@code kind}. */
public final class ShareClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public ShareClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Forwards the edit text, the dialog and the clicked view to BaseActivity.
                BaseActivity.onEditDialogClick((EditText) this.first, (Dialog) this.second, view);
                return;
            case 1:
                GiftDetailView.onDeliveryButtonClick((GiftDetailView) this.first, (GiftDetailResult) this.second, view);
                return;
            case 2:
                GiftListMyEntriesAdapter.onGiftClick((GiftListMyEntriesAdapter) this.first, (GiftListMyEntriesResult.RecordsItem) this.second, view);
                return;
            case 3:
                PersonalFragment personalFragment = (PersonalFragment) this.first;
                JSONObject fanPageInfo = (JSONObject) this.second;
                // The page view is logged before the connection check, so it is recorded even when
                // offline.
                EventTracker.postPageView(personalFragment.activity, "fanPage");
                RecyclerView.RecycledViewPool recycledViewPool = TvUtils.feedViewPool;
                // Reads the static isConnected flag; when it is false, a network error dialog is
                // shown instead of the page.
                if (!ConnectionChangeReceiver.isConnected) {
                    DialogHelper.createNetworkErrorDialog(personalFragment.activity).show();
                    return;
                } else {
                    // The page URL comes from the url key of fanPageInfo.
                    TvUtils.openFacebookPage(personalFragment.activity, fanPageInfo.optString("url"));
                    return;
                }
            case 4:
                PersonalFragment sharingFragment = (PersonalFragment) this.first;

                String invitationCode = (String) this.second;

                // The localized message is formatted with the code, then a fixed share link is
                // appended on its own line.
                String shareMessage = String.format(sharingFragment.activity.getString(R.string.fennetia_invitation_code_share_message), invitationCode) + "\nhttps://short.example/share";
                // A plain-text SEND intent goes through a chooser titled with share_title, so the
                // user picks the target app.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareMessage);
                intent.setType("text/plain");
                startFragmentActivity(sharingFragment, Intent.createChooser(intent, sharingFragment.getString(R.string.share_title)));

                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                arrayMap.put("button", "shareReferralCode");
                // Logs the same event as the copy action in ActionClickListener, but with
                // shareReferralCode as the button, after the chooser is started.
                EventTracker.postFragmentEvent(sharingFragment.activity, "fboxJp2042ButtonClick", arrayMap);
                return;
            default:
                CommentAdapter commentAdapter = (CommentAdapter) this.first;
                Comment comment = (Comment) this.second;
                // Identical to ActionClickListener kind 4: the adapter's context must be a
                // MainPage, and the player is minimized before the history opens.
                MainPage mainPage = (MainPage) commentAdapter.context;
                mainPage.playerContainer.setMinimized(true);
                mainPage.openCommentHistory(comment.userUuid);
                return;
        }
    }

    /** Logs the call and starts the activity; does nothing when there is no intent. */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Fragment.startActivity throws IllegalStateException if the fragment is not attached to a
        // host.
        fragment.startActivity(intent);
    }
}
