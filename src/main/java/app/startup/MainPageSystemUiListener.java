/*
 * Listens for system UI visibility changes on the main page. Whenever the fullscreen flag is no
 * longer set, it schedules a MainPageUiUpdateTask on the main looper two seconds later.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.MainPageUiUpdateTask;

public final class MainPageSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
  public final MainPage mainPage;

  @Override
  public final void onSystemUiVisibilityChange(int visibility) {
    Handler handler = MainPage.mainHandler;
    MainPage page = mainPage;
    page.getClass();
    // Fullscreen flag was cleared: update the UI after a short delay
    if ((visibility & 4) == 0) {
      // Each qualifying change posts its own task, so several quick changes lead to several
      // delayed updates.
      new Handler(Looper.getMainLooper()).postDelayed(new MainPageUiUpdateTask(page, 4), 2000L);
    }
  }

  public MainPageSystemUiListener(MainPage mainPage) {
    this.mainPage = mainPage;
  }
}
