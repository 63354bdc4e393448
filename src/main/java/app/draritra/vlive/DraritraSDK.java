/*
 * Holds one shared instance through which the host app starts the live-rooms screens and installs
 * its callbacks. init passes the application context and a ClientInfo to DraritraManager. show and
 * handleAction both build the same launch intent for OnboardingActivity, and handleAction adds the
 * action and its JSON parameters to it as string extras. The listener fields are plain references
 * that the host app sets and the rest of the code reads through the getters, as RtmMessageManager
 * does with the analysis listener.
 */
package app.draritra.vlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.draritra.vlive.onboarding.OnboardingActivity;

import com.facebook.CallbackManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Entry point of the live rooms for the host app: it starts the live-rooms screens and holds the
 * listeners through which the host app logs, notifies and shares its user's details.
 */
public class DraritraSDK {
    /**
     * Created lazily by getInstance and kept for the whole process, so every listener set on it
     * stays referenced until it is replaced.
     */
    private static DraritraSDK sInstance;

    /**
     * Each listener below stays null until the host app calls its setter, so readers check for
     * null before using it.
     */
    private AnalysisListener mAnalysisListener;
    private NotificationListener mNotificationListener;
    private ClientUserInfoInterface mClientUserInfoInterface;
    private ClientConfigInterface mClientConfigInterface;
    private LifecycleListener mLifecycleListener;
    private EventListener mEventListener;
    private FacebookLoginManagerListener mFacebookLoginManagerListener;
    private TwitterLoginManagerListener mTwitterLoginManagerListener;
    private InstagramLoginManagerListener mInstagramLoginManagerListener;
    private CallbackManager mFacebookCallbackManager;

    /**
     * Synchronized so that two threads making the first call at once still end up with one shared
     * instance.
     */
    public static synchronized DraritraSDK getInstance() {
        if (sInstance == null) {
            sInstance = new DraritraSDK();
        }
        return sInstance;
    }

    /**
     * appId and appVersion name the host app; clientId is its id for this device.
     */
    public void init(Context context, String appId, String appVersion, String clientId) {
        // Only the application context is passed on, so DraritraManager never receives the
        // caller's Activity.
        DraritraManager.getInstance().init(context.getApplicationContext(),
                new DraritraManager.ClientInfo(appId, appVersion, clientId));
    }

    /**
     * Opens the live rooms; onboarding runs first for a user who has not finished it.
     */
    public void show(Context context) {
        context.startActivity(entryIntent(context));
    }

    /**
     * Opens the live rooms and runs the action ("join", "profile" or "create") with info as its
     * parameters once the user is logged in.
     */
    public void handleAction(Context context, String action, JSONObject info) {
        Intent intent = entryIntent(context);
        intent.putExtra("key-action", action);
        // The parameters are stored as JSON text because an Intent extra cannot hold a JSONObject
        // directly, so the reader must parse them back.
        intent.putExtra("key-action-parameters", info.toString());
        context.startActivity(intent);
    }

    private static Intent entryIntent(Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws. From an Activity, the new screen joins
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public AnalysisListener getAnalysisListener() {
        return mAnalysisListener;
    }

    public void setAnalysisListener(AnalysisListener listener) {
        mAnalysisListener = listener;
    }

    public NotificationListener getNotificationListener() {
        return mNotificationListener;
    }

    public void setNotificationListener(NotificationListener listener) {
        mNotificationListener = listener;
    }

    public ClientUserInfoInterface getClientUserInfoInterface() {
        return mClientUserInfoInterface;
    }

    public void setClientUserInfoInterface(ClientUserInfoInterface clientUserInfoInterface) {
        mClientUserInfoInterface = clientUserInfoInterface;
    }

    public ClientConfigInterface getClientConfigInterface() {
        return mClientConfigInterface;
    }

    public void setClientConfigInterface(ClientConfigInterface clientConfigInterface) {
        mClientConfigInterface = clientConfigInterface;
    }

    public LifecycleListener getLifecycleListener() {
        return mLifecycleListener;
    }

    public void setLifecycleListener(LifecycleListener listener) {
        mLifecycleListener = listener;
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public FacebookLoginManagerListener getFacebookLoginManagerListener() {
        return mFacebookLoginManagerListener;
    }

    public void setFacebookLoginManagerListener(FacebookLoginManagerListener listener) {
        mFacebookLoginManagerListener = listener;
    }

    public TwitterLoginManagerListener getTwitterLoginManagerListener() {
        return mTwitterLoginManagerListener;
    }

    public void setTwitterLoginManagerListener(TwitterLoginManagerListener listener) {
        mTwitterLoginManagerListener = listener;
    }

    public InstagramLoginManagerListener getInstagramLoginManagerListener() {
        return mInstagramLoginManagerListener;
    }

    public void setInstagramLoginManagerListener(InstagramLoginManagerListener listener) {
        mInstagramLoginManagerListener = listener;
    }

    /**
     * Activity results are passed here while a Facebook login runs.
     */
    public CallbackManager getFacebookCallbackManager() {
        return mFacebookCallbackManager;
    }

    public void setFacebookCallbackManager(CallbackManager callbackManager) {
        mFacebookCallbackManager = callbackManager;
    }

    public interface AnalysisListener {
        /**
         * context can be null: RtmMessageManager passes its room activity here, and that stays
         * null until setActivity is called.
         */
        void sendExceptionLog(Context context, Throwable t);

        void sendLog(Context context, String eventName, Map<String, Object> params);
    }

    public interface NotificationListener {
        /**
         * extras become the parameters of the action when the notification is opened.
         */
        void sendNotification(Context context, String title, String body, String action, Map<String, String> extras);
    }

    /**
     * The host app's user: the live rooms start from the same name and avatar, and report their
     * changes back.
     */
    public interface ClientUserInfoInterface {
        String getFirstName();

        String getLastName();

        Bitmap getAvatar();

        void onUserAvatarChanged(Bitmap bitmap);

        void onUserNameChanged(String name);
    }

    /**
     * Remote settings of the host app; type is "boolean" or "string".
     */
    public interface ClientConfigInterface {
        /**
         * The answer arrives through callback instead of as a return value, so the host app may
         * look the setting up asynchronously before replying.
         */
        void getConfig(String type, String key, ClientConfigCallback callback);
    }

    public interface ClientConfigCallback {
        void onGetConfig(Object value);
    }

    /**
     * One method for each stage of the live-rooms screens' Activity lifecycle, each receiving the
     * screen concerned.
     */
    public interface LifecycleListener {
        void create(Activity activity);

        void start(Activity activity);

        void resume(Activity activity);

        void pause(Activity activity);

        void stop(Activity activity);

        void destroy(Activity activity);
    }

    public interface EventListener {
        void onUserCreated();
    }

    public interface FacebookLoginManagerListener {
        /**
         * The login runs in the host app. The result of a Facebook login comes back through the
         * CallbackManager held above.
         */
        void requestLogin(Activity activity);

        void requestLogout();
    }

    public interface TwitterLoginManagerListener {
        void requestLogin(Context context);
    }

    public interface InstagramLoginManagerListener {
        void requestLogin(Context context);
    }
}
