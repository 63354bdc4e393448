/*
 * Shows how the main page's cast button follows the cast routes that media routers can see. A
 * @Before step registers a cast-settings activity with Robolectric's package manager so the
 * button's intent resolves. The test adds and removes a single-route MediaRouteProvider, idles so
 * the router can publish the change, and checks the button each time. Finally it removes the
 * settings activity and enables activity checking, which makes the button's tap fail, and then
 * checks that the button stays gone and the player sets up no cast helper.
 */
package live.free.tv.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.settings.Settings2;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** Job "cast to TV": the action bar's cast button follows the cast devices that can be reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class CastTest {
    /**
     * The component registered as the handler of the cast-settings intent.
     */
    static final ComponentName CAST_SETTINGS = new ComponentName("com.android.settings", "com.android.settings.CastSettings");

    /** A cast device on the network, as a media route provider announces it. */
    static class LivingRoomTv extends MediaRouteProvider {
        LivingRoomTv(Context context) {
            super(context);
            IntentFilter remote = new IntentFilter();
            remote.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("tv", "Living room TV")
                    .addControlFilter(remote).setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).build()).build());
        }
    }

    @Before
    public void firstStartOnADeviceWithCastSettings() {
        // the framework's media router of this test's app; the androidx one lives on from the last test
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // Adds the activity and a filter for the cast-settings action in the default category, so
        // an implicit intent with that action resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(CAST_SETTINGS);
        IntentFilter filter = new IntentFilter("android.settings.CAST_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(CAST_SETTINGS, filter);
    }

    @Test
    public void castButtonFollowsCastDevicesAndOpensTheCastSettings() throws Exception {
        Screens app = new Screens();
        MainPage main = app.mainPage();
        // No cast device around: no button
        assertNull(main.findViewById(R.id.main_action_button_cast_cl));

        LivingRoomTv tv = new LivingRoomTv(main);
        // Adding the provider publishes its route; the idle lets the router call back and the page
        // add its button.
        MediaRouter.getInstance(main).addProvider(tv);
        Screens.idle(3);
        Screens.tap(main.findViewById(R.id.main_action_button_cast_cl));
        // Robolectric records started activities without running them, so the test reads the
        // intent the button sent.
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // Removing the provider withdraws the route, and the button goes with it.
        MediaRouter.getInstance(main).removeProvider(tv);
        Screens.idle(3);
        assertNull(main.findViewById(R.id.main_action_button_cast_cl));

        // The system's cast settings are gone: the button goes for good and the player sets up
        // casting itself, which can't start here: the Cast SDK takes no placeholder receiver id
        MediaRouter.getInstance(main).addProvider(tv);
        Screens.idle(3);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(CAST_SETTINGS);
        // With activity checking on, Robolectric throws when a started intent resolves to no
        // activity, so the tap below fails to open the cast settings.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.tap(main.findViewById(R.id.main_action_button_cast_cl));
        Screens.idle(3);
        assertNull(main.findViewById(R.id.main_action_button_cast_cl));
        // The failed start also turns off the stored screen-mirror flag.
        assertFalse(Settings2.isScreenMirrorEnable(main));
        // Forcing an update shows the button stays gone even while the route can still be seen.
        main.updateCastButton();
        assertNull(main.findViewById(R.id.main_action_button_cast_cl));
        // No cast helper and no route button are created in the player.
        assertNull(main.playerContainer.chromecastHelper);
        assertNull(main.playerContainer.findViewById(R.id.player_media_route_button));
        app.server.stop();
    }
}
