/*
 * Runs once before the description text is first drawn, after layout has counted its lines. Text
 * longer than three lines is cut to three and painted with a fading gradient. The more layout is
 * then shown, and an ExpandClickListener is set on the whole description area.
 */
package infoitem;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.ThemeManager;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final DescriptionItem owner;
    public final TextView textView;
    public final RelativeLayout moreLayout;
    public final LinearLayout descriptionLayout;

    @Override
    public final boolean onPreDraw()
    {
        TextView textView = this.textView;
        // Removed first so that it runs a single time instead of before every later draw.
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Three lines or fewer leave the text unchanged, with no more layout and no click handler.
        if (textView.getLineCount() > 3) {
            DescriptionItem owner;
            Context context;
            // The gradient runs vertically from y 0 to 60 dp, from textColorPrimary to
            // themeColorPrimary; CLAMP keeps the end colour for every line below 60 dp.
            LinearGradient gradient = new LinearGradient(
                    0,
                    0,
                    0,
                    TvUtils.dpToPx((owner = this.owner).context, 60),
                    ThemeManager.resolveColor(
                            context = owner.context, R.attr.textColorPrimary),
                    ThemeManager.resolveColor(
                            context, R.attr.themeColorPrimary),
                    Shader.TileMode.CLAMP);

            textView.setMaxLines(3);
            textView.getPaint().setShader(gradient);
            RelativeLayout more = moreLayout;
            more.setVisibility(View.VISIBLE);
            ExpandClickListener listener = new ExpandClickListener(
                    textView, gradient, more);
            descriptionLayout.setOnClickListener(listener);
        }
        // Returning true lets the current draw go ahead.
        return true;
    }

    public PreDrawListener(
            DescriptionItem owner,
            TextView textView,
            RelativeLayout moreLayout,
            LinearLayout descriptionLayout)
    {
        this.owner = owner;
        this.textView = textView;
        this.moreLayout = moreLayout;
        this.descriptionLayout = descriptionLayout;
    }
}
