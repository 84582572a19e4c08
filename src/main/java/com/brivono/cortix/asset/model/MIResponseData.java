/*
 * Wraps a MasterIndicatorCollection with the ResponseType passed to BaseResponse; the collection
 * is set once in the constructor and read through its getter, as there is no setter.
 */
package com.brivono.cortix.asset.model;

import com.brivono.cortix.commonresources.base.model.BaseResponse;

import models.MasterIndicatorCollection;

public class MIResponseData extends BaseResponse {
    private MasterIndicatorCollection masterIndicatorCollection;

    public MIResponseData(MasterIndicatorCollection masterIndicatorCollection,ResponseType responseType) {
        super(responseType);
        this.masterIndicatorCollection = masterIndicatorCollection;
    }

    public MasterIndicatorCollection getMasterIndicatorCollection() {
        return masterIndicatorCollection;
    }
}
