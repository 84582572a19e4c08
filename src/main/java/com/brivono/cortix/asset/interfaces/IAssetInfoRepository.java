/*
 * Declares asset-info fetches. Master indicators come back as LiveData, while graph data and
 * proactive-indicator cards for one MasterIndicator arrive through the two nested callback
 * interfaces. Both per-indicator calls take an int position, and GraphDataResponseData and
 * PIResponseData each carry an int position beside their payload.
 */
package com.brivono.cortix.asset.interfaces;

import androidx.lifecycle.LiveData;

import com.brivono.cortix.asset.model.GraphDataResponseData;
import com.brivono.cortix.asset.model.MIResponseData;
import com.brivono.cortix.asset.model.PIResponseData;

import models.MasterIndicator;

public interface IAssetInfoRepository {

    interface IGraphDataResponseCallBack {
        void onGraphDataResponse(GraphDataResponseData graphDataResponse, MasterIndicator item);
    }

    interface IPICardsDataResponseCallBack {
        void onPICardsDataResponse(PIResponseData piResponseData);
    }

    LiveData<MIResponseData> fetchMasterIndicatorsForAsset();

    void fetchGraphData(int position, MasterIndicator masterIndicator, IGraphDataResponseCallBack iGraphDataResponseCallBack);

    void fetchPIDataForMI(int position, MasterIndicator masterIndicator, IPICardsDataResponseCallBack iPIDataResponseCallBack);

}
