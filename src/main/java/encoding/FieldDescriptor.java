/*
 * Names a field and carries a map of extra properties keyed by class, compared by value. Equal
 * name and properties give equal hashes.
 */
package encoding;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor descriptor = (FieldDescriptor)other;
        // Both the name and the whole properties map must match, so of("id") equals another
        // of("id") because both maps are empty.
        return this.name.equals(descriptor.name) && this.properties.equals(descriptor.properties);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 times the name hash plus the properties hash, which keeps
        // it consistent with equals.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    @NonNull
    public final String toString() {
        // Only the property values are printed, not their class keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
