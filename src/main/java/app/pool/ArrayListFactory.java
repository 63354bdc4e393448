/*
 * Supplies a fresh empty ArrayList whenever a pool built with it has nothing to reuse.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ArrayListFactory implements FactoryPools.Factory {
    @NonNull
    @Override
    public final Object create() {
        return new ArrayList<>();
    }
}
