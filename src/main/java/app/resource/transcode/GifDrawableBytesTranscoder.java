package app.resource.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.w_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class GifDrawableBytesTranscoder implements ResourceTranscoder<m0.c_2, byte[]> {
    @Nullable
    @Override
    public w_2<byte[]> transcode(@NonNull w_2<m0.c_2> toTranscode,
            @NonNull y.g_2 options) {
        ByteBuffer buffer = toTranscode.get().c.a.a.getData().asReadOnlyBuffer();
        v0.a_2.b_2 safeArray;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            safeArray = new v0.a_2.b_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            safeArray = null;
        }
        byte[] data;
        // use the backing array directly when it covers the whole buffer, else copy
        if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.length) {
            data = buffer.array();
        } else {
            // Copies bytes from 0 up to limit, so a buffer with limit 1024 gives a 1024-byte array
            // whatever its position.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            data = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(data);
        }
        return new j0.b_2(data);
    }
}
