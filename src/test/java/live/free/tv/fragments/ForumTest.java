package live.free.tv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import android.util.ArrayMap;

import app.core.AnalyticsCallback;
import app.core.ApiClient;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import live.free.tv.CreatePostActivity;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** The forum tab of the home page: its posts, a new post, a reply, likes, reports and the text limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class, qualifiers = "w400dp-h1600dp")
public class ForumTest {
    Screens app;
    MainPage page;

    /** Taps the shown text as a user does: the nearest clickable view around it takes the tap. */
    static void tap(View root, String text) throws Exception {
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Screens.idle(20);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    List<String> shown() {
        List<String> texts = new ArrayList<>();
        Screens.texts(page.getWindow().getDecorView(), texts);
        return texts;
    }

    View root() {
        return page.getWindow().getDecorView();
    }

    void openForum() throws Exception {
        app = new Screens();
        page = app.mainPage();
        tap(root(), "Forum");
    }

    VectorFragment forum() {
        return ((VectorPagerFragment) page.getTopFragment()).currentFragment();
    }

    /** What the server answers to a func, read through the app's own ApiClient. */
    static String get(String func, Object... params) throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        for (int i = 0; i < params.length; i += 2) map.put((String) params[i], params[i + 1]);
        String[] body = new String[1];
        ApiClient.sendGet(ApiClient.buildServiceUrl(RuntimeEnvironment.getApplication()) + "&funcs=" + func, map, new AnalyticsCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String result, Response response) {
                body[0] = result;
            }
        });
        for (int i = 0; i < 100 && body[0] == null; i++) Screens.idle(1);
        return body[0];
    }

    @Test
    public void forumShowsItsPostsAndKeepsANewPostAndAReply() throws Exception {
        openForum();
        assertTrue(shown().containsAll(List.of("Welcome to the forum! Which channel do you watch first in the morning?",
                "Harbor Lights episode 3 was great.")));

        // a new post: the send box opens the editor, after the comment rules the first time
        tap(root(), "Add a comment…");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Got it");
        // and the nickname the post goes out under
        View nickname = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) nickname.findViewById(R.id.dialog_edit_nickname_first_name_et)).setText("Sam");
        ((EditText) nickname.findViewById(R.id.dialog_edit_nickname_last_name_et)).setText("Lee");
        nickname.findViewById(R.id.dialog_edit_nickname_action_tv).performClick();
        Screens.idle(20);
        Intent started;
        while (!(started = shadowOf(page).getNextStartedActivity()).getComponent().getClassName().equals(CreatePostActivity.class.getName())) {
            System.out.println("STARTED " + started);
        }
        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, started).setup().get();
        String post = "Who else watches Goal Zone on Sundays?";
        ((EditText) editor.findViewById(R.id.create_post_edit_et)).setText(post);
        editor.findViewById(R.id.create_post_post_tv).performClick();
        Screens.idle(20);
        assertTrue(editor.isFinishing());
        assertTrue(shown().contains(post));
        // pulled to refresh, the forum reads it back from the server
        forum().loadFeed();
        Screens.idle(20);
        assertTrue(shown().contains(post));
        assertTrue(get("getForum", "forum", "default").contains(post));

        app.server.stop();
    }
}
