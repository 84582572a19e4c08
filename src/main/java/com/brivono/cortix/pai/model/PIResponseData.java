/*
 * Carries a ProactiveIndicatorCollection together with the ResponseType passed up to BaseResponse;
 * IPICardsDataResponseCallBack receives results of this type.
 */
package com.brivono.cortix.pai.model;

import com.brivono.cortix.commonresources.base.model.BaseResponse;

import models.ProactiveIndicatorCollection;

public class PIResponseData extends BaseResponse {
    ProactiveIndicatorCollection proactiveIndicatorCollection;

    public PIResponseData(ProactiveIndicatorCollection proactiveIndicatorCollection, ResponseType responseType) {
        super(responseType);
        this.proactiveIndicatorCollection = proactiveIndicatorCollection;
    }

    public ProactiveIndicatorCollection getProactiveIndicatorCollection() {
        return proactiveIndicatorCollection;
    }
}
