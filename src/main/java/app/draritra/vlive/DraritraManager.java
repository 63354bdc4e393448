/*
 * Lazily created process-wide singleton; init must run first, since it sets the context and
 * preferences that the engines, preferences() and checkShouldUpdateUserInfo read. The RTC engine
 * reports to one private IRtcEngineEventHandler that forwards each callback to every registered
 * RtcEventHandler, while the RTM client reports straight to RtmMessageManager. Network changes are
 * copied into Global.isNetworkConnected and announced as ConnectionChangedEvent on the default
 * EventBus.
 */
package app.draritra.vlive;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import app.draritra.vlive.agora.rtc.RtcEventHandler;
import app.draritra.vlive.agora.rtm.RtmMessageManager;
import app.draritra.vlive.events.ConnectionChangedEvent;
import app.draritra.vlive.events.FinishMainActivityEvent;
import app.draritra.vlive.events.FinishOnboardingActivityEvent;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.model.request.Request;
import app.draritra.vlive.protocol.model.request.UserRequest;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.utils.Global;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds what the live-rooms screens share: the host app's details, the saved preferences, the
 * config, the request proxy and the Agora engines. The engines are made on first use; where the
 * native RTC engine cannot be loaded, the failure is reported and rtcEngine() stays null.
 */
public class DraritraManager {
    /**
     * The app id under which the live rooms run as an app of their own.
     */
    private static final String DRARITRA_APP_ID = "app.draritra";

    /**
     * Created on the first getInstance call and never cleared.
     */
    private static DraritraManager sInstance;

    private Context mContext;
    private ClientInfo mClientInfo;
    private SharedPreferences mPreferences;
    private final Config mConfig = new Config();
    private final ClientProxy mProxy = new ClientProxy();
    private RtcEngine mRtcEngine;
    private RtmClient mRtmClient;
    /**
     * CopyOnWriteArrayList lets handlers register or remove themselves while an engine callback is
     * looping over the list, even from another thread.
     */
    private final List<RtcEventHandler> mRtcHandlers = new CopyOnWriteArrayList<>();

    public static class ClientInfo {
        public String appId;
        public String appVersion;
        public String clientId;

