/*
 * Builds a themed icon drawable of the given size using the main page's current theme index. It
 * then posts a SplashTask carrying the bottom tab and that drawable through runOnUiThread, so the
 * tab is updated on the UI thread.
 */
package app.startup;

import android.graphics.drawable.Drawable;

import live.free.tv.MainPage;

import tabs.BottomTab;
import dispatch.SplashTask;
import app.theme.ThemeManager;

public final class DrawableLoadRunnable implements Runnable {
  public final BottomTab listener;
  public final MainPage mainPage;
  public final int size;

  @Override
  public final void run() {
    MainPage page = mainPage;
    MainPage activity = page.activity;
    int themeIndex = page.themeIndex;
    // The theme index is read when run() executes, not when the runnable is constructed.
    Drawable drawable = ThemeManager.createIcon(activity, false, size, themeIndex);
    SplashTask task = new SplashTask(9, listener, drawable);
    page.runOnUiThread(task);
  }

  public DrawableLoadRunnable(MainPage mainPage, int size, BottomTab listener) {
    this.mainPage = mainPage;
    this.size = size;
    this.listener = listener;
  }
}
