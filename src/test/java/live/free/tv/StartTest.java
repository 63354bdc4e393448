package live.free.tv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the launcher activity of the manifest, then each activity it
 * opens, against the stand-in server. With -Dstart.print=true it prints every screen (activity,
 * texts, tabs) and saves a PNG of it to target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    static final boolean PRINT = Boolean.getBoolean("start.print");
    int screens;
    ActivityController<? extends Activity> shown;

    /** GlobalApplication after the manifest's content providers, in the order Android runs them. */
    public static class App extends GlobalApplication {
        @Override
        public void onCreate() {
            try {
                List<ProviderInfo> providers = new ArrayList<>(Arrays.asList(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers));
                providers.sort((a, b) -> b.initOrder - a.initOrder);
                for (ProviderInfo p : providers) {
                    Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e2b7d4e61");
            super.onCreate();
        }
    }

    @Test
    public void firstStartReachesMainPageWithItsTabs() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("freetv.server", "http://127.0.0.1:" + server.port());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("live.free.tv_us");
        Activity onboarding = show(next(show(launcher)));
        // pick interests, go on
        ViewGroup interests = onboarding.findViewById(live.free.tv_us.R.id.onboarding_section_interest_recycleView);
        interests.getChildAt(0).performClick();
        interests.getChildAt(1).performClick();
        onboarding.findViewById(live.free.tv_us.R.id.onboarding_action_tv).performClick();
        Activity main = show(next(onboarding));
        assertEquals(MainPage.class, main.getClass());
        assertEquals(List.of("Home", "Channels", "News", "Yours", "Me"), tabs(main));
        // a later start
        show(next(show(launcher)));
        server.stop();
    }

    /** Opens the activity the intent names, as Android does: the one shown before pauses and stops. */
    Activity show(Intent intent) throws Exception {
        if (shown != null) {
            shown.pause().stop();
        }
        shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Activity a = shown.get();
        idle(30);
        if (PRINT) {
            List<String> texts = new ArrayList<>();
            texts(a.getWindow().getDecorView(), texts);
            System.out.println("SCREEN " + a.getClass().getName() + "\n  texts: " + texts + "\n  tabs: " + tabs(a));
            View root = a.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String png = "target/start-" + ++screens + ".png";
            System.out.println("  screen: " + png);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return a;
    }

    Intent next(Activity from) throws Exception {
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(1);
        }
        throw new AssertionError(from.getClass().getName() + " opened no activity");
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect()) && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static List<String> tabs(Activity a) {
        List<String> tabs = new ArrayList<>();
        View bar = a.findViewById(live.free.tv_us.R.id.main_tab_ll);
        for (int i = 0; bar instanceof ViewGroup && i < ((ViewGroup) bar).getChildCount(); i++) {
            TextView t = ((ViewGroup) bar).getChildAt(i).findViewById(live.free.tv_us.R.id.tab_tv);
            tabs.add(t == null ? "" : t.getText().toString());
        }
        return tabs;
    }
}
