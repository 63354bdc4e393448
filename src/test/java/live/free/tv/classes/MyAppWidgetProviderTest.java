package live.free.tv.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import live.free.tv.MainPage;
import live.free.tv_us.R;

@RunWith(RobolectricTestRunner.class)
public class MyAppWidgetProviderTest {
    @Test
    public void widgetPlacedOnTheHomeScreenOpensTheMainPage() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int id = shadowOf(widgets).createWidget(MyAppWidgetProvider.class, R.layout.layout_appwidget);
        View widget = shadowOf(widgets).getViewFor(id);
        widget.findViewById(R.id.iv).performClick();
        assertEquals(MainPage.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
