/*
 * Handles a click on an aspect-ratio button in the crop screen. Each button is a ViewGroup whose
 * first child is an AspectRatioTextView. Its f value is set as the target aspect ratio and the
 * image is re-fitted to the crop bounds, then the clicked button becomes the only one selected.
 */
package crop;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;

public final class AspectRatioClickListener implements View.OnClickListener {
    public final UCropActivity activity;

    public AspectRatioClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UCropActivity activity = this.activity;
        CropImageView cropImageView = activity.o;
        AspectRatioTextView textView = (AspectRatioTextView) ((ViewGroup) view).getChildAt(0);
        // Clicking the button that is already selected swaps the text view's h and i and
        // recomputes f as h divided by i: for example, 16 and 9 become 9 and 16, and f becomes
        // 0.5625. A zero f skips the swap, but e() is called either way.
        if (view.isSelected()) {
            if (textView.f != 0.0F) {
                float temp = textView.h;
                textView.h = textView.i;
                textView.i = temp;
                textView.f = textView.h / textView.i;
            }
            textView.e();
        }

        cropImageView.setTargetAspectRatio(textView.f);
        activity.o.setImageToWrapCropBounds();
        // Selection changes only when the clicked button was not already selected; every other
        // button in activity.w is then deselected.
        if (!view.isSelected()) {
            Iterator<ViewGroup> ratioPickerButtonIterator = activity.w.iterator();
            while (ratioPickerButtonIterator.hasNext()) {
                ViewGroup ratioPickerButton = ratioPickerButtonIterator.next();
                ratioPickerButton.setSelected(ratioPickerButton == view);
            }
        }
    }
}
