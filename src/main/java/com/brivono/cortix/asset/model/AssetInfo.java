/*
 * Keeps a MasterIndicatorCollection beside an id-to-MasterIndicator HashMap for lookup by id;
 * setting the collection copies each indicator into the map under its getId().
 */
package com.brivono.cortix.asset.model;

import java.util.HashMap;

import models.MasterIndicator;
import models.MasterIndicatorCollection;

public class AssetInfo {
    MasterIndicatorCollection masterIndicatorCollection;
    HashMap<String, MasterIndicator> masterIndicatorHashMap = new HashMap<String, MasterIndicator>();

    /**
     * Adds or overwrites entries without clearing the map first, so ids present only in an earlier
     * collection stay mapped; with duplicate ids the later indicator wins.
     */
    private void updateMasterIndicatorsHashMap() {
        for (MasterIndicator mi: masterIndicatorCollection.getMasterIndicators()) {
            masterIndicatorHashMap.put(mi.getId(), mi);
        }
    }

    public MasterIndicator getMasterIndicatorForId(String id) {
        return  masterIndicatorHashMap.get(id);
    }

    public void setMasterIndicatorCollection(MasterIndicatorCollection masterIndicatorCollection) {
        this.masterIndicatorCollection = masterIndicatorCollection;
        updateMasterIndicatorsHashMap();
    }

    /**
     * Changes only the map, so lookups by id can differ from the stored collection afterwards.
     */
    public void updateMasterIndicatorForId(String id, MasterIndicator masterIndicator) {
        masterIndicatorHashMap.put(id, masterIndicator);
    }
}
