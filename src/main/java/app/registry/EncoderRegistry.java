/*
 * Groups Glide ResourceDecoder entries under string keys, and keys records each key once in
 * first-request order. getEntries creates an empty bucket for an unknown key and returns the
 * stored list, which callers fill. getResourceClasses walks the keys in that order and collects
 * the distinct resource classes of entries that decode from the given data class into something
 * assignable to the requested resource class.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class EncoderRegistry {
    public static final class Entry<T, R>{
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> encoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }
    }

    public final ArrayList<String> keys = new ArrayList<>();
    public final HashMap<String, List<Entry<?, ?>>> entriesByKey = new HashMap<>();

    @NonNull
    public final synchronized List<Entry<?, ?>> getEntries(@NonNull String key) {
        // contains is a linear scan; it keeps keys free of duplicates so each bucket is visited
        // once in getResourceClasses.
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<Entry<?, ?>> entries = entriesByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByKey.put(key, entries);
        }
        // The stored list itself is returned, so entries the caller adds are seen by later
        // lookups.
        return entries;
    }

    @NonNull
    public final synchronized
    ArrayList getResourceClasses(@NonNull Class dataClass, @NonNull Class resourceClass) {
        ArrayList result = new ArrayList();
        for (String key : keys) {
            List<Entry<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                // Example: an entry (InputStream, Bitmap) matches a query (FileInputStream,
                // Object), since InputStream is a supertype of FileInputStream and Bitmap is
                // assignable to Object.
                boolean match = entry.dataClass.isAssignableFrom(dataClass)
                        && resourceClass.isAssignableFrom(entry.resourceClass);
                // The first match for each resource class fixes its position; later matches for
                // the same class are dropped.
                if(match && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass);
                }
            }
        }
        return result;
    }
}
