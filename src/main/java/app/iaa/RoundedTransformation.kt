/*
 * A Picasso transformation that rounds only the top two corners of a bitmap. It paints the source
 * through a clamped shader into a new ARGB_8888 bitmap of the same size, using two overlapping
 * shapes.
 */
package app.iaa

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedTransformation(private val radius: Int) : Transformation {

    private val diameter = radius * 2

    private val margin = 0

    // 僅對矩型上半部進行圓角裁切
    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height

        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        // A rounded rectangle covers only a strip one diameter tall at the top. With radius 12,
        // the strip is 24 px high and has 12 px corners.
        canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(),
            (margin + diameter).toFloat()), radius.toFloat(), radius.toFloat(), paint)

        // A plain rectangle from y = radius down to the bottom paints over the strip's lower
        // rounded corners, so only the top corners stay curved.
        canvas.drawRect(RectF(margin.toFloat(), (radius + margin).toFloat(), (width - margin).toFloat(),
            (height - margin).toFloat()), paint)

        // Picasso's Transformation contract requires recycling the source when a new bitmap is
        // returned.
        source.recycle()

        return output
    }

    override fun key(): String {
        // The key includes the radius, so results cached by Picasso for different radii stay
        // separate.
        return "RoundedTransformation(radius=$radius, margin=$margin, diameter=$diameter, cornerType=TOP)"
    }
}
