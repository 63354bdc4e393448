/*
 * Sink for the named fields of an encoded object. Each add returns a context, so calls can be
 * chained.
 */
package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ObjectEncoderContext {
    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException;

    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, int value) throws IOException;

    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, boolean value) throws IOException;

    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, long value) throws IOException;
}
