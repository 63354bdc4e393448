/*
 * Turns deep links and in-app actions into navigation. handleScheme parses a URI and either shows
 * a web dialog, opens a store page, or turns a draritra URI's host and query into an action name
 * and JSON params for handle. handle sends "join", "profile" and "create" to helpers that launch
 * RoomActivity, switch MainActivity to the profile destination, or show StartRoomDialog. The
 * helpers share the static Global.isUserInsideRoom flag: when it is set they post a leave event on
 * the default EventBus first. Every activity launch passes through startActivityIntent,
 * launchActivity and startActivitySafely in that order.
 */
package app.draritra.vlive.classes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import androidx.core.os.BundleKt;

import app.draritra.R;
import app.draritra.vlive.events.LeaveRoomEvent;
import app.draritra.vlive.events.LeaveToJoinRoomEvent;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.dialogs.StartRoomDialog;
import app.draritra.vlive.ui.dialogs.WebViewDialog;
import app.draritra.vlive.ui.live.RoomActivity;
import app.draritra.vlive.ui.main.MainActivity;
import app.draritra.vlive.utils.Global;

import com.safedk.android.utils.Logger;

import app.dispatch.AvatarSaveTask;

import java.util.Objects;

import kotlin.Pair;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class ActionHandler {
    /**
     * Returns true when the action was recognized and acted on, and false for unknown, null or
     * empty actions. params is read without a null check, so callers must pass an object;
     * handleScheme always builds one.
     */
    public static boolean handle(Context ctx, String action, JSONObject params) {
        Objects.toString(params);
        if (action == null || action.isEmpty()) {
            return false;
        }

        if (action.equals("join")) {
            return handleJoin(ctx, params);
        } else if (action.equals("profile")) {
            return handleOpenProfile(ctx, params);
        } else if (action.equals("create")) {
            return handleCreateRoom(ctx, params);
        } else {
            return false;
        }
    }

    private static boolean handleCreateRoom(Context ctx, JSONObject params) {
        // The flag is cleared at once, so a second create before the room closes does not post
        // another leave event.
        if (Global.isUserInsideRoom) {
            Global.isUserInsideRoom = false;
            EventBus.getDefault().post(new LeaveRoomEvent());
        }

        // ctx must be an Activity or the cast throws. On the UI thread, runOnUiThread runs the
        // dialog inline, so a BadTokenException from showing it lands in this catch; a posted run
        // happens later, outside it. The method returns true in both cases.
        try {
            ((Activity) ctx).runOnUiThread(() -> showStartRoomDialog(ctx, params));
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return true;
    }

    private static boolean handleJoin(Context ctx, JSONObject params) {
        // optString yields an empty string for a missing key, which the isEmpty check below
        // rejects; endWhenLeave defaults to false.
        String roomId = params.optString("roomId");
        boolean endWhenLeave = params.optBoolean("endWhenLeave", false);
        if (!roomId.isEmpty()) {
            Intent intent = new Intent(ctx, RoomActivity.class);
            // NEW_TASK lets ctx be a non-Activity context; REORDER_TO_FRONT brings an existing
            // RoomActivity forward instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("is-room-owner", false);
            intent.putExtra("room-id", roomId);
            intent.putExtra("end-when-leave", endWhenLeave);

            // Already in a room: the leave-to-join event carries the new room id, and the launch
            // is posted 1500 ms later on a Handler bound to the calling thread's Looper, so this
            // path must run on a thread that has one. The flag is left set here.
            if (Global.isUserInsideRoom) {
                EventBus.getDefault().post(new LeaveToJoinRoomEvent(roomId));
                new Handler().postDelayed(new AvatarSaveTask(0, ctx, intent), 1500);
            } else {
                startActivityIntent(ctx, intent);
            }

            return true;
        }
        return false;
    }

    private static boolean handleOpenProfile(Context ctx, JSONObject params) {
        String userId = params.optString("userId");
        // Returns true for any non-empty userId, even when ctx is not a MainActivity and nothing
        // is opened.
        if (!userId.isEmpty()) {
            if (ctx instanceof MainActivity) {
                if (Global.isUserInsideRoom) {
                    Global.isUserInsideRoom = false;
                    EventBus.getDefault().post(new LeaveRoomEvent());
                }
                Bundle arguments = BundleKt.bundleOf(new Pair<>("userId", userId));
                ((MainActivity) ctx).setNavigationSelected(R.id.cr_navigation_profile_dialog, arguments);
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a URI by scheme: web links open in a dialog, market links open a store page, and
     * draritra links become an action call. Any other scheme, or a null ctx, returns false.
     */
    public static boolean handleScheme(Context ctx, String scheme) {
        // A string with no scheme, such as a bare path, gives a null protocol and returns false.
        Uri url = Uri.parse(scheme);

        String protocol = url.getScheme();
        if (protocol == null || ctx == null) {
            return false;
        }

        if (protocol.equals("http") || protocol.equals("https")) {
            String link = url.toString();
            WebViewDialog dialog = new WebViewDialog(ctx, "", link);
            dialog.show();
            return true;
        } else if (protocol.equals("market")) {
            String appId = url.getQueryParameter("id");
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            // If no app handles the market scheme, the same id is opened as an https store page
            // instead; either way the result is true.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
                startActivityIntent(ctx, intent);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                startActivityIntent(ctx, intent);
            }
            return true;
        } else if (protocol.equals("draritra")) {
            String action = url.getHost();
            if (action == null) {
                return false;
            }

            JSONObject params = new JSONObject();

            for (String key : url.getQueryParameterNames()) {
                if (key == null) {
                    continue;
                }
                // getQueryParameter returns the first value, so a repeated key keeps only its
                // first occurrence.
                String value = url.getQueryParameter(key);
                if (value == null) {
                    continue;
                }

                try {
                    params.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The result of handle is ignored, so an unknown action still returns true here.
            handle(ctx, action, params);
            return true;
        } else {
            return false;
        }
    }

    private static void openStartRoomDialog(Context ctx, JSONObject params) {
        // ctx must be a BaseActivity. An empty from or roomName leaves the dialog's own default,
        // while both flags are always set, defaulting to false.
        StartRoomDialog dialog = new StartRoomDialog((BaseActivity) ctx);

        String from = params.optString("from");
        if (!from.isEmpty()) {
            dialog.setCreateFrom(from);
        }

        String roomName = params.optString("roomName");
        if (!roomName.isEmpty()) {
            dialog.setDefaultRoomName(roomName);
        }

        boolean unlimited = params.optBoolean("unlimited", false);
        boolean assignedTopic = params.optBoolean("assignedTopic", false);
        dialog.setAssignedTopic(assignedTopic);
        dialog.setUnlimited(unlimited);

        dialog.show();
    }

    /**
     * The delayed room launch of handleJoin.
     */
    public static void handle(Context ctx, Intent intent) {
        startActivityIntent(ctx, intent);
    }

    /**
     * Every launch funnels into startActivitySafely, the only place ctx.startActivity is called.
     */
    public static void startActivityIntent(Context ctx, Intent intent) {
        launchActivity(ctx, intent);
    }

    public static void showStartRoomDialog(Context ctx, JSONObject params) {
        openStartRoomDialog(ctx, params);
    }

    private static void launchActivity(Context ctx, Intent intent) {
        startActivitySafely(ctx, intent);
    }

    public static void startActivitySafely(Context ctx, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped silently rather than reaching startActivity.
        if (intent == null) {
            return;
        }

        ctx.startActivity(intent);
    }
}
