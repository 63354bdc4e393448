/*
 * Media router callback that refreshes the main page's cast button whenever a route is added or
 * removed. The base callback runs first, so the button follows the set of available cast routes.
 */
package app.startup;

import android.os.Handler;

import androidx.mediarouter.media.MediaRouter;

import live.free.tv.MainPage;

public final class MainPageMediaRouteCallback extends MediaRouter.Callback {
  public final MainPage mainPage;

  @Override
  public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRouteAdded(router, route);
    route.toString();
    Handler handler = MainPage.mainHandler;
    // Other route events keep the base MediaRouter.Callback behaviour and do not touch the button.
    mainPage.updateCastButton();
  }

  @Override
  public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRouteRemoved(router, route);
    route.toString();
    Handler handler = MainPage.mainHandler;
    mainPage.updateCastButton();
  }

  public MainPageMediaRouteCallback(MainPage mainPage) {
    this.mainPage = mainPage;
  }
}
