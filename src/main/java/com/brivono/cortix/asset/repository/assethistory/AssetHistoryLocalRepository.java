/*
 * Stands in for the cloud source when there is no network, answering each request at once with a
 * no-internet error and making no request. fetchAssetHistory returns a new LiveData already
 * holding a NO_INTERNET result whose history is empty and in the ERROR state. fetchNamedGroupData
 * marks the group as ERROR and passes the same Error to the callback's onFailure.
 */
package com.brivono.cortix.asset.repository.assethistory;

import androidx.lifecycle.MutableLiveData;

import com.brivono.cortix.asset.interfaces.GenericDataCallback;
import com.brivono.cortix.asset.interfaces.IAssetHistoryRepository;
import com.brivono.cortix.asset.model.AssetHistoryResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.commonresources.base.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import models.AssetHistory;
import models.HistoryTemplate;
import models.NamedGroup;
import models.STATE;

public class AssetHistoryLocalRepository implements IAssetHistoryRepository {

    public AssetHistoryLocalRepository(AssetInfoDetails assetInfoDetails) {

    }

    @Override
    public MutableLiveData<AssetHistoryResponseData> fetchAssetHistory(boolean isHours) {
        AssetHistory assetHistory = new AssetHistory(new ArrayList<>());
        assetHistory.setInstanceState(new STATE.ERROR(new Error("No Network, Local Caching Yet to implemented")));
        // A new LiveData is built on each call with its value set from the start, so an observer
        // gets it as soon as it subscribes.
        return new MutableLiveData<>(new AssetHistoryResponseData(assetHistory, null, BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET, isHours));
    }

    @Override
    public void fetchNamedGroupData(NamedGroup namedGroup, List<HistoryTemplate> templates, Boolean isHours, GenericDataCallback<Boolean> callback) {
        namedGroup.getGroupParameter().setInstanceState(new STATE.ERROR(new Error("No Network, Local Caching Yet to implemented")));
        // The error is read back from the state just set, so the callback and the group hold the
        // same Error object.
        callback.onFailure(((STATE.ERROR)namedGroup.getGroupParameter().getInstanceState()).getErrorDetails());

    }
}
