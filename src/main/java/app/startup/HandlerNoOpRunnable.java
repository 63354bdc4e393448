package app.startup;

import android.os.Handler;

import live.free.tv.MainPage;

/**
 * Runnable whose body has no effect.
 */
public final class HandlerNoOpRunnable implements Runnable {
  @Override
  public final void run() {
    // Does nothing beyond reading MainPage's shared handler
    Handler handler = MainPage.mainHandler;
  }
}
