/*
 * Sensor listener that drives the player's orientation from device tilt. It acts only while the
 * main page is in the foreground and the FenneTia fragment is not on top. First it samples whether
 * the device's natural orientation is landscape, keeping two counters on the page and storing the
 * majority in lastTabIndex. With auto-rotate off, it only records the configured orientation in
 * displayMode. With auto-rotate on, it sorts the angle as upright or sideways relative to the
 * natural orientation and switches the player after a run of consistent readings.
 */
package app.startup;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import live.free.tv.MainPage;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;

public final class MainPageOrientationListener extends OrientationEventListener {
  public final MainPage mainPage;

  @Override
  public final void onOrientationChanged(int orientation) {
    MainPage page = mainPage;
    if (page.isForeground && page.getTopFragment() != page.fenneTiaFragment) {
      // Sample the device's natural orientation (1 = portrait, 2 = landscape)
      if (Math.abs(page.retryCount - page.loginAttemptCount) < 500) {
        Context context = page.activity;
        RecyclerView.RecycledViewPool feedViewPool = TvUtils.feedViewPool;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = context.getResources().getConfiguration();
        int rotation = wm.getDefaultDisplay().getRotation();
        // Natural landscape (2) is inferred when rotation 0 or 180 occurs with a landscape
        // configuration, or rotation 90 or 270 with a portrait one. Every other combination counts
        // as natural portrait (1).
        int orientConfig = ((rotation != 0 && rotation != 2 || config.orientation != 2)
            && (rotation != 1 && rotation != 3 || config.orientation != 1)) ? 1 : 2;
        if (orientConfig == 2) {
          page.retryCount = page.retryCount + 1;
        }
        else {
          page.loginAttemptCount = page.loginAttemptCount + 1;
        }
        // Ties resolve to natural portrait.
        if (page.retryCount > page.loginAttemptCount) {
          page.lastTabIndex = 2;
        }
        else {
          page.lastTabIndex = 1;
        }
      }
      if (!TvUtils.isAutoRotateEnabled(page.activity)) {
        // displayMode 0 means no locked orientation has been captured. It is filled once from the
        // current configuration, then cleared again whenever auto-rotate is on.
        if (page.displayMode == 0) {
          page.displayMode = page.getResources().getConfiguration().orientation;
        }
        return;
      }
      page.displayMode = 0;
      // The player switches only after more than five consecutive readings in the same range
      if (orientation >= 0 && orientation <= 30 || orientation >= 330 && orientation <= 360 || orientation >= 150 && orientation <= 210) {
        int natural = page.lastTabIndex;
        if (natural == 1) {
          // Each upright reading clears the opposite counter, so only an unbroken run reaches the
          // threshold. For example, with the player in landscape, six readings at 10 degrees raise
          // pendingRequestCount to 6 and switch the player to portrait.
          page.maxRetryCount = 0;
          if (page.orientation == 2 && ++page.pendingRequestCount > 5) {
            page.orientation = 1;
            PlayerContainer container = page.playerContainer;
            // The page's orientation field is updated even when no player container exists yet.
            if (container != null) {
              container.setOrientation(1);
            }
          }
        }
        else if (natural == 2) {
          // On a landscape-natural device the same upright range means landscape, so the roles of
          // the two counters swap.
          page.pendingRequestCount = 0;
          if (page.orientation == 1 && ++page.maxRetryCount > 5) {
            page.orientation = 2;
            PlayerContainer container = page.playerContainer;
            if (container != null) {
              container.setOrientation(2);
            }
          }
        }
      }
      else if (orientation >= 60 && orientation <= 120 || orientation >= 240 && orientation <= 300) {
        int natural = page.lastTabIndex;
        if (natural == 1) {
          page.pendingRequestCount = 0;
          if (page.orientation == 1 && ++page.maxRetryCount > 5) {
            page.orientation = 2;
            PlayerContainer container = page.playerContainer;
            if (container != null) {
              container.setOrientation(2);
            }
          }
        }
        else if (natural == 2) {
          page.maxRetryCount = 0;
          if (page.orientation == 2 && ++page.pendingRequestCount > 5) {
            page.orientation = 1;
            PlayerContainer container = page.playerContainer;
            if (container != null) {
              container.setOrientation(1);
            }
          }
        }
      }
    }
  }

  public MainPageOrientationListener(MainPage mainPage, Context context) {
    super(context);
    this.mainPage = mainPage;
  }
}
