// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core.framework;

import com.ixvevio.core.IServiceContainer;

/** Something that can be attached to a parent service container and detached again. */
public interface IAttachable {
    void attachTo(IServiceContainer services);

    void detach();

    boolean isAttached();
}
