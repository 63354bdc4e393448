/*
 * Walks a first start from the launcher through onboarding to the main screen. It checks the six
 * tab titles and that the Home tab's icon font yields a typeface, then checks that a later start
 * opens MainPage directly. The second test puts a splash setting on the server before the first
 * start and checks that the later start still reaches MainPage.
 */
package live.free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;
import java.util.Map;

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
        // the tabs' icons draw with the icon font that the app carries in its assets
        ImageView home = Screens.tab(main, "Home").findViewById(live.free.tv_us.R.id.tab_iv);
        // Fails if the tab icon is not an IconicsDrawable or if its typeface cannot be obtained
        // from the app's context.
        assertNotNull(((IconicsDrawable) home.getDrawable()).getIcon().getTypeface().getTypeface(main));
        // a later start goes straight to the main screen
        assertEquals(MainPage.class, app.show(app.next(app.show(app.launcher()))).getClass());
        app.server.stop();
    }

    @Test
    public void laterStartWithASplashThatListsNoAppsToSkipReachesMainPage() throws Exception {
        // a splash to show again, sent without a skipIfInstalled list, crashed every start after onboarding
        Screens app = new Screens();
        // Set before the first start, so the server carries this splash from the beginning, with
        // an id and a repeat count but no skipIfInstalled key.
        app.server.clientSetting("splashSettings", Map.of("id", "spring", "repeat", 2));
        app.mainPage();
        assertEquals(MainPage.class, app.show(app.next(app.show(app.launcher()))).getClass());
        app.server.stop();
    }
}
