/*
 * For each home-screen widget being updated, applies the widget layout with a tap on the iv image
 * set to open MainPage, then pushes that view to the widget manager.
 */
package live.free.tv_us.classes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;

public class MyAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            Intent intent = new Intent(context, MainPage.class);
            // Request code 0 and an identical intent are used for every widget, so all widgets
            // resolve to the same matching PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget);
            remoteViews.setOnClickPendingIntent(R.id.iv, pendingIntent); // Register a onClick listener
            // tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
