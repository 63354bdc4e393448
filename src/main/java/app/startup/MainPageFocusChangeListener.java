/*
 * Focus listener for a main page input: losing focus hides the keyboard for that view, and gaining
 * focus does nothing further.
 */
package app.startup;

import android.os.Handler;
import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

public final class MainPageFocusChangeListener implements View.OnFocusChangeListener {
  public final MainPage mainPage;

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    MainPage page = mainPage;
    if (!hasFocus) {
      MainPage context = page.activity;
      // The view that lost focus is passed, so the keyboard bound to that view is the one hidden.
      TvUtils.hideKeyboard(context, view);
    }
    else {
      Handler handler = MainPage.mainHandler;
      page.getClass();
    }
  }

  public MainPageFocusChangeListener(MainPage mainPage) {
    this.mainPage = mainPage;
  }
}
