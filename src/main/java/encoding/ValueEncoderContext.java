/*
 * Sink for a single encoded value, either a nullable string or a boolean, with chainable add
 * calls.
 */
package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ValueEncoderContext {
    @NonNull
    public ValueEncoderContext add(@Nullable String value) throws IOException;

    @NonNull
    public ValueEncoderContext add(boolean value) throws IOException;
}
