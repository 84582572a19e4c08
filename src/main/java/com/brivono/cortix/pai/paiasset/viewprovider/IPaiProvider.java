/*
 * Callback contract for reporting whether PAI is available, as a boolean.
 */
package com.brivono.cortix.pai.paiasset.viewprovider;

public interface IPaiProvider {

    public interface IPAIAvailabilityResponseCallback {
        public void paiAvailability(boolean isPaiAvailable);
    }

}
