/*
 * Sets up process-wide services each time the process starts: the WebView data directory, a main
 * handler, a Picasso singleton that uses a shared memory cache and routes requests through a
 * ServerOverride interceptor, a chaining crash handler, Crashlytics device keys, a Firebase
 * instance-id callback, OneSignal push on most devices, and Iconics fonts. The static post helpers
 * create their handler threads lazily on first use and then reuse them. The crash handler reports
 * each crash and may swallow it based on a stored list; otherwise it passes the crash to the
 * handler that was installed before it.
 */
package live.free.tv;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import app.fennetia.sdk.winlist.WinListCallback;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.entypo_typeface_library.Entypo;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.foundation_icons_typeface_library.FoundationIcons;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;


import com.google.firebase.crashlytics.FirebaseCrashlytics;


import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

import com.mikepenz.iconics.Iconics;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.ErrorTask;
import app.core.ServerOverride;


import dispatch.SplashTask;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;
import live.free.tv.push.TvOneSignalNotificationOpenHandler;

public class GlobalApplication extends Application {
    public static boolean initialized = false;
    /**
     * Set in onCreate, so it is null for code that runs earlier.
     */
    public static Context appContext;

    /**
     * Each of these handlers is created on first use by the post helpers below, except
     * mainHandler, which onCreate also assigns.
     */
    public static Handler mainHandler;
    public static Handler backgroundHandler;
    public static Handler pushHandler;

    /**
     * Passed to OneSignal.setAppId during onCreate.
     */
    public final String appKey = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Captured in onCreate just before crashHandler replaces it, so crashHandler can delegate to
     * it.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public static LruCache imageCache;


    /**
     * Runs on the crashing thread; the ErrorTask is only queued on the tracker's handler and
     * executes later on that handler's thread.
     */
    public final Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread e, Throwable error) {
            // Despite the name, this is error.toString(), the exception class plus its message,
            // not the stack trace. For example, a list entry "OutOfMemory" matches
            // "java.lang.OutOfMemoryError: ...".
            String stackTrace = error.toString();
            String className = error.getClass().toString();

            Context context = getApplicationContext();

            Handler handler = EventTracker.getHandler(context);
            Runnable runnable = new ErrorTask(className, stackTrace, context);

            handler.post(runnable);

            // Records the current session count as the last session that crashed, before the crash
            // is possibly handed on.
            SettingsStore.putInt(Settings2.getSessionCount(context), context, "lastCrashedSession");

            // Crashes whose description contains an entry of this list are not passed on to the default handler
            JSONArray shouldNotHandleCrashList = SettingsStore.getJsonArray(context, "shouldNotHandleCrashList", "[]");

            // A matching entry returns early, so the default handler is never called for that
            // crash; an entry that cannot be read as a string is skipped, and the default "[]"
            // filters nothing.
            for (int i = 0; i < shouldNotHandleCrashList.length(); i++) {
                try {
                    if (stackTrace.contains(shouldNotHandleCrashList.getString(i))) {
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            defaultExceptionHandler.uncaughtException(e, error);
        }
    };


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files are loadable by
        // the time onCreate needs them.
        MultiDex.install(this);

    }

    /**
     * The first call starts a HandlerThread that is never quit; after that, every runnable runs in
     * posting order on that one thread.
     */
    public static void postToBackground(Runnable runnable) {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("applicationBackgroundHandlerThread");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        backgroundHandler.post(runnable);
    }

    /**
     * new Handler() binds to the calling thread's looper, which only matters before onCreate has
     * set mainHandler on the main thread.
     */
    public static void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        mainHandler.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMs) {
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        mainHandler.postDelayed(runnable, delayMs);
    }

    /**
     * A separate thread keeps delayed push work from waiting behind tasks queued on the background
     * thread.
     */
    public static void postToPushDelayed(Runnable runnable, long delayMs) {
        if (pushHandler == null) {
            HandlerThread thread = new HandlerThread("pushHandlerThread");
            thread.start();
            pushHandler = new Handler(thread.getLooper());
        }
        pushHandler.postDelayed(runnable, delayMs);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Llive/free/tv/GlobalApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        this.appContext = this.getApplicationContext();

        String processName = null;
        // Finds this process's name by matching its pid; the name stays null if the list is null
        // or has no match.
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() != null)
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    processName = processInfo.processName;
                    break;
                }
            }

        // From Android P, WebView needs a distinct data directory per process, so the directory is
        // suffixed with the process name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (processName != null) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        mainHandler = new Handler();
        // Picasso's own memory cache, kept so that MainPage can clear it when memory runs low.
        if (imageCache == null) {
            imageCache = new LruCache(this);
            Picasso.setSingletonInstance(new Picasso.Builder(this).memoryCache(imageCache).downloader(new OkHttp3Downloader(new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build())).build());
        }

        // The order matters: capturing after installing would make crashHandler delegate to
        // itself.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        try {

            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            FirebaseCrashlytics core = crashReporter;

            // Memory classes are in megabytes and are stored as strings alongside the device and
            // process keys for crash reports.
            core.setCustomKey("heapSize", Integer.toString(am.getMemoryClass()));
            core.setCustomKey("largeHeapSize", Integer.toString(am.getLargeMemoryClass()));
            core.setCustomKey("deviceManufacturer", Build.MANUFACTURER);
            core.setCustomKey("deviceModel", Build.MODEL);
            core.setCustomKey("process", (processName == null) ? "" : processName);
            GlobalApplication.postToBackground((Runnable) new SplashTask(6, this, crashReporter));

        } catch (Exception exception ) {
            exception.printStackTrace();
        }

        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new WinListCallback(this, 1));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        try {

            // Push is initialised unless the device is an Alco TV device or a TINNO SUGAR T35, T30
            // or T20.
            if (!((Build.MANUFACTURER.equals("Alco")) && TvUtils.isTvDevice(this.getApplicationContext())) &&
                !((Build.MANUFACTURER.equals("TINNO")) && ((Build.MODEL.equals("SUGAR T35")) || (Build.MODEL.equals("SUGAR T30")) || (Build.MODEL.equals("SUGAR T20")) ))) {
                // Sends DEBUG-level output to the log and shows no visual alerts; the context is
                // initialised before the app id and open handler are set.
                OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE);
                OneSignal.initWithContext(this);
                OneSignal.setAppId(appKey);
                OneSignal.setNotificationOpenedHandler(new TvOneSignalNotificationOpenHandler());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Iconics is initialised before any fonts are registered; a failure at any step skips
            // the fonts after it.
            Iconics.init(this.getApplicationContext());
            Iconics.registerFont(new GoogleMaterial());
            Iconics.registerFont(new FontAwesome());
            Iconics.registerFont(new Entypo());
            Iconics.registerFont(new CommunityMaterial());
            Iconics.registerFont(new FoundationIcons());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