        public ClientInfo(String appId, String appVersion, String clientId) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.clientId = clientId;
        }
    }

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized DraritraManager getInstance() {
        if (sInstance == null) {
            sInstance = new DraritraManager();
        }
        return sInstance;
    }

    /**
     * Loads the saved user into the config and starts following the network state.
     */
    public void init(Context context, ClientInfo clientInfo) {
        mContext = context;
        mClientInfo = clientInfo;
        // Every key read below comes from the private preferences file named draritra.
        mPreferences = context.getSharedPreferences("draritra", Context.MODE_PRIVATE);

        Config.UserProfile profile = mConfig.getUserProfile();
        // Ids are used with a leading "@", as the server gives them.
        String userId = mPreferences.getString("key-user-id", "");
        // Example: a saved id abc becomes @abc, @abc stays as it is, and an empty value stays
        // empty, so the profile remains invalid.
        if (!userId.isEmpty() && !userId.startsWith("@")) {
            userId = "@" + userId;
        }
        profile.setUserId(userId);
        profile.setUserName(mPreferences.getString("key-user-name", ""));
        profile.setAvatar(mPreferences.getString("key-image-url", ""));
        File localAvatar = new File(context.getFilesDir(), "client-avatar.png");
        // The file is looked for in the app's files directory at each init; its path is stored
        // only if it exists then.
        profile.setLocalAvatar(localAvatar.exists() ? localAvatar.getAbsolutePath() : "");
        mConfig.getUserSettings().setRegion(mPreferences.getString("key-region", null));

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current state is read once so the flag is right before the first callback arrives.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Global.isNetworkConnected = networkInfo != null && networkInfo.isConnected();
        // registerDefaultNetworkCallback needs API level 24 or higher and follows only the default
        // network.
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // The flag is set before the event is posted, so a subscriber that reads
                // Global.isNetworkConnected sees the new value.
                Global.isNetworkConnected = true;
                EventBus.getDefault().post(new ConnectionChangedEvent(true));
            }

            @Override
            public void onLost(@NonNull Network network) {
                Global.isNetworkConnected = false;
                EventBus.getDefault().post(new ConnectionChangedEvent(false));
            }
        });
    }

    public ClientInfo client() {
        return mClientInfo;
    }

    /**
     * True when the live rooms run as their own app rather than inside a host app.
     */
    public boolean clientIsDraritraApp() {
        // An exact match on app.draritra; before init mClientInfo is null and the answer is false.
        return mClientInfo != null && DRARITRA_APP_ID.equals(mClientInfo.appId);
    }

    public SharedPreferences preferences() {
        return mPreferences;
    }

    public Config config() {
        return mConfig;
    }

    public ClientProxy proxy() {
        return mProxy;
    }

    public RtcEngine rtcEngine() {
        // Made on first use with mContext, so init must have run; after a failure mRtcEngine stays
        // null and the next call tries again.
        if (mRtcEngine == null) {
            try {
                // The engine sends every event to mRtcEventHandler below, and the
                // live-broadcasting profile is set right after creation.
                mRtcEngine = RtcEngine.create(mContext, Config.agoraAppId, mRtcEventHandler);
                mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            } catch (Throwable t) {
                // UnsatisfiedLinkError where the native libraries are missing.
                if (DraritraSDK.getInstance().getAnalysisListener() != null) {
                    DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(mContext, t);
                }
            }
        }
        return mRtcEngine;
    }

    public RtmClient rtmClient() {
        if (mRtmClient == null) {
            try {
                // RTM events go to the RtmMessageManager instance, not through mRtcHandlers; as
                // with RTC, a failure leaves the field null for a retry on the next call.
                mRtmClient = RtmClient.createInstance(mContext, Config.agoraAppId, RtmMessageManager.instance());
            } catch (Exception e) {
                if (DraritraSDK.getInstance().getAnalysisListener() != null) {
                    DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(mContext, e);
                }
            }
        }
        return mRtmClient;
    }

    public void registerRtcHandler(RtcEventHandler handler) {
        // Duplicates are ignored, so a handler registered twice gets each event once and one
        // removeRtcHandler call drops it.
        if (!mRtcHandlers.contains(handler)) {
            mRtcHandlers.add(handler);
        }
    }

    public void removeRtcHandler(RtcEventHandler handler) {
        mRtcHandlers.remove(handler);
    }

    /**
     * Ends the whole live-rooms flow: the main and onboarding screens finish when they next
     * receive events, so the host app is shown again.
     */
    public void finish() {
        // Sticky posts stay on the bus, so a screen that subscribes later still receives its
        // finish event.
        EventBus.getDefault().postSticky(new FinishMainActivityEvent());
        EventBus.getDefault().postSticky(new FinishOnboardingActivityEvent());
    }

    /**
     * Until the user renames themselves here, the host app's user name is taken over whenever it
     * changes, and sent to the server.
     */
    public void checkShouldUpdateUserInfo(BaseActivity activity) {
        DraritraSDK.ClientUserInfoInterface clientUserInfo = DraritraSDK.getInstance().getClientUserInfoInterface();
        // Nothing happens while the SDK has no user-info provider, and never again once
        // key-rename-finished is true.
        if (clientUserInfo == null || mPreferences.getBoolean("key-rename-finished", false)) {
            return;
        }
        // Example: first name A and last name B give "A B"; with an empty first name the trim
        // leaves "B".
        String name = (clientUserInfo.getFirstName() + " " + clientUserInfo.getLastName()).trim();
        Config.UserProfile profile = mConfig.getUserProfile();
        // Nothing is saved or sent when the name is empty or equals the current one, so repeated
        // calls after one change make a single request.
        if (!name.isEmpty() && !name.equals(profile.getUserName())) {
            profile.setUserName(name);
            // apply writes the preference in the background; the request carries the stored token,
            // user id and avatar with the new name.
            mPreferences.edit().putString("key-user-name", name).apply();
            activity.sendRequest(Request.EDIT_USER, new UserRequest(profile.getToken(), profile.getUserId(), name, profile.getAvatar()));
        }
    }

    /**
     * Each override walks the copy-on-write list, so every registered handler gets the callback in
     * registration order, on whatever thread the engine calls from.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (RtcEventHandler handler : mRtcHandlers) {
                handler.onRtcJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            for (RtcEventHandler handler : mRtcHandlers) {
                handler.onRtcStats(stats);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            for (RtcEventHandler handler : mRtcHandlers) {
                handler.onRtcRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            for (RtcEventHandler handler : mRtcHandlers) {
                handler.onRtcAudioRouteChanged(routing);
            }
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            for (RtcEventHandler handler : mRtcHandlers) {
                handler.onRtcChannelMediaRelayStateChanged(state, code);
            }
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            for (RtcEventHandler handler : mRtcHandlers) {
                handler.onRtcChannelMediaRelayEvent(code);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (RtcEventHandler handler : mRtcHandlers) {
                handler.onRtcAudioVolumeIndication(speakers, totalVolume);
            }
        }
    };
}
