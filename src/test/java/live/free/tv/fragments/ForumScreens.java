/*
 * User-level helpers shared by the forum tests, all static. Views are found by their shown text;
 * the comment-rules and nickname dialogs are passed only if they appear; and the server is read
 * through the app's own ApiClient, by polling idle steps until the callback has filled in the
 * body. No state lives here besides the callers' views and the server the harness started.
 */
package live.free.tv.fragments;

import android.app.Dialog;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.AnalyticsCallback;
import app.core.ApiClient;
import live.free.tv.Screens;
import live.free.tv_us.R;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What ForumTest does as a user: taps shown texts, passes the comment dialogs, reads the server through ApiClient. */
public final class ForumScreens {
    /** Taps the shown text as a user does: the view around it that takes touches gets the tap. */
    static void tap(View root, String text) throws Exception {
        Screens.tap(find(root, text));
        Screens.idle(20);
    }

    /**
     * contentEquals compares against the CharSequence without converting it to a String first.
     * Pre-order and shown-only, so the first visible match in tree order wins; null when there is
     * none.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The comment rules (first time) and the nickname a post goes out under (until one is set); a
     * later test in this JVM may find them passed by the app's static settings.
     */
    static void passCommentDialogs() throws Exception {
        // The rules dialog with "Got it" comes first. The latest dialog is read again after it,
        // because the nickname dialog may have opened on top. Each step runs only if its dialog is
        // showing, so calling this when neither appears does nothing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && find(d.getWindow().getDecorView(), "Got it") != null) {
            tap(d.getWindow().getDecorView(), "Got it");
            d = ShadowDialog.getLatestDialog();
        }
        if (d != null && d.isShowing() && d.findViewById(R.id.dialog_edit_nickname_first_name_et) != null) {
            ((EditText) d.findViewById(R.id.dialog_edit_nickname_first_name_et)).setText("Sam");
            ((EditText) d.findViewById(R.id.dialog_edit_nickname_last_name_et)).setText("Lee");
            Screens.tap(d.findViewById(R.id.dialog_edit_nickname_action_tv));
            Screens.idle(20);
        }
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        // Climbs parents from the found text to the direct child of a ListView. The text must be
        // shown and must sit inside a ListView row.
        View v = find(root, text);
        while (!(v.getParent() instanceof android.widget.ListView)) v = (View) v.getParent();
        return v;
    }

    /** What the server answers to a func, read through the app's own ApiClient. */
    static String get(String func, Object... params) throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Params come in key, value pairs: get("getForum", "forum", "default") puts forum mapped
        // to default.
        for (int i = 0; i < params.length; i += 2) map.put((String) params[i], params[i + 1]);
        // A one-element array so the anonymous callback can hand its result back.
        String[] body = new String[1];
        ApiClient.sendGet(ApiClient.buildServiceUrl(RuntimeEnvironment.getApplication()) + "&funcs=" + func, map, new AnalyticsCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String result, Response response) {
                body[0] = result;
            }
        });
        // Waits up to 100 idle steps; returns null if no success has arrived by then.
        for (int i = 0; i < 100 && body[0] == null; i++) Screens.idle(1);
        return body[0];
    }

    static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        Screens.texts(v, texts);
        return texts;
    }
}
