/*
 * Fetches an asset's history over the network in two steps and exposes it through LiveData.
 * fetchAssetHistory requests an hour or day template list. HistoryTemplateCallback parses the
 * reply into HistoryTemplate objects and hands them to fetchAssetHistoryWithTemplate, which posts
 * a tile request and publishes an AssetHistoryResponseData holding the result, the templates and
 * the period. The assetHistoryResponseDataLiveData field is both the cache and the output, and a
 * new one replaces it whenever a reload starts. fetchNamedGroupData separately loads detail data
 * for each parameter of a named group and reports through a callback instead of LiveData.
 */
package com.brivono.cortix.asset.repository.assethistory;

import androidx.lifecycle.MutableLiveData;

import apiManager.AssetApiManager;

import com.brivono.cortix.asset.interfaces.GenericDataCallback;
import com.brivono.cortix.asset.interfaces.IAssetHistoryRepository;
import com.brivono.cortix.asset.model.AssetHistoryResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.repository.BaseAssetInfoCloudRepository;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;
import com.brivono.cortix.asset.utils.Utils;
import com.brivono.cortix.commonresources.base.model.BaseResponse;
import com.brivono.cortix.commonresources.utils.utils.Common;

import interfaces.network.android.INetworkProvider;

import java.util.ArrayList;
import java.util.List;

