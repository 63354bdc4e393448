/*
 * Clickable text span that draws without an underline in the theme's primary text color and
 * forwards any click to the view given at construction.
 */
package app.core;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class ClickSpan extends ClickableSpan {
    public final Context context;
    public final View view;

    public ClickSpan(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // The color is resolved from the textColorPrimary attribute of the given context, so it
        // follows the current theme.
        ds.setColor(ContextCompat.getColor(context, TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
    }

    //点击事件
    @Override
    public void onClick(View widget) {
        // The target view's own click handling runs, so the span adds no behaviour of its own.
        this.view.performClick();
    }
}
