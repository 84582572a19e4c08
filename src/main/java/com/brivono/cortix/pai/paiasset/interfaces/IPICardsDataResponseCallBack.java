/*
 * Callback that receives a single PIResponseData result.
 */
package com.brivono.cortix.pai.paiasset.interfaces;

import com.brivono.cortix.pai.model.PIResponseData;

public interface IPICardsDataResponseCallBack {
    public void onPICardsDataResponse(PIResponseData paiResponseData);
}
