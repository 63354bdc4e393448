/*
 * Wraps a Bitmap resource so that it is handed out as a BitmapDrawable built against the given
 * Resources.
 */
package app.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into
 * {@link BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    /**
     * The Resources supply the display metrics the drawable uses for its density.
     */
    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> bitmap,
            @NonNull Options options) {
        // A null input yields null, matching the interface's allowance for no result; otherwise
        // the drawable is created lazily from the same bitmap resource.
        return bitmap == null ? null : LazyBitmapDrawableResource.obtain(resources, bitmap);
    }
}
