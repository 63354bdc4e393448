package app.resource.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.w_2;

import java.io.ByteArrayOutputStream;

/**
 * Always encodes as JPEG at quality 100; JPEG stores no alpha channel, so transparency is lost.
 */
public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;

    public final int quality;

    public BitmapBytesTranscoder() {
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Nullable
    @Override
    public w_2<byte[]> transcode(@NonNull w_2<Bitmap> resource,
            @NonNull y.g_2 options) {
        Bitmap bitmap = resource.get();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(format, quality, os);
        resource.a();
        return new j0.b_2(os.toByteArray());
    }
}
