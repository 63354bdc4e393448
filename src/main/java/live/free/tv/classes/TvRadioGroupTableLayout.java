/*
 * A grid of CheckedTextView children that acts like a radio group whose checked item can also be
 * cleared. Each child added through the overridden addView calls gets this layout as its click
 * listener. onClick moves or clears the single checked view and then notifies the listener, and
 * getCheckedRadioButtonId reads the result.
 */
package live.free.tv.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridLayout;

public class TvRadioGroupTableLayout extends GridLayout  implements View.OnClickListener {
    public OnCheckedChangeListener checkedListener;
    public CheckedTextView checkedView;

    public TvRadioGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRadioGroupTableLayout(Context context) {
        super(context);
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(TvRadioGroupTableLayout radioGroup);
    }

    public void setOnCheckedListener(OnCheckedChangeListener listener){
        this.checkedListener = listener;
    }

    @Override
    public final void addView(View child) {
        super.addView(child);
        // This replaces any click listener the child already had.
        child.setOnClickListener(this);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params){
        super.addView(child, index, params);
        child.setOnClickListener(this);
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params){
        super.addView(child, params);
        child.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Clicks on children that aren't a CheckedTextView are ignored, and the listener isn't
        // told.
        if (!(v instanceof CheckedTextView)) {
            return;
        }

        CheckedTextView checkedTextView = (CheckedTextView) v;

        if (checkedView != null) {
            checkedView.setChecked(false);
            this.setRadioButtonTextColor(false);
            // Clicking the checked view again unchecks it and leaves nothing checked; clicking
            // another view moves the check to it.
            if (!checkedView.equals(v)) {
                checkedTextView.setChecked(true);
                checkedView = checkedTextView;
                this.setRadioButtonTextColor(true);
            } else {
                checkedView = null;
            }
        } else {
            checkedTextView.setChecked(true);
            checkedView = checkedTextView;
            this.setRadioButtonTextColor(true);
        }

        // Called after every change, including a clear, so setOnCheckedListener must be called
        // before the first click.
        checkedListener.onCheckedChanged(this);
    }

    private void setRadioButtonTextColor(boolean isChecked) {
    }

    public int getCheckedRadioButtonId(){
        if (checkedView != null) {

            return checkedView.getId();
        }
        // -1 means nothing is checked; a checked view without an id returns View.NO_ID, which is
        // also -1.
        return -1;
    }
}