import models.AssetHistory;
import models.GroupParameter;
import models.HistoryTemplate;
import models.NamedGroup;
import models.STATE;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetHistoryCloudRepository extends BaseAssetInfoCloudRepository implements IAssetHistoryRepository {

    INetworkProvider networkProvider;
    AssetRequestSpecificDetails assetRequestSpecificDetails;
    AssetInfoDetails assetInfoDetails;
    /**
     * Holds the latest result; callers must observe the instance that fetchAssetHistory returns,
     * since a reload swaps in a new one.
     */
    MutableLiveData<AssetHistoryResponseData> assetHistoryResponseDataLiveData;

    public AssetHistoryCloudRepository(INetworkProvider networkProvider, AssetRequestSpecificDetails assetRequestSpecificDetails, AssetInfoDetails assetInfoDetails) {
        super(assetInfoDetails);
        this.networkProvider = networkProvider;
        this.assetRequestSpecificDetails = assetRequestSpecificDetails;
        this.assetInfoDetails = assetInfoDetails;
        assetHistoryResponseDataLiveData = new MutableLiveData<>();
        // This first LOADING value has a null history, so the first fetchAssetHistory call always
        // reloads, whichever period it asks for.
        assetHistoryResponseDataLiveData.setValue(new AssetHistoryResponseData(null, null, BaseResponse.ResponseType.RESPONSE_TYPE_LOADING, true));
    }

    private void fetchAssetHistoryWithTemplate(List<HistoryTemplate> historyTemplates, boolean isHours) {
        // Captured so the result lands in the LiveData that was current when this request started,
        // even if the field is replaced before the reply arrives.
        final MutableLiveData<AssetHistoryResponseData> target = assetHistoryResponseDataLiveData;
        JSONObject requestJason = getBaseAssetRequestBody("assetDDHisNgs");
        // optJSONObject returns the stored object itself, so edits to it change the request body;
        // it returns null when the body has no hierarchies object, and the put below relies on one
        // being present.
        JSONObject hierarchiesJSON = requestJason.optJSONObject("hierarchies");
        try {
            // If building the aggregation entry throws a JSONException, the empty catch leaves the
            // request without it and the call is still sent.
            hierarchiesJSON.put("AggrType.default", getAggregationTypeDefaultJson(isHours));
            requestJason.put("hierarchies", hierarchiesJSON);
        } catch (JSONException e) {
        }

        // The URL is the tile endpoint built from the base URL and version, with the tile type
        // appended.
        final String tilesApi = Utils.formatUrlForGetTileApi(assetRequestSpecificDetails.getBaseUrl(), assetRequestSpecificDetails.getVersion()) + Common.INSTANCE.appendTileType("assetDDHisNgs");
        networkProvider.postRequest(tilesApi, requestJason.toString(), assetRequestSpecificDetails.getHeaders(), new INetworkProvider.IResponseCallback() {

            @Override
            public void onFailure(Error error) {
                // A failure publishes an empty history in the ERROR state, so the next
                // fetchAssetHistory call reloads instead of reusing it.
                AssetHistory assetHistory = new AssetHistory(new ArrayList<>());
                assetHistory.setInstanceState(new STATE.ERROR(error));
                target.postValue(new AssetHistoryResponseData(assetHistory, historyTemplates, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE, isHours));
            }

            @Override
            public void onSuccess(String data) {
                AssetApiManager assetApiManager = new AssetApiManager();
                // The templates guide how the reply is processed and are also kept in the response
                // for the observer.
                AssetHistory assetHistory = assetApiManager.processAssetHistory(data, historyTemplates);
                target.postValue(new AssetHistoryResponseData(assetHistory, historyTemplates, BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS, isHours));
            }
        });
    }

    /**
     * Builds the aggregation hierarchy entry, {"set":["Hours"]} when isHours is true and
     * {"set":["Days"]} otherwise, then lets updateJSONWithRange add to it.
     */
    private JSONObject getAggregationTypeDefaultJson(boolean isHours) throws JSONException {
        JSONArray query = new JSONArray();
        if (isHours) {
            query.put("Hours");
        } else {
            query.put("Days");
        }
        JSONObject jObj = new JSONObject();
        jObj.put("set", query);
        updateJSONWithRange(jObj);

        return jObj;
    }

    /**
     * Same shape for a single value: for a parameter id of 42 the set is ["42"].
     */
    private JSONObject getHeirarchyDefaultJson(String paramName) throws JSONException {
        JSONArray query = new JSONArray();
        query.put(paramName);
        JSONObject jObj = new JSONObject();
        jObj.put("set", query);
        updateJSONWithRange(jObj);

        return jObj;
    }


    /**
     * On success this chains into the history request; on failure or an empty body it publishes a
     * FAILURE result with no templates.
     */
    private class HistoryTemplateCallback implements INetworkProvider.IResponseCallback {
        boolean isHours;
        /**
         * Initialized when the callback is built, which fetchAssetHistory does right after
         * replacing the LiveData, so it points at the instance returned for this request.
         */
        final MutableLiveData<AssetHistoryResponseData> target = assetHistoryResponseDataLiveData;

        HistoryTemplateCallback(boolean isHours) {
            this.isHours = isHours;
        }

        @Override
        public void onFailure(Error error) {
            AssetHistory assetHistory = new AssetHistory(new ArrayList<>());
            assetHistory.setInstanceState(new STATE.ERROR(error));
            // Uses setValue, which LiveData allows only on the main thread; the history reply
            // handler uses postValue instead.
            target.setValue(new AssetHistoryResponseData(assetHistory, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE, isHours));
        }

        @Override
        public void onSuccess(String data) {
            // An empty body is reported as a failure before the staleness check below, so it still
            // reaches the LiveData this callback captured.
            if (data.isEmpty()) {
                AssetHistory assetHistory = new AssetHistory(new ArrayList<>());
                assetHistory.setInstanceState(new STATE.ERROR(new Error("Empty response from server")));
                target.setValue(new AssetHistoryResponseData(assetHistory, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE, isHours));
                return;
            }
            // A later fetchAssetHistory call that replaced the LiveData makes this reply stale,
            // and the history request is not sent. For example, a Days request starts, then an
            // Hours request swaps the field, so the Days template reply stops here.
            if (target != assetHistoryResponseDataLiveData) {
                return;
            }
            AssetApiManager assetApiManager = new AssetApiManager();
            List<HistoryTemplate> historyTemplates = assetApiManager.getProcessedHistoryTemplate(data);
            fetchAssetHistoryWithTemplate(historyTemplates, isHours);
        }
    }

    @Override
    public MutableLiveData<AssetHistoryResponseData> fetchAssetHistory(boolean isHours) {
        // Without the provider or the request details no call can be made, so FAILURE is set on
        // the current LiveData at once.
        if (networkProvider == null || assetInfoDetails == null || assetRequestSpecificDetails == null) {
            assetHistoryResponseDataLiveData.setValue(new AssetHistoryResponseData(null, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE, isHours));
            return assetHistoryResponseDataLiveData;
        }

        // Reload only when there is no usable cached result for the requested period
        if(assetHistoryResponseDataLiveData.getValue()== null || assetHistoryResponseDataLiveData.getValue().isHours()!=isHours ||
                assetHistoryResponseDataLiveData.getValue().getAssetHistory()==null ||
                assetHistoryResponseDataLiveData.getValue().getAssetHistory().getInstanceState() instanceof STATE.ERROR){

            // A fresh LiveData keeps earlier observers from seeing this request's results and lets
            // stale template callbacks detect the swap.
            assetHistoryResponseDataLiveData = new MutableLiveData<>();
            assetHistoryResponseDataLiveData.postValue(new AssetHistoryResponseData(null, null, BaseResponse.ResponseType.RESPONSE_TYPE_LOADING, isHours));

            // Hour and day templates come from separate URLs.
            String getTemplateUrl = "";
            if (isHours) {
                getTemplateUrl = Utils.formatUrlForGetHistoryHourTemplate(assetRequestSpecificDetails.getBaseUrl(), assetRequestSpecificDetails.getVersion());
            } else {
                getTemplateUrl = Utils.formatUrlForGetHistoryDayTemplate(assetRequestSpecificDetails.getBaseUrl(), assetRequestSpecificDetails.getVersion());
            }

            // Only this template GET sends the request parameters; the history and group POSTs
            // send headers and a JSON body.
            networkProvider.getRequest(getTemplateUrl, assetRequestSpecificDetails.getHeaders(), assetRequestSpecificDetails.getParams(), new HistoryTemplateCallback(isHours));

        }

        // When the cached value is still usable for this period, the same LiveData comes back and
        // no request is made.
        return assetHistoryResponseDataLiveData;
    }

    /**
     * Builds one request body per parameter of the named group, each keyed by the aggregation
     * period and that parameter's id, and posts them all as one array; processHistoryGraphData
     * writes the reply into the group.
     */
    @Override
    public void fetchNamedGroupData(NamedGroup namedGroup, List<HistoryTemplate> templates, Boolean isHours, GenericDataCallback<Boolean> callback) {

        JSONArray requestArray = new JSONArray();

        List<GroupParameter> namedGroupParameters = namedGroup.getGroupParameter().getGroupParameters();
        for(GroupParameter parameter : namedGroupParameters) {
            JSONObject requestJason = getBaseAssetRequestBody("assetDDHisNgDetail");
            JSONObject hierarchiesJSON = requestJason.optJSONObject("hierarchies");
            try {
                hierarchiesJSON.put("AggrType.default", getAggregationTypeDefaultJson(isHours));
                // id+"" turns the id into the string placed in the set.
                hierarchiesJSON.put("NameGroupId.default", getHeirarchyDefaultJson(parameter.getId()+""));

            } catch (JSONException e) {
            }
            requestArray.put(requestJason);
        }

        // Uses formatUrlForGetTilesApi, not the formatUrlForGetTileApi used for the history
        // request, to match the array body.
        final String tilesApi = Utils.formatUrlForGetTilesApi(assetRequestSpecificDetails.getBaseUrl(), assetRequestSpecificDetails.getVersion()) + Common.INSTANCE.appendTileType("assetDDHisNgDetail");

        // The group is marked LOADING before the request, so the immediate callback below can show
        // its loading row.
        namedGroup.getGroupParameter().setInstanceState(new STATE.LOADING());

        networkProvider.postRequest(tilesApi, requestArray.toString(), assetRequestSpecificDetails.getHeaders(), new INetworkProvider.IResponseCallback() {
            @Override
            public void onSuccess(String data) {
                AssetApiManager assetApiManager = new AssetApiManager();
                // Results are written into the namedGroup object itself; the callback only passes
                // true to trigger a refresh.
                assetApiManager.processHistoryGraphData(namedGroup, data, templates);
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Error error) {
                // The error goes to the callback; the group's state is not changed here.
                callback.onFailure(error);
            }
        });
        // Refresh now so the expanded group shows its loading row; the result refreshes again.
        callback.onSuccess(true);
    }
}
