/*
 * Toggles a description between three faded lines and the full text on each click.
 */
package infoitem;

import android.graphics.LinearGradient;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ExpandClickListener implements View.OnClickListener
{
    public final TextView textView;
    public final LinearGradient fadeGradient;
    public final RelativeLayout moreLayout;

    @Override
    public final void onClick(View view)
    {
        // expanded is true while the text is still limited to 3 lines; that click removes the
        // shader, lifts the limit and hides the more layout, and the next click restores all
        // three.
        boolean expanded = textView.getMaxLines() != Integer.MAX_VALUE;
        textView.getPaint().setShader(expanded ? null : fadeGradient);
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        moreLayout.setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    public ExpandClickListener(TextView textView,
                               LinearGradient fadeGradient,
                               RelativeLayout moreLayout)
    {
        this.textView = textView;
        this.fadeGradient = fadeGradient;
        this.moreLayout = moreLayout;
    }
}
