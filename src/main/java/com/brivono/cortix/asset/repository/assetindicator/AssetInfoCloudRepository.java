/*
 * Loads asset indicator data over the network through chained requests and turns each response
 * into a typed result with a response state. Master indicators take two steps: a GET of the
 * indicator template, then a POST to the tile endpoint, with the parsed result posted to one
 * shared LiveData. Proactive indicator cards also take two steps, a template GET then a POST, but
 * their result goes to the caller's callback. Graph data is a single POST, also answered through a
 * callback. The asset templates stored by the master indicator chain are later passed into graph
 * parsing, so that chain should finish before graph requests are made.
 */
package com.brivono.cortix.asset.repository.assetindicator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import apiManager.AssetApiManager;

import com.brivono.cortix.asset.interfaces.IAssetInfoRepository;
import com.brivono.cortix.asset.model.GraphDataResponseData;
import com.brivono.cortix.asset.model.MIResponseData;
import com.brivono.cortix.asset.model.PIResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.repository.BaseAssetInfoCloudRepository;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;
import com.brivono.cortix.asset.utils.Utils;
import com.brivono.cortix.commonresources.base.model.BaseResponse;
import com.brivono.cortix.commonresources.utils.utils.Common;

import interfaces.network.android.INetworkProvider;

import java.util.List;

