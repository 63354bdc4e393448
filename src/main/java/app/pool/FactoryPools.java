/*
 * Wraps an androidx synchronized pool so that acquire falls back to the factory when nothing is
 * stored. For Poolable objects, acquire clears the isPooled flag of their pool state and release
 * sets it. release also runs the resetter before returning the instance to the pool, and pools
 * from createPool use a resetter that does nothing.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public final void reset(@NonNull Object object) {
                }
            };
    
    @NonNull
    public static FactoryBackedPool createPool(int maxPoolSize, @NonNull Factory factory) {
        // maxPoolSize caps how many released instances are kept and must be positive, or the
        // androidx pool constructor throws.
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(maxPoolSize);
        return new FactoryBackedPool<>(pool, factory, NO_OP_RESETTER);
    }
    
    public static final class FactoryBackedPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        
        public FactoryBackedPool(
                @NonNull Pools.SynchronizedPool pool, @NonNull Factory factory, @NonNull Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
        
        @Override
        public final T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    result.getClass().toString();
                }
            }
            
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().isPooled = false;
            }
            
            return result;
        }
        
        @Override
        public final boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().isPooled = true;
            }
            
            resetter.reset(instance);
            // The result is false when the pool is already full, and the instance is then simply
            // not kept. Releasing an instance that is already in the pool makes androidx throw.
            return pool.release(instance);
        }
    }
    
    public interface Poolable {
        @NonNull
        PoolStateVerifier.State getPoolState();
    }
    
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
    
    public interface Factory<T> {
        T create();
    }
}
