/*
 * Provider whose get() builds a new Component on each call; SingletonHolder keeps one shared
 * provider.
 */
package app.factory;

import inject.Provider;

public final class OtherProvider implements Provider {

    public static final class SingletonHolder {
        public static final OtherProvider instance = new OtherProvider();
    }

    @Override
    public Object get() {
        return new Component();
    }
}
