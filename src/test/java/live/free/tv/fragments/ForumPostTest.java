package live.free.tv.fragments;

import static live.free.tv.fragments.ForumScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import live.free.tv.CreatePostActivity;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** The forum tab of the home page: its posts, a new post and a reply, each read back from the server.
 * In a class of its own: the app keeps per-process state in static fields, which a test run before it would leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class, qualifiers = "w400dp-h1600dp")
public class ForumPostTest {
    Screens app;
    MainPage page;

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
    public void forumShowsItsPostsAndKeepsANewPostAndAReply() throws Exception {
        openForum();
        assertTrue(shown().containsAll(List.of("Welcome to the forum! Which channel do you watch first in the morning?",
                "Harbor Lights episode 3 was great.")));

        // a new post: the send box opens the editor
        tap(root(), "Add a comment…");
        passCommentDialogs();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CreatePostActivity.class.getName(), started.getComponent().getClassName());
        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, started).setup().get();
        String post = "Who else watches Goal Zone on Sundays?";
        ((EditText) editor.findViewById(R.id.create_post_edit_et)).setText(post);
        Screens.tap(editor.findViewById(R.id.create_post_post_tv));
        Screens.idle(20);
        assertTrue(editor.isFinishing());
        assertTrue(shown().contains(post));
        // pulled to refresh, the forum reads it back from the server
        forum().loadFeed();
        Screens.idle(20);
        assertTrue(shown().contains(post));
        assertTrue(get("getForum", "forum", "default").contains(post));

        // a reply to the first post
        forum().mListView.setSelection(0);
        Screens.idle(5);
        Screens.tap(row(root(), "Welcome to the forum! Which channel do you watch first in the morning?").findViewById(R.id.vectoritem_tweet_reply_ll));
        Screens.idle(20);
        VectorFragment top = (VectorFragment) page.getTopFragment();
        assertTrue(shown().contains("@Anna World News 24/7, always."));
        Screens.tap(root().findViewById(R.id.comment_send_placeholder));
        Screens.idle(10);
        String reply = "City Desk, with my coffee.";
        ((EditText) root().findViewById(R.id.comment_send_et)).setText(reply);
        Screens.tap(root().findViewById(R.id.comment_send_iv));
        Screens.idle(20);
        // a reply to Anna's post names her
        assertTrue(shown().contains("@Anna " + reply));
        top.loadFeed();
        Screens.idle(20);
        assertTrue(shown().contains("@Anna " + reply));
        assertTrue(get("getCommentReplies", "replyTo", "f1").contains(reply));

        // the forum's comment thread, opened by its link: Ben's reply under Anna's post names her
        page = (MainPage) app.show(new Intent(Intent.ACTION_VIEW, Uri.parse("mbfreetv://navigate?type=page&page=commentThread&commentThreadType=forum&forum=default"))
                .setClassName("live.free.tv_us", MainPage.class.getName()));
        Screens.idle(20);
        assertTrue(shown().toString(), shown().contains("@Anna World News 24/7, always."));

        app.server.stop();
    }
}
