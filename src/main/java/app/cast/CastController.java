/*
 * Tracks Cast media routes and the Cast session for the main screen. A MediaRouter callback
 * recounts remote-playback routes and switches the route button and fallback image between three
 * display states. Session listener callbacks store the current CastSession, register a message
 * listener on a custom namespace, and tell the player container when casting starts or ends.
 * Incoming messages are split into a command and an optional argument and forwarded to the player.
 * The context must be a MainPage, since several methods cast it to one.
 */
package app.cast;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.HashSet;
import java.util.List;

import live.free.tv.MainPage;

public final class CastController implements SessionManagerListener<CastSession> {
    public final Context context;
    public final MediaRouter mediaRouter;
    public final MediaRouteSelector routeSelector;
    public final MediaRouter.Callback mediaRouteCallback;
    
    /**
     * Set on session start or resume and cleared on end or stop; null means no session is tracked.
     */
    public CastSession castSession = null;
    
    public MediaRouteButton routeButton = null;
    
    public ImageView fallbackImage = null;
    
    /**
     * Ids of router routes that match the selector; cleared and rebuilt on every refresh.
     */
    public final HashSet<String> routeIds = new HashSet<>();
    
    /**
     * When true and routes exist, the route button is raised above the fallback image instead of
     * under it.
     */
    public boolean castActive = false;
    
    /**
     * Non-null only while callbacks are registered on the session, so it doubles as the flag that
     * removal is needed.
     */
    public CastMessageListener messageListener = null;
    public SessionManager sessionManager;
    
