/*
 * Pairs a ProactiveIndicatorCollection with an int miPosition and the ResponseType passed to
 * BaseResponse. Both fields are private and set only in the constructor.
 */
package com.brivono.cortix.asset.model;

import com.brivono.cortix.commonresources.base.model.BaseResponse;

import models.ProactiveIndicatorCollection;

public class PIResponseData extends BaseResponse{
    /**
     * Lets a receiver match these cards to the master indicator at the same position.
     */
    private int miPosition;
    private ProactiveIndicatorCollection proactiveIndicatorCollection;

    public PIResponseData(int miPosition, ProactiveIndicatorCollection proactiveIndicatorCollection, ResponseType responseType) {
        super(responseType);
        this.miPosition = miPosition;
        this.proactiveIndicatorCollection = proactiveIndicatorCollection;
    }

    public int getMiPosition() {
        return miPosition;
    }

    public ProactiveIndicatorCollection getProactiveIndicatorCollection() {
        return proactiveIndicatorCollection;
    }
}
