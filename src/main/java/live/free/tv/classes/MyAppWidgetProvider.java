/*
 * Gives each placed home-screen widget the layout_appwidget layout and makes its R.id.iv view open
 * MainPage when tapped.
 */
package live.free.tv.classes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import live.free.tv.MainPage;
import live.free.tv_us.R;

public class MyAppWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Request code 0 and the same intent are used for each widget, so every widget gets
            // the same PendingIntent. FLAG_IMMUTABLE is required for PendingIntents on Android 12
            // and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainPage.class), PendingIntent.FLAG_IMMUTABLE);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget);
            remoteViews.setOnClickPendingIntent(R.id.iv, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
