/*
 * Finds a Glide ResourceEncoder for a data class by scanning entries in list order. It returns the
 * first entry whose registered class equals the requested class or is a supertype of it, or null
 * if none match, so list order decides between several matches.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class EncoderLookup {
    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    public final ArrayList<Entry<?>> entries = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Nullable
    public final synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
        final int n = entries.size();
        for (int i = 0; i < n; i++) {
            Entry<?> entry = entries.get(i);
            // Example: an entry registered for Object matches every requested class and hides any
            // later, more specific entries.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }
}