import models.AssetTemplate;
import models.GraphData;
import models.MasterIndicator;
import models.MasterIndicatorCollection;
import models.ProactiveIndicatorCollection;
import models.ProactiveIndicatorTemplate;
import models.STATE;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetInfoCloudRepository extends BaseAssetInfoCloudRepository implements IAssetInfoRepository {

    private INetworkProvider networkProvider;
    private AssetInfoDetails assetInfoDetails;
    private AssetRequestSpecificDetails assetRequestSpecificDetails;
    /**
     * One LiveData is shared by every master indicator request, and each fetch returns this same
     * instance, so later results overwrite earlier ones and observers see only the latest state.
     */
    private MutableLiveData<MIResponseData> miResponseDataMutableLiveData;
    /**
     * Read once in the constructor, so the endpoint cannot change for the life of this object.
     */
    private String baseUrl;
    /**
     * Null until the indicator template request succeeds; it is set from a network callback and
     * read by the graph parser, so graph requests made before then pass null templates.
     */
    private List<AssetTemplate> assetTemplates;

    public AssetInfoCloudRepository(INetworkProvider networkProvider, AssetRequestSpecificDetails assetRequestSpecificDetails, AssetInfoDetails assetInfoDetails) {
        super(assetInfoDetails);
        this.assetRequestSpecificDetails = assetRequestSpecificDetails;
        this.assetInfoDetails = assetInfoDetails;
        baseUrl = assetRequestSpecificDetails.getBaseUrl();
        this.networkProvider = networkProvider;
        // setValue runs synchronously, so LOADING is already in place before any caller observes;
        // LiveData's setValue must be called on the main thread, so this object must be built
        // there.
        miResponseDataMutableLiveData = new MutableLiveData<>();
        miResponseDataMutableLiveData.setValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_LOADING));
    }

    /**
     * Make the AggrType.default json: set ["Days"] when daily, otherwise ["Hours"].
     */
    private JSONObject getAggregationTypeDefaultJson(boolean isDaily) throws JSONException {
        // Worked example: isDaily true gives {"set":["Days"]} before the base class's range update
        // is applied to the same object; both callers in this class pass true.
        JSONArray jsonArray = new JSONArray();
        if (isDaily) {
            jsonArray.put("Days");
        } else {
            jsonArray.put("Hours");
        }
        JSONObject aggregationTypeDefaultJson = new JSONObject();
        aggregationTypeDefaultJson.put("set", jsonArray);
        updateJSONWithRange(aggregationTypeDefaultJson);
        return aggregationTypeDefaultJson;
    }

    /**
     * Make the MstrIndCNS.default json
     */
    private JSONObject getMasterIndicatorCNSDefaultJson(String masterIndicatorNamespaceFromMasterIndicator) throws JSONException {

        // Like the other hierarchy builders, this wraps one value in a one-element "set" array,
        // for example an id "A" gives {"set":["A"]}, and then hands the object to the base class's
        // range update.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(masterIndicatorNamespaceFromMasterIndicator);

        JSONObject masterIndicatorCNSDefaultJson = new JSONObject();
        masterIndicatorCNSDefaultJson.put("set", jsonArray);

        updateJSONWithRange(masterIndicatorCNSDefaultJson);

        return masterIndicatorCNSDefaultJson;
    }

    /**
     * Make the MasterIndicator.default json
     */
    private JSONObject getMasterIndicatorIdDefaultJson(String masterIndicatorIdFromMasterIndicator) throws JSONException {

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(masterIndicatorIdFromMasterIndicator);

        JSONObject masterIndicatorIdDefaultJson = new JSONObject();
        masterIndicatorIdDefaultJson.put("set", jsonArray);

        updateJSONWithRange(masterIndicatorIdDefaultJson);
        return masterIndicatorIdDefaultJson;
    }

    /**
     * Make the MasterIndicatorName.default json
     */
    private JSONObject getMasterIndicatorNameDefaultJson(String masterIndicatorNameFromMasterIndicator) throws JSONException {

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(masterIndicatorNameFromMasterIndicator);

        JSONObject masterIndicatorNameDefaultJson = new JSONObject();
        masterIndicatorNameDefaultJson.put("set", jsonArray);

        updateJSONWithRange(masterIndicatorNameDefaultJson);
        return masterIndicatorNameDefaultJson;
    }

    /**
     * Builds the graph request body from the base body for "assetDDTile", adding id, name,
     * namespace and daily aggregation filters for the given indicator; the tile type must match
     * the one appended to the URL in fetchGraphData.
     */
    private String getAssetGraphDetailsForMIBody(MasterIndicator masterIndicator) {

        JSONObject body = getBaseAssetRequestBody("assetDDTile");

        // optJSONObject returns null when the key is absent, so the base body must already contain
        // a "hierarchies" object.
        JSONObject hierarchies = body.optJSONObject("hierarchies");

        try {
            hierarchies.put("MasterIndicator.default", getMasterIndicatorIdDefaultJson(masterIndicator.getId()));
            hierarchies.put("MasterIndicatorName.default", getMasterIndicatorNameDefaultJson(masterIndicator.getName()));
            hierarchies.put("MstrIndCNS.default", getMasterIndicatorCNSDefaultJson(masterIndicator.getNamespace()));
            hierarchies.put("AggrType.default", getAggregationTypeDefaultJson(true));
            body.put("hierarchies", hierarchies);
        } catch (JSONException e) {
        }

        return body.toString();
    }

    /**
     * This is the second step of the master indicator chain and runs only after the templates have
     * parsed to a non-empty list; the templates are captured for the response parser.
     */
    private void getMasterIndicators(List<AssetTemplate> assetTemplates) {
        String bodyforMI = getMIRequestBody();
        // The tile type is added both to the URL here and to the base body in getMIRequestBody, so
        // both come from assetInfoDetails.
        final String url = Utils.formatUrlForGetTileApi(baseUrl, assetRequestSpecificDetails.getVersion()) + Common.INSTANCE.appendTileType(assetInfoDetails.getTileType());

        networkProvider.postRequest(url, bodyforMI, assetRequestSpecificDetails.getHeaders(),
                new INetworkProvider.IResponseCallback() {
                    @Override
                    public void onFailure(Error error) {
                        // postValue is used in these callbacks because it may be called from any
                        // thread, whereas setValue may not.
                        miResponseDataMutableLiveData.postValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE));
                    }

                    @Override
                    public void onSuccess(String successString) {
                        MasterIndicatorCollection masterIndicatorCollection = new AssetApiManager().processMasterIndicators(successString, assetTemplates);
                        // An ERROR instance state means FAILURE; otherwise a non-empty list is
                        // SUCCESS and an empty one is NO_DATA, so zero indicators posts NO_DATA
                        // rather than FAILURE.
                        if (masterIndicatorCollection.getInstanceState() instanceof STATE.ERROR) {
                            miResponseDataMutableLiveData.postValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE));
                        } else {
                            if (masterIndicatorCollection.getMasterIndicators().size() > 0) {
                                MIResponseData miResponseData = new MIResponseData((masterIndicatorCollection), BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS);
                                miResponseDataMutableLiveData.postValue(miResponseData);
                            } else {
                                miResponseDataMutableLiveData.postValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA));
                            }
                        }
                    }
                });
    }

    /**
     * No hierarchy filters are added here, unlike the graph and proactive bodies; the request is
     * scoped only by what the base body holds for the asset's tile type.
     */
    private String getMIRequestBody() {
        final JSONObject baseAssetRequestBody = getBaseAssetRequestBody(assetInfoDetails.getTileType());
        return baseAssetRequestBody.toString();
    }

    /**
     * Uses the same filters as the graph body but starts from "assetDDPITile", which matches the
     * tile type in getProactiveIndicators' URL.
     */
    private String getPICardDetailsForMIBody(MasterIndicator masterIndicator) {

        JSONObject body = getBaseAssetRequestBody("assetDDPITile");

        JSONObject hierarchies = body.optJSONObject("hierarchies");

        try {
            hierarchies.put("MasterIndicator.default", getMasterIndicatorIdDefaultJson(masterIndicator.getId()));
            hierarchies.put("MasterIndicatorName.default", getMasterIndicatorNameDefaultJson(masterIndicator.getName()));
            hierarchies.put("MstrIndCNS.default", getMasterIndicatorCNSDefaultJson(masterIndicator.getNamespace()));
            hierarchies.put("AggrType.default", getAggregationTypeDefaultJson(true));
            body.put("hierarchies", hierarchies);
        } catch (JSONException e) {
        }

        return body.toString();
    }

    /**
     * This is the second step of the proactive indicator chain; masterIndicatorPos is put into
     * every result so the caller can place responses that finish in any order.
     */
    private void getProactiveIndicators(int masterIndicatorPos, final MasterIndicator masterIndicator, List<ProactiveIndicatorTemplate> proactiveIndicatorTemplates, IPICardsDataResponseCallBack callBack) {
        String bodyforMI = getPICardDetailsForMIBody(masterIndicator);
        final String url = Utils.formatUrlForGetTileApi(baseUrl, assetRequestSpecificDetails.getVersion()) + Common.INSTANCE.appendTileType("assetDDPITile");

        networkProvider.postRequest(url, bodyforMI, assetRequestSpecificDetails.getHeaders(),
                new INetworkProvider.IResponseCallback() {
                    @Override
                    public void onSuccess(String successString) {
                        final ProactiveIndicatorCollection graphDataResponseData = new AssetApiManager().processProactiveIndicators(successString, proactiveIndicatorTemplates);
                        // An error state gives FAILURE; any other state is SUCCESS even when the
                        // collection is empty, unlike the NO_DATA case for master indicators.
                        if (graphDataResponseData.getInstanceState() instanceof STATE.ERROR) {
                            PIResponseData graphData = new PIResponseData(masterIndicatorPos, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE);
                            callBack.onPICardsDataResponse(graphData);
                        } else {
                            PIResponseData graphData = new PIResponseData(masterIndicatorPos, graphDataResponseData, BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS);
                            callBack.onPICardsDataResponse(graphData);
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        PIResponseData graphData = new PIResponseData(masterIndicatorPos, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE);
                        callBack.onPICardsDataResponse(graphData);
                    }
                });
    }

    /**
     * This is a single request with no template step, so it depends on the templates stored by a
     * finished master indicator chain.
     */
    @Override
    public void fetchGraphData(int graphPos,
                               final MasterIndicator masterIndicator,
                               final IGraphDataResponseCallBack callBack) {

        // Missing dependencies report FAILURE synchronously on the caller's thread, before any
        // request is made.
        if (networkProvider == null || assetInfoDetails == null || assetRequestSpecificDetails == null) {
            callBack.onGraphDataResponse(new GraphDataResponseData(0, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE), masterIndicator);
            return;
        }
        String bodyforMI = getAssetGraphDetailsForMIBody(masterIndicator);
        final String url = Utils.formatUrlForGetTileApi(baseUrl, assetRequestSpecificDetails.getVersion()) + Common.INSTANCE.appendTileType("assetDDTile");

        networkProvider.postRequest(url, bodyforMI, assetRequestSpecificDetails.getHeaders(),
                new INetworkProvider.IResponseCallback() {
                    @Override
                    public void onSuccess(String successString) {
                        // assetTemplates is read when the response arrives, not when the request
                        // is made, so it sees templates stored in the meantime.
                        final GraphData graphDataResponseData = new AssetApiManager().processGraphData(successString, masterIndicator, assetTemplates);
                        if (graphDataResponseData.getInstanceState() instanceof STATE.ERROR) {
                            // Failure results carry position 0 and not graphPos; the master
                            // indicator passed alongside is what identifies the failed request.
                            GraphDataResponseData graphData = new GraphDataResponseData(0, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE);
                            callBack.onGraphDataResponse(graphData, masterIndicator);
                        } else {
                            GraphDataResponseData graphData = new GraphDataResponseData(graphPos, graphDataResponseData, BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS);
                            callBack.onGraphDataResponse(graphData, masterIndicator);
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        GraphDataResponseData graphData = new GraphDataResponseData(0, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE);
                        callBack.onGraphDataResponse(graphData, masterIndicator);
                    }
                });
    }

    /**
     * Starts the template-then-tile chain and returns the shared LiveData at once; results arrive
     * later through postValue.
     */
    @Override
    public LiveData<MIResponseData> fetchMasterIndicatorsForAsset() {
        // Missing dependencies post FAILURE to the same shared LiveData, replacing any earlier
        // value.
        if (networkProvider == null || assetInfoDetails == null || assetRequestSpecificDetails == null) {
            MIResponseData miLstData = new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE);
            miResponseDataMutableLiveData.postValue(miLstData);
        } else {
            final String url = Utils.formatUrlForGetIndicatorTemplateApi(baseUrl, assetRequestSpecificDetails.getVersion());
            networkProvider.getRequest(url, assetRequestSpecificDetails.getHeaders(), null, new IndicatorsTemplateResponseCallback());
        }
        return miResponseDataMutableLiveData;
    }

    /**
     * Proactive cards fetch their own template on each call and do not use the stored asset
     * templates.
     */
    @Override
    public void fetchPIDataForMI(int masterIndicatorPos, final MasterIndicator masterIndicator, IPICardsDataResponseCallBack callBack) {
        if (networkProvider == null || assetInfoDetails == null || assetRequestSpecificDetails == null) {
            callBack.onPICardsDataResponse(new PIResponseData(masterIndicatorPos, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE));
        } else {
            final String url = Utils.formatUrlForGetPICardsTemplateApi(baseUrl, assetRequestSpecificDetails.getVersion());
            networkProvider.getRequest(url, assetRequestSpecificDetails.getHeaders(), null, new PICardsTemplateResponseCallback(masterIndicatorPos, masterIndicator, callBack));
        }
    }

    /**
     * Response callback for fetching proactive indicator template api request
     */
    private class PICardsTemplateResponseCallback implements INetworkProvider.IResponseCallback {

        /**
         * These hold the request's position, indicator and callback so that the second request can
         * be made with them once the template arrives.
         */
        private IAssetInfoRepository.IPICardsDataResponseCallBack callBack;
        private MasterIndicator masterIndicator;
        private int masterIndicatorPos;

        public PICardsTemplateResponseCallback(int masterIndicatorPos, MasterIndicator masterIndicator, IPICardsDataResponseCallBack callBack) {
            this.masterIndicator = masterIndicator;
            this.callBack = callBack;
            this.masterIndicatorPos = masterIndicatorPos;
        }

        @Override
        public void onFailure(Error error) {
            callBack.onPICardsDataResponse(new PIResponseData(masterIndicatorPos, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE));
        }

        @Override
        public void onSuccess(String successString) {
            final List<ProactiveIndicatorTemplate> proactiveIndicatorTemplates = new AssetApiManager().getProcessedProactiveIndicatorTemplate(successString);
            // An empty template list ends the chain with FAILURE and no second request is made.
            if (proactiveIndicatorTemplates.isEmpty())
                callBack.onPICardsDataResponse(new PIResponseData(masterIndicatorPos, null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE));
            else {
                getProactiveIndicators(masterIndicatorPos, masterIndicator, proactiveIndicatorTemplates, callBack);
            }
        }
    }


    /**
     * Response callback for fetching indicator template api request
     */
    private class IndicatorsTemplateResponseCallback implements INetworkProvider.IResponseCallback {

        @Override
        public void onFailure(Error error) {
            // A failed template request ends the chain here, so the LiveData moves from LOADING to
            // FAILURE without a tile request.
            miResponseDataMutableLiveData.postValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE));
        }

        @Override
        public void onSuccess(String successString) {
            final List<AssetTemplate> assetTemplates = new AssetApiManager().getProcessedMasterIndicatorTemplate(successString);
            if (assetTemplates.isEmpty()) {
                miResponseDataMutableLiveData.postValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE));
            } else {
                // Templates are stored before the second request so later fetchGraphData calls can
                // parse with them; the outer-class prefix is needed because the local variable has
                // the same name.
                AssetInfoCloudRepository.this.assetTemplates = assetTemplates;
                getMasterIndicators(assetTemplates);
            }
        }
    }
}
