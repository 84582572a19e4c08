/*
 * Resolves services from its own registrations first and, while attached, falls back to a parent
 * container for whatever is missing. attachTo rejects a null parent, stores it and sets the
 * attached flag; detach clears both, so later lookups see only local services.
 */
package com.ixvevio.core;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public final class AttachableServiceContainer extends ServiceContainer implements IAttachable {

    private IServiceContainer parentContainer;
    private boolean attached;

    @Override
    public void attachTo(IServiceContainer parentContainer) {
        Guard.notNull(parentContainer, "IServiceContainer should be not null");

        this.parentContainer = parentContainer;

        attached = true;
    }

    @Override
    public void detach() {

        parentContainer = null;

        attached = false;
    }

    @Override
    public <T> T getService(Class<T> interfaceType) {

        final T result = super.getService(interfaceType);

        // Checking attached first keeps the null parent left by detach from being called.
        return result == null && attached ? parentContainer.getService(interfaceType) : result;
    }

    @Override
    public <T> boolean hasService(Class<T> interfaceType) {

        return super.hasService(interfaceType) || (attached && parentContainer.hasService(interfaceType));
    }

    @Override
    public boolean isAttached() {
        return attached;
    }
}
