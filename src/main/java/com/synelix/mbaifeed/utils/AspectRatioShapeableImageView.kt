/*
 * Sizes an image view from its drawable's intrinsic proportions: in landscape the measured height
 * is kept and the width follows, and in portrait the width is kept and the height follows. Without
 * a drawable, measuring falls back to the normal ShapeableImageView behaviour.
 */
package com.synelix.mbaifeed.utils

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

import com.google.android.material.imageview.ShapeableImageView

class AspectRatioShapeableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    @JvmField
    var aspectRatio: Float = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val orientation = getContext().resources.configuration.orientation
        val drawable = drawable
        if (drawable != null) {
            // Recomputed on every measure pass with a drawable, so any value assigned to the field
            // from outside is replaced here; a 1600x900 drawable gives about 1.778.
            aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape mode: Use height to determine width
                val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
                // With ratio 1.778 and a spec height of 540 the width becomes 960; the spec size
                // is used whatever its mode.
                val width = (parentHeight * aspectRatio).toInt()
                setMeasuredDimension(width, parentHeight)
            } else {
                // Portrait mode: Use width to determine height
                val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
                // With ratio 1.778 and width 1080 the height is 607.5, truncated to 607.
                val height = (parentWidth / aspectRatio).toInt()
                setMeasuredDimension(parentWidth, height)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
