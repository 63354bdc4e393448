/*
 * Reads the IconicsTextView attributes from one TypedArray and turns them into the four compound
 * icons of a CompoundIconDrawables. A builder is first filled with the iiv_all_* indices and built
 * without a base. That result then serves as the base when the start, top, end and bottom builders
 * are built, each from its own iiv_<side>_* indices. The TypedArray is recycled once all five
 * builds are done.
 */
package app.iconics.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.iconics.DrawableState;
import app.iconics.utils.IconicsAttributeBuilder;
import app.iconics.utils.IconicsViewHelperBase;

import com.mikepenz.iconics.view.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class IconicsTextViewHelper extends IconicsViewHelperBase {
    /**
     * Fills the four icon fields of the passed holder, overwriting whatever they held; applying
     * them to a view is left to the caller.
     */
    public static void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs,
                                      @NonNull CompoundIconDrawables compoundIconDrawables) {
        // 获取TextView中的自定义属性
        final TypedArray a =
            context.obtainStyledAttributes(attrs, R.styleable.IconicsTextView, 0, 0);

        // 加载TextView中定义的跟Icon相关的属性List
        IconicsAttributeBuilder builder = new IconicsAttributeBuilder(context, a);
        {
            // 加载通用的属性
            builder.icon = R.styleable.IconicsTextView_iiv_all_icon;
            // The all block assigns fifteen fields, and each side block below assigns the same
            // fifteen with its own indices. A new attribute must therefore be added to all five
            // blocks to work everywhere.
            builder.color = R.styleable.IconicsTextView_iiv_all_color;
            builder.size = R.styleable.IconicsTextView_iiv_all_size;
            builder.padding = R.styleable.IconicsTextView_iiv_all_padding;
            builder.contourColor = R.styleable.IconicsTextView_iiv_all_contour_color;
            builder.contourWidth = R.styleable.IconicsTextView_iiv_all_contour_width;
            builder.backgroundColor = R.styleable.IconicsTextView_iiv_all_background_color;
            builder.cornerRadius = R.styleable.IconicsTextView_iiv_all_corner_radius;
            builder.backgroundContourColor =
                R.styleable.IconicsTextView_iiv_all_background_contour_color;
            builder.backgroundContourWidth =
                R.styleable.IconicsTextView_iiv_all_background_contour_width;
            builder.shadowRadius = R.styleable.IconicsTextView_iiv_all_shadow_radius;
            builder.shadowDx = R.styleable.IconicsTextView_iiv_all_shadow_dx;
            builder.shadowDy = R.styleable.IconicsTextView_iiv_all_shadow_dy;
            builder.shadowColor = R.styleable.IconicsTextView_iiv_all_shadow_color;
            builder.animations = R.styleable.IconicsTextView_iiv_all_animations;
        }

        // Built with a null base, this holds only what the iiv_all_* attributes set, and is kept
        // as the shared base for the four sides.
        DrawableState allDrawableState = builder.build(null, false);

        // 创建一个 start icon
        {
            // Each side gets a fresh builder over the same TypedArray, so the indices set for one
            // side never carry into the next build.
            builder = new IconicsAttributeBuilder(context, a);

            builder.icon = R.styleable.IconicsTextView_iiv_start_icon;
            builder.color = R.styleable.IconicsTextView_iiv_start_color;
            builder.size = R.styleable.IconicsTextView_iiv_start_size;
            builder.padding = R.styleable.IconicsTextView_iiv_start_padding;
            builder.contourColor = R.styleable.IconicsTextView_iiv_start_contour_color;
            builder.contourWidth = R.styleable.IconicsTextView_iiv_start_contour_width;
            builder.backgroundColor = R.styleable.IconicsTextView_iiv_start_background_color;
            builder.cornerRadius = R.styleable.IconicsTextView_iiv_start_corner_radius;
            builder.backgroundContourColor =
                R.styleable.IconicsTextView_iiv_start_background_contour_color;
            builder.backgroundContourWidth =
                R.styleable.IconicsTextView_iiv_start_background_contour_width;
            builder.shadowRadius = R.styleable.IconicsTextView_iiv_start_shadow_radius;
            builder.shadowDx = R.styleable.IconicsTextView_iiv_start_shadow_dx;
            builder.shadowDy = R.styleable.IconicsTextView_iiv_start_shadow_dy;
            builder.shadowColor = R.styleable.IconicsTextView_iiv_start_shadow_color;
            builder.animations = R.styleable.IconicsTextView_iiv_start_animations;

            // Stored in startIcon; applyTo later keeps the view's existing start drawable if this
            // field is null.
            compoundIconDrawables.startIcon = builder.build(allDrawableState, false);
        }

        // 创建一个  top icon
        {
            // Same steps as the start block with iiv_top_* indices, stored in topIcon.
            builder = new IconicsAttributeBuilder(context, a);

            builder.icon = R.styleable.IconicsTextView_iiv_top_icon;
            builder.color = R.styleable.IconicsTextView_iiv_top_color;
            builder.size = R.styleable.IconicsTextView_iiv_top_size;
            builder.padding = R.styleable.IconicsTextView_iiv_top_padding;
            builder.contourColor = R.styleable.IconicsTextView_iiv_top_contour_color;
            builder.contourWidth = R.styleable.IconicsTextView_iiv_top_contour_width;
            builder.backgroundColor = R.styleable.IconicsTextView_iiv_top_background_color;
            builder.cornerRadius = R.styleable.IconicsTextView_iiv_top_corner_radius;
            builder.backgroundContourColor =
                R.styleable.IconicsTextView_iiv_top_background_contour_color;
            builder.backgroundContourWidth =
                R.styleable.IconicsTextView_iiv_top_background_contour_width;
            builder.shadowRadius = R.styleable.IconicsTextView_iiv_top_shadow_radius;
            builder.shadowDx = R.styleable.IconicsTextView_iiv_top_shadow_dx;
            builder.shadowDy = R.styleable.IconicsTextView_iiv_top_shadow_dy;
            builder.shadowColor = R.styleable.IconicsTextView_iiv_top_shadow_color;
            builder.animations = R.styleable.IconicsTextView_iiv_top_animations;

            // topIcon goes into the top slot, index 1 of the relative drawables.
            compoundIconDrawables.topIcon = builder.build(allDrawableState, false);
        }

        // 创建一个  end icon
        {
            // Same steps with iiv_end_* indices. End follows layout direction, so in right-to-left
            // layouts it lands on the left.
            builder = new IconicsAttributeBuilder(context, a);

            builder.icon = R.styleable.IconicsTextView_iiv_end_icon;
            builder.color = R.styleable.IconicsTextView_iiv_end_color;
            builder.size = R.styleable.IconicsTextView_iiv_end_size;
            builder.padding = R.styleable.IconicsTextView_iiv_end_padding;
            builder.contourColor = R.styleable.IconicsTextView_iiv_end_contour_color;
            builder.contourWidth = R.styleable.IconicsTextView_iiv_end_contour_width;
            builder.backgroundColor = R.styleable.IconicsTextView_iiv_end_background_color;
            builder.cornerRadius = R.styleable.IconicsTextView_iiv_end_corner_radius;
            builder.backgroundContourColor =
                R.styleable.IconicsTextView_iiv_end_background_contour_color;
            builder.backgroundContourWidth =
                R.styleable.IconicsTextView_iiv_end_background_contour_width;
            builder.shadowRadius = R.styleable.IconicsTextView_iiv_end_shadow_radius;
            builder.shadowDx = R.styleable.IconicsTextView_iiv_end_shadow_dx;
            builder.shadowDy = R.styleable.IconicsTextView_iiv_end_shadow_dy;
            builder.shadowColor = R.styleable.IconicsTextView_iiv_end_shadow_color;
            builder.animations = R.styleable.IconicsTextView_iiv_end_animations;

            compoundIconDrawables.endIcon = builder.build(allDrawableState, false);
        }

        // 创建一个  bottom icon
        {
            // Same steps with iiv_bottom_* indices, stored in bottomIcon.
            builder = new IconicsAttributeBuilder(context, a);

            builder.icon = R.styleable.IconicsTextView_iiv_bottom_icon;
            builder.color = R.styleable.IconicsTextView_iiv_bottom_color;
            builder.size = R.styleable.IconicsTextView_iiv_bottom_size;
            builder.padding = R.styleable.IconicsTextView_iiv_bottom_padding;
            builder.contourColor = R.styleable.IconicsTextView_iiv_bottom_contour_color;
            builder.contourWidth = R.styleable.IconicsTextView_iiv_bottom_contour_width;
            builder.backgroundColor = R.styleable.IconicsTextView_iiv_bottom_background_color;
            builder.cornerRadius = R.styleable.IconicsTextView_iiv_bottom_corner_radius;
            builder.backgroundContourColor =
                R.styleable.IconicsTextView_iiv_bottom_background_contour_color;
            builder.backgroundContourWidth =
                R.styleable.IconicsTextView_iiv_bottom_background_contour_width;
            builder.shadowRadius = R.styleable.IconicsTextView_iiv_bottom_shadow_radius;
            builder.shadowDx = R.styleable.IconicsTextView_iiv_bottom_shadow_dx;
            builder.shadowDy = R.styleable.IconicsTextView_iiv_bottom_shadow_dy;
            builder.shadowColor = R.styleable.IconicsTextView_iiv_bottom_shadow_color;
            builder.animations = R.styleable.IconicsTextView_iiv_bottom_animations;

            // The bottom build is the last read from the TypedArray.
            compoundIconDrawables.bottomIcon = builder.build(allDrawableState, false);
        }

        // Recycling must come after the last build, since every builder reads from this array; any
        // read after it is invalid.
        a.recycle();
    }
}
