package live.free.tv;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.SettingsStore;
import backend.StandInServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app as a user would, from the manifest's launcher through each activity it
 * opens, against the stand-in server. Tests use it with {@code @Config(application = Screens.App.class)}.
 * With -Dstart.print=true it prints every screen (activity, texts, tabs) and saves a PNG of it to
 * target/start-N.png.
 */
public class Screens {
    static final boolean PRINT = Boolean.getBoolean("start.print");
    int screens;
    ActivityController<? extends Activity> shown;
    public StandInServer server;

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

    /**
     * A fresh install: the preferences kept in memory by an earlier test in this process go, as a
     * new install has none. Starts the stand-in server and points the app at it.
     */
    public Screens() throws Exception {
        SettingsStore.settingsCache = null;
        GuidePrefs.prefs = null;
        GuidePrefs.editor = null;
        Settings2.values.clear();
        // Robolectric clears the framework MediaRouter's static state after each test, while the
        // androidx router that this process keeps still uses it; getting the service sets it again.
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        server = StandInServer.start(0);
        System.setProperty("freetv.server", "http://127.0.0.1:" + server.port());
    }

    public Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("live.free.tv_us");
    }

    /** A first start: launcher, onboarding (two interests picked), then the main screen. */
    public MainPage mainPage() throws Exception {
        Activity onboarding = show(next(show(launcher())));
        ViewGroup interests = onboarding.findViewById(live.free.tv_us.R.id.onboarding_section_interest_recycleView);
        tap(interests.getChildAt(0));
        tap(interests.getChildAt(1));
        tap(onboarding.findViewById(live.free.tv_us.R.id.onboarding_action_tv));
        return (MainPage) show(next(onboarding));
    }

    /** Opens the activity the intent names, as Android does: the one shown before pauses and stops. */
    public Activity show(Intent intent) throws Exception {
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

    public Intent next(Activity from) throws Exception {
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(1);
        }
        throw new AssertionError(from.getClass().getName() + " opened no activity");
    }

    /** The scheduled alarm whose intent has this action, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, String action) {
        return alarms.getScheduledAlarms().stream().filter(a -> action.equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().orElse(null);
    }

    /** Lets the app run until done holds, for at most about ten seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            org.junit.Assert.assertTrue(i < 100);
            idle(1);
        }
    }

    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /**
     * A user's touch on the view: scrolled into sight, then down and up at the middle of its visible
     * part, sent to its window as the screen sends it, so it reaches whatever there takes touches.
     */
    public static void tap(View v) throws InterruptedException {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(1);
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.isEmpty()) {
            throw new AssertionError("nothing there to touch: " + v);
        }
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle(3);
    }

    public static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect()) && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The main screen's tab with this title. */
    public static View tab(Activity a, String title) {
        return ((ViewGroup) a.findViewById(live.free.tv_us.R.id.main_tab_ll)).getChildAt(tabs(a).indexOf(title));
    }

    public static List<String> tabs(Activity a) {
        List<String> tabs = new ArrayList<>();
        View bar = a.findViewById(live.free.tv_us.R.id.main_tab_ll);
        for (int i = 0; bar instanceof ViewGroup && i < ((ViewGroup) bar).getChildCount(); i++) {
            TextView t = ((ViewGroup) bar).getChildAt(i).findViewById(live.free.tv_us.R.id.tab_tv);
            tabs.add(t == null ? "" : t.getText().toString());
        }
        return tabs;
    }
}
