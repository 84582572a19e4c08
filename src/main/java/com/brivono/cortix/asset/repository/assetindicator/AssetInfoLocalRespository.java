/*
 * Answers every asset indicator request at once with NO_INTERNET and makes no network call, giving
 * callers the same result types the cloud repository produces.
 */
package com.brivono.cortix.asset.repository.assetindicator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivono.cortix.asset.interfaces.IAssetInfoRepository;
import com.brivono.cortix.asset.model.GraphDataResponseData;
import com.brivono.cortix.asset.model.MIResponseData;
import com.brivono.cortix.asset.model.PIResponseData;
import com.brivono.cortix.commonresources.base.model.BaseResponse;

import models.MasterIndicator;

public class AssetInfoLocalRespository implements IAssetInfoRepository {

    @Override
    public void fetchGraphData(int graphPos, final MasterIndicator masterIndicator, final IGraphDataResponseCallBack callBack) {
        // The position is always 0 here; the master indicator passed alongside identifies the
        // request.
        callBack.onGraphDataResponse(new GraphDataResponseData(0, null, BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET), masterIndicator);
    }

    @Override
    public LiveData<MIResponseData> fetchMasterIndicatorsForAsset() {
        // A new LiveData is made per call and filled with postValue, so NO_INTERNET reaches
        // observers on the main thread after return and is not readable at once through getValue.
        MutableLiveData<MIResponseData> graphDataResponseMutableLiveData = new MutableLiveData<>();
        graphDataResponseMutableLiveData.postValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET));
        return graphDataResponseMutableLiveData;
    }

    @Override
    public void fetchPIDataForMI(int masterIndicatorPos, final MasterIndicator masterIndicator, IPICardsDataResponseCallBack callBack) {
        // Unlike the graph result, this keeps the caller's position.
        callBack.onPICardsDataResponse(new PIResponseData(masterIndicatorPos,null,BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET));
    }

}
