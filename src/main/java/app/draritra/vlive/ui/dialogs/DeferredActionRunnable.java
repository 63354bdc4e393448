/*
 * Lets one Runnable class carry several small deferred jobs: running a stored continuation,
 * opening the keyboard, handling a scheme address, a player state change, two analytics events,
 * and saving a list in guide preferences. The constructor only stores kind, first and second;
 * nothing is checked until run.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;
import android.widget.EditText;

import app.core.SchemeHandler;
import app.core.TvList;
import app.settings.EventTracker;
import app.settings.GuidePrefs;

import live.free.tv.player.YouTubePlayer;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;

/**
 * Runs one of several posted actions, chosen by kind, on first and second; each kind casts them
 * to its own types, so a mismatched pair throws ClassCastException when run.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
            case 5:
            case 9: {
                // The continuation (after the splash, the interstitial or a sent address) runs
                // once its wait is over; first only names who waited.
                Runnable continuation = (Runnable) second;
                // A null continuation makes these kinds do nothing.
                if (continuation != null) {
                    continuation.run();
                }
                return;
            }
            case 6:
                // Context comes from first and the edit field from second.
                TvUtils.showKeyboard((Context) first, (EditText) second);
                return;
            case 7: {
                // The context is taken from the edit field itself, so first is not read here.
                EditText editText = (EditText) second;
                TvUtils.showKeyboard(editText.getContext(), editText);
                return;
            }
            case 8: {
                Dialog dialog = (Dialog) first;
                // The address string in second is parsed and handled with the dialog's context;
                // the dialog is not dismissed here.
                SchemeHandler.handleUri(dialog.getContext(), Uri.parse((String) second));
                return;
            }
            case 10:
                // first is the player and second the state string, both handed to the static
                // handler.
                YouTubePlayer.handleStateChange((YouTubePlayer) first, (String) second);
                return;
            case 12: {
                // A fresh map per run is filled with the channel's params before logging, so
                // separate runs never share params.
                ArrayMap<String, Object> params = new ArrayMap<>();
                EventTracker.addChannelParams((TvList) first, params);
                EventTracker.logEvent((Context) second, "favoriteRemove", params);
                return;
            }
            case 13: {
                ArrayMap<String, Object> params = new ArrayMap<>();
                // first is stored as it is, of any type, under showInstruction.
                params.put("showInstruction", first);
                EventTracker.logEvent((Context) second, "googleHomeClick", params);
                return;
            }
            default:
                // Every other kind, 14 included, stores a list in the guide preferences under the
                // key first; only the editor is written, the commit is scheduled by the caller.
                GuidePrefs.editor.putString((String) first, ((JSONArray) second).toString());
        }
    }
}
