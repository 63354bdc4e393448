package app.resource.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Transforms one type of resource into another.
 *
 * @param <Z> The type of the input resource.
 * @param <R> The type of the transformed resource.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transcodes the resource of one type to a resource of another type.
     * <p>
     * <p>This method may return {@code null} to indicate that no transcoding is possible to do.
     *
     * @param resource The resource to transform.
     * @param options  The set of options to apply to the transformation.
     * @return The transformed resource, or {@code null}.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> resource, @NonNull Options options);
}
