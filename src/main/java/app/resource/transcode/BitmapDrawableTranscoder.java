package app.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.w_2;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into
 * {@link BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Nullable
    @Override
    public w_2<BitmapDrawable> transcode(@NonNull w_2<Bitmap> bitmap,
            @NonNull y.g_2 options) {
        // A null input yields null, which the interface allows as meaning no transcoding.
        return bitmap == null ? null : new i0.d_2(resources, bitmap);
    }
}