    /**
     * routeButton must be non-null here, because its selector is set unconditionally, even though
     * refreshRouteVisibility tolerates a null button later.
     */
    public CastController(Context context, MediaRouteButton routeButton, ImageView fallbackImage) throws RuntimeException {
        // Both add and remove trigger a full recount rather than editing routeIds, so the set
        // mirrors the router's current list.
        this.mediaRouteCallback = new MediaRouter.Callback() {
            @Override
            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                super.onRouteAdded(router, route);
        
                final String id = route.getId();
                refreshRouteVisibility();
            }
        
            @Override
            public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
                super.onRouteRemoved(router, route);
        
                final String id = route.getId();
                refreshRouteVisibility();
            }
        };
        this.context = context;
        // The shared Cast instance is fetched with the application context, while the router and
        // the MainPage casts use the given context.
        this.sessionManager = CastContext
            .getSharedInstance(context.getApplicationContext())
            .getSessionManager();
        MediaRouteSelector.Builder builder = new MediaRouteSelector.Builder();
        builder.addControlCategory("android.media.intent.category.REMOTE_PLAYBACK");
        this.routeSelector = builder.build();
        this.mediaRouter = MediaRouter.getInstance(context);
        // 4: request route discovery
        this.mediaRouter.addCallback(this.routeSelector, this.mediaRouteCallback, 4);
        this.routeButton = routeButton;
        this.routeButton.setRouteSelector(this.routeSelector);
        this.fallbackImage = fallbackImage;
    }
    
    public void refreshRouteVisibility() {
        routeIds.clear();
        
        for (MediaRouter.RouteInfo route : (List<MediaRouter.RouteInfo>) this.mediaRouter.getRoutes()) {
            if (route.matchesSelector(this.routeSelector)) {
                this.routeIds.add(route.getId());
            }
        }
        routeIds.size();
        
        MainPage main = ((MainPage) context);
        // Keeps the highest count seen so far; for example, counts of 2 and then 1 leave it at 2.
        main.maxCastDeviceCount = Math.max(main.maxCastDeviceCount, this.routeIds.size());
        
        // The peak count is recorded before this check, so it still updates when no button is set.
        if (this.routeButton == null) {
            return;
        }
        
        // Routes exist and casting is active: the button is shown on top and the fallback image is
        // hidden.
        if (routeIds.size() > 0 && this.castActive) {
            this.routeButton.setVisibility(View.VISIBLE);
            this.fallbackImage.setVisibility(ImageView.INVISIBLE);
            this.routeButton.bringToFront();
        } else if (routeIds.size() > 0) {
            this.routeButton.setVisibility(View.VISIBLE);
            this.fallbackImage.setVisibility(ImageView.VISIBLE);
            this.fallbackImage.bringToFront();
        } else {
            // With no matching routes, both views are removed from the layout.
            this.routeButton.setVisibility(View.GONE);
            this.fallbackImage.setVisibility(ImageView.GONE);
        }
    }
    
    @Override
    public void onSessionStarting(CastSession session) {
    }
    
    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        session.getSessionId();
        this.castSession = session;
        
        // A listener is registered only if none exists, so a repeated start does not register
        // twice; on failure it is reset to null so a later start retries.
        if (messageListener == null) {
            messageListener = new CastMessageListener();
            
            try {
                session.setMessageReceivedCallbacks("urn:x-cast:live.free.tv.cast.command", messageListener);
            } catch (Exception e) {
                e.printStackTrace();
                messageListener = null;
            }
        }
        final MainPage main = ((MainPage) context);
        main.playerContainer.onCastSessionStarted();
    }
    
    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }
    
    @Override
    public void onSessionEnding(CastSession session) {
    }
    
    @Override
    public void onSessionEnded(CastSession session, int error) {
        // If stopCastSession already cleared the field, castSession is null and the event is
        // dropped, so the player is not told twice that casting ended.
        if (castSession != session) {
            return;
        }
        session.getSessionId();
        
        // Removal is attempted only when a listener was registered; errors are logged and teardown
        // continues regardless.
        if (this.castSession != null &&
                this.messageListener != null) {
            try {
                this.castSession.removeMessageReceivedCallbacks("urn:x-cast:live.free.tv.cast.command");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.castSession = null;
        this.messageListener = null;
        final MainPage main = ((MainPage) context);
        main.playerContainer.onCastSessionEnded();
    }
    
    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }
    
    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }
    
    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        // Unlike onSessionStarted, this only stores the session; it registers no listener and does
        // not notify the player.
        session.getSessionId();
        this.castSession = session;
    }
    
    @Override
    public void onSessionSuspended(CastSession session, int reason) {
    }
    
    /**
     * Does nothing unless a listener or session exists, so a second call after teardown is a no-op.
     */
    public void stopCastSession() {
        if (this.messageListener != null || this.castSession != null) {
            // The route is unselected only when the router reports its selected route as actually
            // selected.
            if (this.mediaRouter != null &&
                    this.mediaRouter.getSelectedRoute() != null &&
                    this.mediaRouter.getSelectedRoute().isSelected()) {
                // 2: unselect reason "stopped"
                this.mediaRouter.unselect(2);
            }
            
            if (this.castSession != null &&
                    this.messageListener != null) {
                try {
                    this.castSession.removeMessageReceivedCallbacks("urn:x-cast:live.free.tv.cast.command");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clearing both fields turns later calls, and a following onSessionEnded for this
            // session, into no-ops.
            this.castSession = null;
            this.messageListener = null;
            final MainPage main = ((MainPage) context);
            main.playerContainer.onCastSessionEnded();
        }
    }
    
    // Messages arrive as "command:argument" or as a bare command, the same messages the YouTube
    // player page sends
    public final class CastMessageListener implements Cast.MessageReceivedCallback {
        public CastMessageListener() {
        }
        
        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
            try {
                // A limit of 2 splits only on the first colon: "seek:1:30" gives key "seek" and
                // value "1:30", while "pause" yields one part and is sent with a null argument.
                final String[] parts = message.split(":", 2);
        
                if (parts.length == 2) {
                    final String key = parts[0];
                    final String value = parts[1];
                    
                    ((MainPage) context).playerContainer.youTubePlayer.dispatchPlayerMessage(key, value);
                } else {
                    ((MainPage) context).playerContainer.youTubePlayer.dispatchPlayerMessage(message, null);
                }
            } catch (Exception e) {
                // Exceptions from parsing or dispatch are logged here rather than propagating into
                // the Cast callback.
                e.printStackTrace();
            }
        }
    }
}
