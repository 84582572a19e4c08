/*
 * Chooses a source for each asset history call: the cloud repository when isNetworkAvailable
 * reports a connection, otherwise the local one. Both are created once in the constructor, so the
 * cloud repository's cached LiveData outlives calls made while offline. Because the choice is made
 * per call, two calls may return different LiveData objects, and callers should observe whichever
 * was returned last.
 */
package com.brivono.cortix.asset.repository.assethistory;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.brivono.cortix.asset.interfaces.GenericDataCallback;
import com.brivono.cortix.asset.interfaces.IAssetHistoryRepository;
import com.brivono.cortix.asset.model.AssetHistoryResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.repository.BaseAssetRepository;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;

import interfaces.network.android.INetworkProvider;

import java.util.List;

import models.HistoryTemplate;
import models.NamedGroup;

public class AssetHistoryRepository extends BaseAssetRepository implements IAssetHistoryRepository {

    AssetHistoryCloudRepository assetHistoryCloudRepository= null;
    AssetHistoryLocalRepository assetHistoryLocalRespository = null;

    public AssetHistoryRepository(Context context, INetworkProvider provider, AssetRequestSpecificDetails assetRequestSpecificDetails, AssetInfoDetails assetInfoDetails) {
        super(context);
        assetHistoryCloudRepository = new AssetHistoryCloudRepository(provider, assetRequestSpecificDetails, assetInfoDetails);
        assetHistoryLocalRespository = new AssetHistoryLocalRepository(assetInfoDetails);
    }

    /**
     * Checked on every call rather than once, so a change in connectivity takes effect on the next
     * fetch.
     */
    private IAssetHistoryRepository getAssetInfoRepository() {
        if (isNetworkAvailable()) {
            return assetHistoryCloudRepository;
        }
        return assetHistoryLocalRespository;
    }

    @Override
    public MutableLiveData<AssetHistoryResponseData> fetchAssetHistory(boolean isHours) {
        return getAssetInfoRepository().fetchAssetHistory(isHours);
    }

    @Override
    public void fetchNamedGroupData(NamedGroup namedGroup, List<HistoryTemplate> templates, Boolean isHours, GenericDataCallback<Boolean> callback) {
        // isHours is passed through as a Boolean, unchanged.
        getAssetInfoRepository().fetchNamedGroupData(namedGroup, templates,isHours, callback);
    }
}
