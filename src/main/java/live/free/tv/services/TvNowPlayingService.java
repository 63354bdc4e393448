/*
 * Bound service that keeps one ongoing "now playing" notification under id 415. A client binds,
 * gets the service through LocalBinder, and calls showNotification with the text to show. The
 * first call promotes the service to foreground with that notification, and later calls replace it
 * through NotificationManager. Tapping the notification opens MainPage.
 */
package live.free.tv.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import live.free.tv.MainPage;
import live.free.tv_us.R;
import live.free.tv.utils.NotificationHelper;

public class TvNowPlayingService extends Service {
    private final static int NOTI_ID_NOW_PLAYING = 415;
    private final static String TAG = "TvNowPlayingService";
    private final IBinder binder = new LocalBinder();
    /**
     * Set once and never reset, so startForeground runs at most once per service instance.
     */
    private boolean foregroundStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public final void showNotification(String content) {
        Notification notification = buildNotification(content);
        if (!foregroundStarted) {
            foregroundStarted = true;
            startForeground(NOTI_ID_NOW_PLAYING, notification);
        } else {
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.notify(NOTI_ID_NOW_PLAYING, notification);
        }
    }

    private Notification buildNotification(String content) {
        // The request code 415 with FLAG_CANCEL_CURRENT replaces the previous PendingIntent on
        // every rebuild.
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTI_ID_NOW_PLAYING,
                new Intent(this, MainPage.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title is the app name joined to the now-playing string with " - ", and the body is
        // the caller's text.
        return NotificationHelper.buildNotification(this,
                getString(R.string.app_name) + " - " + getString(
                        R.string.message_now_playing), content,
                null, null,
                false, false,
                NOTI_ID_NOW_PLAYING,
                contentIntent);
    }

    /**
     * Returned by onBind; the player gets the service from it to show what plays.
     */
    public final class LocalBinder extends Binder {
        public TvNowPlayingService getService() {
            return TvNowPlayingService.this;
        }
    }
}
