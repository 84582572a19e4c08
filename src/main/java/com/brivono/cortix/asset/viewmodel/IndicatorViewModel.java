/*
 * Loads an asset's master indicators, their graph data and their proactive indicators through
 * AssetInfoRepository, caching results in one AssetInfo so repeat requests for the same indicator
 * skip the network. getMasterIndicatorCollection must succeed first, because getGraphData and
 * getPIDetailsForMI look indicators up by id in that cache and write fetched data back into it.
 * Each kind of result is published on one shared LiveData and tagged with the list position.
 * Proactive indicators are cached unfiltered and filtered on every read with the filter set
 * through setIndicesFilter. The remaining methods only send analytics events.
 */
package com.brivono.cortix.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.brivono.cortix.analytics.AnalyticsProvider;
import com.brivono.cortix.asset.interfaces.IAssetInfoRepository;
import com.brivono.cortix.asset.model.AssetInfo;
import com.brivono.cortix.asset.model.GraphDataResponseData;
import com.brivono.cortix.asset.model.MIResponseData;
import com.brivono.cortix.asset.model.PIResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.models.IndicesFilter;
import com.brivono.cortix.asset.repository.assetindicator.AssetInfoRepository;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;
import com.brivono.cortix.commonresources.base.model.BaseResponse;

import interfaces.network.android.INetworkProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import models.MasterIndicator;
import models.ProactiveIndicator;
import models.ProactiveIndicatorCollection;

public class IndicatorViewModel extends AndroidViewModel {


    private AssetInfoRepository assetInfoRepository = null;
    private MutableLiveData<MIResponseData> miResponseData;
    private MutableLiveData<GraphDataResponseData> miGraphData;
    private MutableLiveData<PIResponseData> piResponseDataForMI;
    /**
     * Cache of the master indicator collection and anything fetched per indicator; filled by
     * getMasterIndicatorCollection and updated by the graph and proactive indicator fetches.
     */
    private AssetInfo assetInfo = null;
    /**
     * Stays null until setIndicesFilter runs, and every proactive indicator read goes through it.
     */
    private IndicesFilter indicesFilter = null;
    private LiveData<MIResponseData> miSource = null;
    private Observer<MIResponseData> miObserver = null;

