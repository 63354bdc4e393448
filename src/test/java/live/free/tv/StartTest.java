package live.free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import java.util.List;

import com.mikepenz.iconics.view.IconicsImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The first start, as README's start command runs it: launcher, onboarding, main screen; then a later start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void firstStartReachesMainPageWithItsTabs() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        assertEquals(List.of("Home", "Channels", "News", "Yours", "Me", "Live"), Screens.tabs(main));
        // the action bar's search and push-centre buttons show icons of their own
        assertNotEquals(((IconicsImageView) main.findViewById(live.free.tv_us.R.id.main_action_bar_search_iv)).getIcon().getIcon(),
                ((IconicsImageView) main.findViewById(live.free.tv_us.R.id.main_action_bar_push_center_iv)).getIcon().getIcon());
        // a later start goes straight to the main screen
        assertEquals(MainPage.class, app.show(app.next(app.show(app.launcher()))).getClass());
        app.server.stop();
    }
}
