/*
 * Tracks which of five IndicesState values are enabled, as a HashMap from state to Boolean. A new
 * filter enables GOOD, AVG and BAVG and disables NULL and NULLN.
 */
package com.brivono.cortix.asset.models;

import java.io.Serializable;
import java.util.HashMap;

public class IndicesFilter implements Serializable {

    private HashMap<IndicesState, Boolean> selectedIndicesFilter;

    public IndicesFilter() {
        // At the default load factor, capacity 5 rounds up to 8 buckets with a resize threshold of
        // 6, so the five defaults fit without rehashing.
        this.selectedIndicesFilter = new HashMap<>(5);
        this.selectedIndicesFilter.put(IndicesState.INDICES_STATE_GOOD, true);
        this.selectedIndicesFilter.put(IndicesState.INDICES_STATE_AVG, true);
        this.selectedIndicesFilter.put(IndicesState.INDICES_STATE_BAVG, true);
        this.selectedIndicesFilter.put(IndicesState.INDICES_STATE_NULL, false);
        this.selectedIndicesFilter.put(IndicesState.INDICES_STATE_NULLN, false);
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller alter this filter.
     */
    public HashMap<IndicesState, Boolean> getSelectedIndicesFilter() {
        return selectedIndicesFilter;
    }

    /**
     * put overwrites the existing entry for that state instead of adding a second one.
     */
    public void updateIndicesFilterState(IndicesState indicesState, boolean stateEnabled) {
        this.selectedIndicesFilter.put(indicesState, stateEnabled);
    }

    public enum IndicesState {
        INDICES_STATE_GOOD,
        INDICES_STATE_AVG,
        INDICES_STATE_BAVG,
        INDICES_STATE_NULL,
        INDICES_STATE_NULLN
    }
}
