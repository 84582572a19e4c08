/*
 * Shows an asset's history as a list, with a spinner that switches the time axis between days and
 * hours. onCreateView binds the views, builds the adapter with the user's preferred unit type, and
 * initialises a fragment-scoped HistoryViewModel with the parent AssetFragment's asset details. A
 * spinner selection sets isHours, requests history for that mode and feeds each result through one
 * shared observer into the adapter. The adapter calls back into loadGraphData and
 * reloadAssetHistory to fetch graph data for a named group or to refetch history in the current
 * mode.
 */
package com.brivono.cortix.asset.fragments;

import static androidx.core.text.HtmlCompat.fromHtml;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivono.cortix.asset.R;
import com.brivono.cortix.asset.activities.AssetFragment;
import com.brivono.cortix.asset.adapter.CortixLinearLayoutManager;
import com.brivono.cortix.asset.adapter.HistoryAdapter;
import com.brivono.cortix.asset.model.AssetHistoryResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.utils.AssetDetailProvider;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;
import com.brivono.cortix.asset.utils.Utils;
import com.brivono.cortix.asset.viewmodel.HistoryViewModel;

import interfaces.network.android.INetworkProvider;
import interfaces.storage.android.IStorageProvider;

import models.NamedGroup;

public class HistoryFragment extends Fragment implements AdapterView.OnItemSelectedListener, HistoryAdapter.HistoryAdapterListener{

    /**
     * Obtained in onCreateView, so no callback that uses it may run before the view is created.
     */
    private HistoryViewModel historyViewModel = null;

    private TextView mtvindicies,mtvcondition,mtvdays,mtvHistoryname;
    private Spinner mspinnerday;

    private IStorageProvider mStorageProvider;
    private String type;

    /**
     * A single instance reused for every history request, so each LiveData the ViewModel returns
     * drives the same adapter update.
     */
    private AssetHistoryUpdateObserver mAssetHistoryObserver;
    private HistoryAdapter mHistoryAdapter;
    private RecyclerView mHistoryRecyclerView;
    /**
     * Current axis mode, where false means days and true means hours; it is set by the spinner and
     * passed to every history and graph request.
     */
    private boolean isHours = false;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    /**
     * Called by the adapter for one named group. The emitted Boolean is ignored, and any emission
     * just tells the adapter that this group's graph data changed. The observer uses the fragment
     * itself as owner, so it stays attached until the fragment is destroyed rather than when its
     * view is.
     */
    @Override
    public void loadGraphData(int pos,final NamedGroup namedgroup) {
        historyViewModel.fetchNamedGroupGraphData(namedgroup,isHours).observe(HistoryFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                mHistoryAdapter.notifyGraphDataUpdated(namedgroup);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootV = inflater.inflate(R.layout.fragment_history, container, false);

        mspinnerday = rootV.findViewById(R.id.spinnerday);
        mtvindicies=rootV.findViewById(R.id.tvindicies);
        mtvcondition=rootV.findViewById(R.id.tvcondition);
        mtvdays = rootV.findViewById(R.id.tvdays);
        mtvHistoryname = rootV.findViewById(R.id.tvHistoryname);
        mspinnerday.setOnItemSelectedListener(this);

        mHistoryRecyclerView = rootV.findViewById(R.id.recyclerViewAssetHistory);
        mtvindicies.setText(fromHtml(getResources().getString(R.string.indicators_all), HtmlCompat.FROM_HTML_MODE_LEGACY));
        mtvcondition.setText(fromHtml(getResources().getString(R.string.conduction_all), HtmlCompat.FROM_HTML_MODE_LEGACY));

        //Fetch the user's preferred unit type from storage
        mStorageProvider = AssetDetailProvider.getStorageProvider();
        type = Utils.getUserPreferredUnitType(mStorageProvider);

        AssetInfoDetails assetInfoDetails = null;

        //Initialize history recycler view and adapter
        mHistoryAdapter = new HistoryAdapter(null,this,type,mHistoryRecyclerView);
        mtvHistoryname.setText(((AssetFragment)getParentFragment()).assetName);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);

        mHistoryRecyclerView.setLayoutManager(new CortixLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.day_array));
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mspinnerday.setAdapter(dayAdapter);

        //Initialize the history update observer
        mAssetHistoryObserver = new AssetHistoryUpdateObserver();

        //Initialize asset request details and asset info details for history
        AssetRequestSpecificDetails assetRequestSpecificDetails = null;

        //Fetch assetInfoDetails and assetRequestSpecificDetails
        if(getParentFragment() != null){
            // Both remain null when there is no parent fragment, and init then receives nulls.
            assetInfoDetails = ((AssetFragment)getParentFragment()).assetDetails;
            assetRequestSpecificDetails = ((AssetFragment)getParentFragment()).assetRequestDetails;
        }

        INetworkProvider networkProvider = AssetDetailProvider.getNetworkProvider();
        // The ViewModel is retained for this fragment across view recreation, while init runs
        // again on every onCreateView with the current provider and details.
        historyViewModel = ViewModelProviders.of(HistoryFragment.this).get(HistoryViewModel.class);
        historyViewModel.init(networkProvider,assetRequestSpecificDetails,assetInfoDetails);

        return rootV;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the day view and any other position counts as hours. For example, position
        // 1 sets isHours to true and labels the axis with the hours string.
        if(position == 0){
            mtvdays.setText(fromHtml(getResources().getString(R.string.timeaxis)+" "+getResources().getString(R.string.days),HtmlCompat.FROM_HTML_MODE_LEGACY));
            isHours = false;
        }
        else{
            mtvdays.setText(fromHtml(getResources().getString(R.string.timeaxis)+" "+getResources().getString(R.string.hours),HtmlCompat.FROM_HTML_MODE_LEGACY));
            isHours = true;
        }

        // Passes true for the day view and false for the hour view.
        historyViewModel.logViewModeChanged(!isHours);
        // The fragment's view lifecycle is the lifecycle owner here. The same observer instance
        // is attached to whatever LiveData the ViewModel returns.
        historyViewModel.getAssetHistoryForDays(HistoryFragment.this,isHours).observe(getViewLifecycleOwner(), mAssetHistoryObserver);
        mHistoryAdapter.resetAssetHistory();
    }

    @Override
    public void reloadAssetHistory() {
        // Refetches in whatever mode the spinner last set, through the same shared observer and
        // owner as a spinner change, but without logging or clearing the adapter.
        historyViewModel.getAssetHistoryForDays(HistoryFragment.this,isHours).observe(getViewLifecycleOwner(), mAssetHistoryObserver);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private class AssetHistoryUpdateObserver implements Observer<AssetHistoryResponseData> {

        @Override
        public void onChanged(AssetHistoryResponseData assetHistoryResponseData) {

            // The label follows the mode carried by the response, not the current isHours, so the
            // axis always matches the data that is shown.
            if(assetHistoryResponseData.isHours()){
                mtvdays.setText(fromHtml(getResources().getString(R.string.timeaxis)+" "+getResources().getString(R.string.hours),HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            else{
                mtvdays.setText(fromHtml(getResources().getString(R.string.timeaxis)+" "+getResources().getString(R.string.days),HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            // Replaces the adapter's whole list and redraws every row.
            mHistoryAdapter.setAssetHistory(assetHistoryResponseData.getAssetHistory());
            mHistoryAdapter.notifyDataSetChanged();
        }
    }
}
