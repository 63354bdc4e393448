/*
 * A clickable text span drawn in the theme's primary text colour with no underline. Tapping it
 * opens the comment history for its target on the main page.
 */
package app.core;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class LinkSpan extends ClickableSpan {

    public final Context context;
    public final String  target;

    public LinkSpan(Context context, String target) {
        this.context = context;
        this.target  = target;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        textPaint.setColor(
                androidx.core.content.ContextCompat.getColor(
                        this.context,
                        TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context)));
    }

    @Override
    public final void onClick(View view) {
        // The context must be a MainPage; any other context throws ClassCastException on tap.
        MainPage mainPage = (MainPage) this.context;
        mainPage.openCommentHistory(this.target);
    }
}
