/*
 * Routes each asset indicator request to the cloud or the local repository, choosing on every call
 * from the base class's network check. Both repositories are built once in the constructor, so the
 * cloud repository's shared LiveData and stored templates persist across calls while connectivity
 * changes.
 */
package com.brivono.cortix.asset.repository.assetindicator;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.brivono.cortix.asset.interfaces.IAssetInfoRepository;
import com.brivono.cortix.asset.model.MIResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.repository.BaseAssetRepository;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;

import interfaces.network.android.INetworkProvider;

import models.MasterIndicator;

public class AssetInfoRepository extends BaseAssetRepository implements IAssetInfoRepository {
    AssetInfoCloudRepository assetInfoCloudRepository;
    AssetInfoLocalRespository assetInfoLocalRespository;


    public AssetInfoRepository(Context context, INetworkProvider networkProvider, AssetRequestSpecificDetails assetRequestSpecificDetails, AssetInfoDetails assetInfoDetails) {
        super(context);
        assetInfoCloudRepository = new AssetInfoCloudRepository(networkProvider, assetRequestSpecificDetails, assetInfoDetails);
        assetInfoLocalRespository = new AssetInfoLocalRespository();

    }
    private IAssetInfoRepository getAssetInfoRepository() {
        // The choice is made on every call and not cached, so going offline between the master
        // indicator and graph requests sends the graph request to the local repository.
        return isNetworkAvailable() ? assetInfoCloudRepository : assetInfoLocalRespository;
    }

    @Override
    public void fetchGraphData(int graphPos, MasterIndicator masterIndicator, IGraphDataResponseCallBack callBack) {
        getAssetInfoRepository().fetchGraphData(graphPos,masterIndicator,callBack);
    }

    @Override
    public LiveData<MIResponseData> fetchMasterIndicatorsForAsset() {
        // Offline, this returns a fresh LiveData instead of the cloud repository's shared one, so
        // an observer of one will not see results posted to the other.
        return getAssetInfoRepository().fetchMasterIndicatorsForAsset();
    }

    @Override
    public void fetchPIDataForMI(final int masterIndicatorPos, final MasterIndicator masterIndicator,
                                 final IPICardsDataResponseCallBack callBack) {
        getAssetInfoRepository().fetchPIDataForMI(masterIndicatorPos,masterIndicator,callBack);
    }

}
