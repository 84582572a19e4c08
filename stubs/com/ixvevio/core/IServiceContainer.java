// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core;

/** Looks services up by their interface type. */
public interface IServiceContainer {
    <T> T getService(Class<T> interfaceType);

    <T> boolean hasService(Class<T> interfaceType);
}
