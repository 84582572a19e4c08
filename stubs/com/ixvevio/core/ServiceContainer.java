// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core;

import java.util.HashMap;
import java.util.Map;

/** A plain map of services by interface type; getService gives null for a type not registered. */
public class ServiceContainer implements IServiceContainer {

    private final Map<Class<?>, Object> services = new HashMap<>();

    public <T> void registerService(Class<T> interfaceType, T service) {
        services.put(interfaceType, service);
    }

    @Override
    public <T> T getService(Class<T> interfaceType) {
        return interfaceType.cast(services.get(interfaceType));
    }

    @Override
    public <T> boolean hasService(Class<T> interfaceType) {
        return services.containsKey(interfaceType);
    }
}
