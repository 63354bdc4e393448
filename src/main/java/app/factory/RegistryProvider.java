/*
 * Provider whose get() builds a new Registry on each call; SingletonHolder keeps one shared
 * provider.
 */
package app.factory;

import inject.Provider;

public final class RegistryProvider implements Provider {

    public static final class SingletonHolder {
        public static final RegistryProvider instance = new RegistryProvider();
    }

    @Override
    public Object get() {
        return new Registry();
    }
}
