/*
 * Declares two history fetches. One reports completion through a Boolean GenericDataCallback. The
 * other returns a MutableLiveData that callers observe for an AssetHistoryResponseData.
 */
package com.brivono.cortix.asset.interfaces;

import androidx.lifecycle.MutableLiveData;

import com.brivono.cortix.asset.model.AssetHistoryResponseData;

import java.util.List;

import models.HistoryTemplate;
import models.NamedGroup;

public interface IAssetHistoryRepository {
    void fetchNamedGroupData(NamedGroup piMetadataResponse,
                             List<HistoryTemplate> paiIdsList, Boolean isDataForNDays,
                             GenericDataCallback<Boolean> genericDataCallback);
    MutableLiveData<AssetHistoryResponseData> fetchAssetHistory(boolean isPASHistory);
}
