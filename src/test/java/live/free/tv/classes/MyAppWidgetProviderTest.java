/*
 * Creates a widget of MyAppWidgetProvider through the shadow AppWidgetManager and hosts its view
 * in a plain Activity sized like a launcher cell. It checks that the image has a drawable and that
 * a tap on it starts MainPage. Screens.App is not in its config, so no server runs and the
 * providers are not replayed.
 */
package live.free.tv.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

@RunWith(RobolectricTestRunner.class)
public class MyAppWidgetProviderTest {
    @Test
    public void widgetPlacedOnTheHomeScreenShowsAnImageThatOpensTheMainPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int id = shadowOf(widgets).createWidget(MyAppWidgetProvider.class, R.layout.layout_appwidget);
        // The launcher's cell for it, of appwidget_info's minimum size (110 x 40 dp)
        Activity launcher = Robolectric.setupActivity(Activity.class);
        float dp = launcher.getResources().getDisplayMetrics().density;
        // The dp sizes become pixels by density and truncation; at density 1.5 the cell is 165 by
        // 60 px.
        launcher.addContentView(shadowOf(widgets).getViewFor(id), new ViewGroup.LayoutParams((int) (110 * dp), (int) (40 * dp)));
        ImageView image = launcher.findViewById(R.id.iv);
        assertNotNull(image.getDrawable());
        // tap() needs the image shown with a visible area, which the sized cell gives it.
        Screens.tap(image);
        assertEquals(MainPage.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
