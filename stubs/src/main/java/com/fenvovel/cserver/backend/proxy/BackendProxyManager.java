/*
 * Stand-in for the platform's back-end proxy registry: one shared proxy per proxy class. No part
 * of the billing module.
 */
package com.fenvovel.cserver.backend.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendProxyManager {
    private static final BackendProxyFactory factory = new BackendProxyFactory();

    public static BackendProxyFactory getBackendProxyFactory() {
        return factory;
    }

    public static class BackendProxyFactory {
        private final Map<Class<?>, Object> proxies = new ConcurrentHashMap<Class<?>, Object>();

        public <T> T getBackendProxy(Class<T> type) {
            return type.cast(proxies.computeIfAbsent(type, t -> {
                try {
                    return t.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can not create proxy " + t.getName(), e);
                }
            }));
        }
    }
}
