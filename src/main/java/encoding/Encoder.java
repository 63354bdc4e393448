/*
 * Generic contract that writes one value into an encoding context and may throw IOException.
 */
package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    public void encode(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
