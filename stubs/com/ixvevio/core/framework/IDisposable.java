// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core.framework;

/** Something that releases what it holds; AutoCloseable so it works in try-with-resources. */
public interface IDisposable extends AutoCloseable {
    void dispose();
}