    /**
     * Beyond the Application, the constructor takes the asset and request details and the network
     * provider, all of which go straight into the repository.
     */
    public IndicatorViewModel(@NonNull Application application, AssetInfoDetails assetInfoDetails,
                                         AssetRequestSpecificDetails appSpecificDetails, INetworkProvider iNetworkProvider) {
        super(application);
        miResponseData = new MutableLiveData<>();
        // Seeds a LOADING value, so the first observer shows loading before any fetch result
        // arrives.
        miResponseData.postValue(new MIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_LOADING));
        miGraphData = new MutableLiveData<>();
        piResponseDataForMI = new MutableLiveData<>();
        assetInfoRepository = new AssetInfoRepository(application.getBaseContext(), iNetworkProvider, appSpecificDetails, assetInfoDetails);
        this.assetInfo = new AssetInfo();
    }

    /**
     * Only a successful response is cached in assetInfo, but every response, failures included, is
     * forwarded. getGraphData and getPIDetailsForMI look indicators up in assetInfo, so this fetch
     * must have succeeded first. Each call replaces the observer added by the previous call.
     */
    public LiveData<MIResponseData> getMasterIndicatorCollection(LifecycleOwner lifecycleOwner) {
        if (miSource != null && miObserver != null) {
            miSource.removeObserver(miObserver);
        }
        LiveData<MIResponseData> masterIndicatorResponse = assetInfoRepository.fetchMasterIndicatorsForAsset();
        miObserver = new Observer<MIResponseData>() {
            @Override
            public void onChanged(@Nullable MIResponseData miResponseData1) {
                if (miResponseData1.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS) {
                    assetInfo.setMasterIndicatorCollection(miResponseData1.getMasterIndicatorCollection());
                }
                // Observers run on the main thread, so setValue delivers the value at once.
                miResponseData.setValue(miResponseData1);
            }
        };
        masterIndicatorResponse.observe(lifecycleOwner, miObserver);
        miSource = masterIndicatorResponse;

        return miResponseData;
    }

    public LiveData<GraphDataResponseData> getGraphData(int position, MasterIndicator masterIndicator) {
        // The indicator must exist in the cached collection; an unknown id leaves
        // graphForMasterIndicator unusable.
        MasterIndicator graphForMasterIndicator = assetInfo.getMasterIndicatorForId(masterIndicator.getId());
        // Graph data already cached is republished without a network call.
        if (graphForMasterIndicator.getGraphData() != null) {
            miGraphData.postValue(new GraphDataResponseData(position, graphForMasterIndicator.getGraphData(), BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS));
        } else {
            // The loading value carries position 0, not the requested position.
            miGraphData.setValue(new GraphDataResponseData(0, null, BaseResponse.ResponseType.RESPONSE_TYPE_LOADING));
            assetInfoRepository.fetchGraphData(position, masterIndicator, new IAssetInfoRepository.IGraphDataResponseCallBack() {

                @Override
                public void onGraphDataResponse(GraphDataResponseData graphDataResponseData, MasterIndicator masterIndicator2) {
                    // The id check stops a response for a different indicator from being written
                    // into this indicator's cache entry.
                    if (graphDataResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS &&
                            masterIndicator2.getId().contentEquals(masterIndicator.getId())) {
                        graphForMasterIndicator.setGraphData(graphDataResponseData.getGraphData());
                        assetInfo.updateMasterIndicatorForId(masterIndicator.getId(), graphForMasterIndicator);
                    }
                    // Every response is published, including failures and mismatched ids;
                    // observers tell them apart by the position inside the data.
                    miGraphData.setValue(graphDataResponseData);
                }
            });
        }

        return miGraphData;
    }


    public LiveData<PIResponseData> getPIDetailsForMI(int miPosition, MasterIndicator masterIndicator) {
        MasterIndicator masterIndicatorFromResponse = assetInfo.getMasterIndicatorForId(masterIndicator.getId());
        // A non-null list means it was fetched before. It is filtered afresh on each read, so a
        // changed filter applies without refetching.
        if (masterIndicatorFromResponse.getProactiveIndicators() != null) {
            ProactiveIndicatorCollection proactiveIndicatorCollection = getFilteredProActiveIndicators(masterIndicatorFromResponse.getProactiveIndicators());
            PIResponseData piResponseData = new PIResponseData(miPosition, proactiveIndicatorCollection, BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS);
            piResponseDataForMI.setValue(piResponseData);

        } else {
            PIResponseData piResponseData = new PIResponseData(miPosition, null, BaseResponse.ResponseType.RESPONSE_TYPE_LOADING);
            piResponseDataForMI.setValue(piResponseData);

            assetInfoRepository.fetchPIDataForMI(miPosition, masterIndicator, new IAssetInfoRepository.IPICardsDataResponseCallBack() {
                @Override
                public void onPICardsDataResponse(PIResponseData piResponseData2) {
                    if (piResponseData2.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS) {

                        // The unfiltered collection is cached, so later filter changes can still
                        // reach indicators hidden now.
                        masterIndicatorFromResponse.setProactiveIndicators(piResponseData2.getProactiveIndicatorCollection());
                        ProactiveIndicatorCollection filteredPIs = getFilteredProActiveIndicators(piResponseData2.getProactiveIndicatorCollection());
                        assetInfo.updateMasterIndicatorForId(masterIndicator.getId(), masterIndicatorFromResponse);

                        // The position comes from the response, not from miPosition, so it follows
                        // whichever row the repository answered for.
                        PIResponseData piResponseDataAgain = new PIResponseData(piResponseData2.getMiPosition(), filteredPIs, BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS);
                        piResponseDataForMI.setValue(piResponseDataAgain);
                    } else {
                        piResponseDataForMI.setValue(piResponseData2);
                    }
                }
            });
        }
        return piResponseDataForMI;
    }

    /**
     * Builds a new collection and keeps the original order, leaving the input unchanged. For
     * example, states "good" and "avg" with only GOOD selected give a one-element list holding the
     * "good" indicator.
     */
    private ProactiveIndicatorCollection getFilteredProActiveIndicators(ProactiveIndicatorCollection collection) {
        List<ProactiveIndicator> proactiveIndicatorList = new ArrayList<>();
        for (int index = 0; index < collection.getProactiveIndicators().size(); index++) {
            if (isPIInFilteredList(collection.getProactiveIndicators().get(index).getState()))
                proactiveIndicatorList.add(collection.getProactiveIndicators().get(index));
        }
        return new ProactiveIndicatorCollection(proactiveIndicatorList);
    }

    private boolean isPIInFilteredList(String indexState) {
        IndicesFilter.IndicesState piIndicatorState = getIndicesState(indexState);
        // indicesFilter must be set and its map must hold an entry for this state, because the
        // Boolean from get is unboxed.
        return indicesFilter.getSelectedIndicesFilter().get(piIndicatorState);
    }

    /**
     * Matching ignores case and unknown text falls back to GOOD: "AVG" gives AVG, while "poor"
     * gives GOOD. The literal text "null" maps to NULL, but indexState itself must not be null,
     * since toLowerCase is called on it.
     */
    private IndicesFilter.IndicesState getIndicesState(String indexState) {
        IndicesFilter.IndicesState piIndicatorState = IndicesFilter.IndicesState.INDICES_STATE_GOOD;
        switch (indexState.toLowerCase()) {
            case "good":
                piIndicatorState = IndicesFilter.IndicesState.INDICES_STATE_GOOD;
                break;
            case "avg":
                piIndicatorState = IndicesFilter.IndicesState.INDICES_STATE_AVG;
                break;
            case "bavg":
                piIndicatorState = IndicesFilter.IndicesState.INDICES_STATE_BAVG;
                break;
            case "null":
                piIndicatorState = IndicesFilter.IndicesState.INDICES_STATE_NULL;
                break;
            case "nulln":
                piIndicatorState = IndicesFilter.IndicesState.INDICES_STATE_NULLN;
                break;
        }
        return piIndicatorState;
    }


    /**
     * The filter is stored before getPIDetailsForMI runs, so the republished list already uses it.
     * A null masterIndicator skips the refresh, and the analytics event is sent either way.
     */
    public void setIndicesFilter(IndicesFilter model, MasterIndicator masterIndicator, int position) {
        this.indicesFilter = model;
        if (null != masterIndicator) {
            getPIDetailsForMI(position, masterIndicator);
        }
        indicesFilter(position);
    }

    /**
     * Sends the filter analytics event tagged with the row position.
     */
    public void indicesFilter(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Filter Indices", "Filter Indices");
        params.put("Position", String.valueOf(position));
        AnalyticsProvider.getInstance().trackEvent("ASSET_DETAILS", params);
    }

    /**
     * Sends the expand-indicator analytics event tagged with the row position.
     */
    public void onClickloadingMi(int position) {

        HashMap<String, String> params = new HashMap<>();
        params.put("Expand", "Expand MI for indicators");
        params.put("Position", String.valueOf(position));
        AnalyticsProvider.getInstance().trackEvent("ASSET_DETAILS", params);
    }

}
