/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur. The bitmap's pixels are copied into
 * an input allocation and blurred into a second allocation of the same type. The result is then
 * copied back over the original pixels. Every native object is released in a finally block, so a
 * failure partway through still frees whatever was created.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BitmapBlurKt {
    public static void blurBitmap(Context context, Bitmap inputBitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
    
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(rs, input.getType());
        
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // The intrinsic only accepts radii above 0 and up to 25, so a radius outside that
            // range makes setRadius throw.
            blur.setRadius((float) radius);
            blur.forEach(output);
            // Overwrites the caller's bitmap, which is why the method returns nothing.
            output.copyTo(inputBitmap);
        } finally {
            // Each release is null-checked because creation can fail at any step; for example, if
            // createFromBitmap throws, only rs exists.
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }
}
