/*
 * Bundles an AssetHistory, its HistoryTemplate list and an hours flag with the ResponseType handed
 * to BaseResponse. All of them are set once in the constructor and exposed only through getters,
 * since the class declares no setters.
 */
package com.brivono.cortix.asset.model;

import com.brivono.cortix.commonresources.base.model.BaseResponse;

import java.util.List;

import models.AssetHistory;
import models.HistoryTemplate;

public class AssetHistoryResponseData extends BaseResponse{
    AssetHistory assetHistory;
    List<HistoryTemplate> templates;
    boolean isHours;

    public AssetHistoryResponseData(AssetHistory assetHistory, List<HistoryTemplate> templates, ResponseType responseType, boolean ishours) {
        super(responseType);
        this.assetHistory = assetHistory;
        this.templates = templates;
        isHours = ishours;
    }

    public AssetHistory getAssetHistory() {
        return assetHistory;
    }

    public List<HistoryTemplate> getTemplates() {
        return templates;
    }

    public boolean isHours() {
        return isHours;
    }
}
