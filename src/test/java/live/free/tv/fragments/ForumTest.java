/*
 * Robolectric tests of the forum's likes, reports and text limits, each opening the forum on a
 * fresh harness. Results are checked on screen, after a feed reload, and on the server: likes
 * through ForumScreens.get, reports through Kept. A report fills a static blacklist that hides the
 * reported post on this device, so @Before clears that cache between tests in one JVM. The second
 * test also stops the server partway through to see an unsent post taken back.
 */
package live.free.tv.fragments;

import static live.free.tv.fragments.ForumScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import java.util.List;

import app.settings.LocalDataStore;
import app.settings.Settings2;
import backend.Kept;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import live.free.tv.CreatePostActivity;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** The forum tab of the home page: likes, reports and the text limit (a new post and a reply: ForumPostTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class, qualifiers = "w400dp-h1600dp")
public class ForumTest {
    Screens app;
    MainPage page;

    /** Static state an earlier test in this JVM left: the blacklist its report filled. */
    @Before
    public void freshBlacklist() {
        // Without this, a post reported by an earlier test would be hidden here from the start.
        LocalDataStore.blacklistCache = null;
    }

    List<String> shown() {
        return texts(root());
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

    @Test
    public void aLikeCountsTillTakenBackAndAReportedPostIsSentAndHidden() throws Exception {
        openForum();
        String post = "Harbor Lights episode 3 was great.";
        String me = Settings2.getUniqueUuid(page);
        Screens.tap(row(root(), post).findViewById(R.id.vectoritem_tweet_like_ll));
        Screens.idle(10);
        assertTrue(texts(row(root(), post)).contains("1 like"));
        // The raw answer holds the likers' ids, so finding the uuid means this device's like was
        // recorded.
        assertTrue(get("getCommentLikes", "messageId", "f2").contains(me));
        forum().loadFeed();
        Screens.idle(20);
        assertTrue(texts(row(root(), post)).contains("1 like"));
        // a second tap takes the like back
        Screens.tap(row(root(), post).findViewById(R.id.vectoritem_tweet_like_ll));
        Screens.idle(10);
        assertFalse(texts(row(root(), post)).contains("1 like"));
        assertFalse(get("getCommentLikes", "messageId", "f2").contains(me));

        String welcome = "Welcome to the forum! Which channel do you watch first in the morning?";
        // The report icon opens a menu; "Report comment" opens a second dialog with a list of
        // reasons.
        Screens.tap(row(root(), post).findViewById(R.id.vectoritem_tweet_report_iv));
        Screens.idle(10);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report comment");
        // Read after the menu tap, because the reasons dialog is now the latest one.
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = reasons.findViewById(R.id.dialog_lv);
        Screens.tap(list.getChildAt(0));
        tap(reasons, "OK");
        assertEquals("Thanks, the comment was reported.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Kept.reports(app.server, "f2").size());
        // the reported post is blocked on this device: the forum no longer shows it
        forum().loadFeed();
        Screens.idle(20);
        assertNull(find(root(), post));
        assertTrue(shown().contains(welcome));
        app.server.stop();
    }

    @Test
    public void commentTextLimitShortPostsAndAPostTheServerCannotTake() throws Exception {
        // 600 characters are typed, 500 are kept, and the counter reads "500/500".
        openForum();
        // commentSettings.textLimit (500) caps the comment input
        Screens.tap(row(root(), "Welcome to the forum! Which channel do you watch first in the morning?").findViewById(R.id.vectoritem_tweet_reply_ll));
        Screens.idle(20);
        Screens.tap(root().findViewById(R.id.comment_send_placeholder));
        EditText input = root().findViewById(R.id.comment_send_et);
        input.setText("a".repeat(600));
        assertEquals(500, input.length());
        assertEquals("500/500", ((TextView) root().findViewById(R.id.comment_send_text_limit_tv)).getText().toString());
        // The input is emptied before going back, and the back press leaves the reply page so the
        // forum's send box shows again.
        input.setText("");
        page.onBackPressed();
        Screens.idle(10);

        // a post under 20 characters is not sent
        tap(root(), "Add a comment…");
        passCommentDialogs();
        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.create_post_edit_et)).setText("Too short");
        Screens.tap(editor.findViewById(R.id.create_post_post_tv));
        // "Too short" has 9 characters, under the 20 needed: a toast shows and the editor stays
        // open.
        assertEquals("Write at least 20 characters.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // with the server gone the post shown at once is taken back
        app.server.stop();
        String post = "Nobody will read this one, sadly.";
        ((EditText) editor.findViewById(R.id.create_post_edit_et)).setText(post);
        Screens.tap(editor.findViewById(R.id.create_post_post_tv));
        Screens.idle(30);
        assertNull(find(root(), post));
    }
}
