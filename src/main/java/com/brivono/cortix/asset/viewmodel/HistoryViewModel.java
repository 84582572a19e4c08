/*
 * Loads asset history through AssetHistoryRepository and exposes it to the UI as LiveData. init
 * must run before any other method, because it creates the repository. getAssetHistoryForDays
 * relays each repository LiveData into one long-lived LiveData, so observers keep a single stream
 * across switches between day and hour history. fetchNamedGroupGraphData reads the templates from
 * the latest value in that stream, so history must have arrived before it is called.
 * logViewModeChanged only sends an analytics event.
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
import com.brivono.cortix.asset.interfaces.GenericDataCallback;
import com.brivono.cortix.asset.model.AssetHistoryResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.repository.assethistory.AssetHistoryRepository;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;

import interfaces.network.android.INetworkProvider;

import java.util.HashMap;

import models.NamedGroup;
import models.STATE;

public class HistoryViewModel extends AndroidViewModel {

    AssetHistoryRepository assetHistoryRepository;
    /**
     * Created once in the constructor and shared by every getAssetHistoryForDays call;
     * fetchNamedGroupGraphData also reads its current value.
     */
    MutableLiveData<AssetHistoryResponseData> assetHistoryForDaysResponseData = null;
    /**
     * The last source and its observer are kept so the next call can detach them.
     */
    private LiveData<AssetHistoryResponseData> historySource = null;
    private Observer<AssetHistoryResponseData> historyObserver = null;

    public HistoryViewModel(@NonNull Application application) {
        super(application);
        assetHistoryForDaysResponseData = new MutableLiveData();
    }

    public void init(INetworkProvider iNetworkProvider, AssetRequestSpecificDetails appSpecificDetails, AssetInfoDetails assetInfoDetails) {
        this.assetHistoryRepository = new AssetHistoryRepository(getApplication().getBaseContext(), iNetworkProvider, appSpecificDetails, assetInfoDetails);
    }

    /**
     * Each call replaces the previous observer with one on the repository's LiveData and forwards
     * its values into the shared LiveData.
     */
    public LiveData<AssetHistoryResponseData> getAssetHistoryForDays(LifecycleOwner lifecycleOwner, boolean isDayHistory) {
        // Without this, a slower earlier fetch could still push its result into the shared
        // LiveData. For example, after switching from day to hour history, a late day result would
        // overwrite the hour data.
        if (historySource != null && historyObserver != null) {
            historySource.removeObserver(historyObserver);
        }
        LiveData<AssetHistoryResponseData> history = assetHistoryRepository.fetchAssetHistory(isDayHistory);
        historyObserver = new Observer<AssetHistoryResponseData>() {
            @Override
            public void onChanged(@Nullable AssetHistoryResponseData assetHistoryDays) {
                // postValue hands the value to the main thread; if several values are posted
                // before dispatch, observers get only the last one.
                assetHistoryForDaysResponseData.postValue(assetHistoryDays);
            }
        };
        history.observe(lifecycleOwner, historyObserver);
        historySource = history;
        return assetHistoryForDaysResponseData;
    }

    /**
     * A group that is already DATA_PRESENT or NO_DATA answers true at once, without fetching. LOADING is not short-circuited, so a repeat call during a load
     * fetches again.
     */
    public LiveData<Boolean> fetchNamedGroupGraphData(NamedGroup namedGroup, boolean isHours) {
        // A new LiveData per call, so each caller observes only its own group's result.
        MutableLiveData<Boolean> namedGroupGraphLiveData = new MutableLiveData<>();
        if (namedGroup.getGroupParameter().getInstanceState() instanceof STATE.DATA_PRESENT || namedGroup.getGroupParameter().getInstanceState() instanceof STATE.NO_DATA) {
            namedGroupGraphLiveData.postValue(true);
        } else {
            // The group is marked LOADING before the request, so its state reflects the fetch
            // while it is in flight.
            namedGroup.getGroupParameter().setInstanceState(new STATE.LOADING());
            // The shared history LiveData must already hold a value; if it is still empty,
            // getValue() returns null and getTemplates() throws.
            assetHistoryRepository.fetchNamedGroupData(namedGroup, assetHistoryForDaysResponseData.getValue().getTemplates(), isHours, new GenericDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean dataResponse) {
                    namedGroupGraphLiveData.postValue(dataResponse);
                }

                @Override
                public void onFailure(Error error) {
                    // After a failure the state is ERROR rather than DATA_PRESENT or NO_DATA, so
                    // the next call fetches again.
                    namedGroup.getGroupParameter().setInstanceState(new STATE.ERROR(error));
                    namedGroupGraphLiveData.postValue(false);
                }
            });
        }
        return namedGroupGraphLiveData;
    }

    public void logViewModeChanged(boolean isDayMode) {
        HashMap<String, String> params = new HashMap<>();
        // The flag is sent as text: day mode gives "true", otherwise "false".
        params.put("Mode", String.valueOf(isDayMode));
        AnalyticsProvider.getInstance().trackEvent("ASSET_DETAILS", params);
    }

}
