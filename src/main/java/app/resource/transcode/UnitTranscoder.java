package app.resource.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.w_2;

/**
 * A {@link ResourceTranscoder} that returns the original resource when
 * somebody requests a transformation.
 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type, since the class holds no state.
     */
    public static final UnitTranscoder<?> instance = new UnitTranscoder<>();

    @Nullable
    @Override
    public w_2<Z> transcode(@NonNull w_2<Z> toTranscode, @NonNull y.g_2 options) {
        // Returns the same resource object it was given.
        return toTranscode;
    }
}
