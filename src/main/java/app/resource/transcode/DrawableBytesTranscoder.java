package app.resource.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.w_2;

/**
 * An {@link ResourceTranscoder} that converts {@link BitmapDrawable}s into
 * bytes by obtaining the backing {@link Bitmap} and compressing it.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * Passed with each BitmapDrawable's bitmap when it is wrapped for bitmapTranscoder.
     */
    public final c0.d_2 bitmapPool;
    /**
     * Typed to the interface, though the constructor takes only the concrete transcoders.
     */
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<m0.c_2, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull c0.d_2 bitmapPool,
            @NonNull BitmapBytesTranscoder bitmapTranscoder,
            @NonNull GifDrawableBytesTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public w_2<byte[]> transcode(@NonNull w_2<Drawable> toTranscode,
            @NonNull y.g_2 options) {
        Drawable drawable = toTranscode.get();
        // BitmapDrawable is tested first; a drawable that is neither type gives null, as the
        // interface allows.
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped in a new resource; toTranscode itself is not handed
            // to bitmapTranscoder.
            i0.d_2 bitmapResource =
                    i0.d_2.b(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof m0.c_2) {
            //noinspection unchecked
            return gifTranscoder.transcode((w_2<m0.c_2>) (w_2) toTranscode, options);
        } else {
            // We can only handle BitmapDrawables and GifDrawables.
            return null;
        }
    }
}
