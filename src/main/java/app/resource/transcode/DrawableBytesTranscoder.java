/*
 * Turns a drawable resource into bytes by dispatching on the drawable's runtime type: a
 * BitmapDrawable's bitmap goes through the bitmap transcoder, a GifDrawable resource goes to the
 * GIF transcoder, and any other drawable yields null. The pool, bitmap transcoder and GIF
 * transcoder are fixed at construction and shared by every call.
 */
package app.resource.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * An {@link ResourceTranscoder} that converts {@link BitmapDrawable}s into
 * bytes by obtaining the backing {@link Bitmap} and compressing it.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    /**
     * The parameters take the concrete transcoders, while the fields keep only the interface types
     * used by transcode.
     */
    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
            @NonNull BitmapBytesTranscoder bitmapTranscoder,
            @NonNull GifDrawableBytesTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
            @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new BitmapResource tied to the pool, so the bitmap
            // transcoder receives and recycles this wrapper rather than the drawable resource
            // passed in.
            Resource<Bitmap> bitmapResource =
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            // With BitmapBytesTranscoder this compresses to JPEG at quality 100.
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            //noinspection unchecked
            return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
        } else {
            // We can only handle BitmapDrawables and GifDrawables.
            return null;
        }
    }
}
