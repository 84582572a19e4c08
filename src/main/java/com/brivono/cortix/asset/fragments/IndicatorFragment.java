/*
 * Shows an asset's master indicators as an expandable list, where opening a group loads a chart
 * and a grid of proactive indicator cards for it. onCreateView builds an IndicatorViewModel from
 * the parent AssetFragment and, on a successful master indicator response, adds one group per
 * indicator to the inventory. Opening a group runs onStartLoadingGroup, whose LoadDataTask hands
 * the list one placeholder child; binding that child in bindCollectionItemView requests graph and
 * proactive indicator data for the group's position and observes both. The two observers
 * coordinate through loadingTypes and share ixvevioGraphData and graphDataResponse. A filter
 * chosen in FilterIndicesActivity comes back through onActivityResult and is sent to the view
 * model.
 */
package com.brivono.cortix.asset.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.extensions.builders.IxveVioBuilder;
import com.brivono.cortix.asset.R;
import com.brivono.cortix.asset.activities.AssetFragment;
import com.brivono.cortix.asset.activities.FilterIndicesActivity;
import com.brivono.cortix.asset.model.Asset;
import com.brivono.cortix.asset.model.GraphDataResponseData;
import com.brivono.cortix.asset.model.MIResponseData;
import com.brivono.cortix.asset.model.PIResponseData;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.asset.models.IndicesFilter;
import com.brivono.cortix.asset.ixvevio.IxveVioApiDataView;
import com.brivono.cortix.asset.utils.AssetDetailProvider;
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails;
import com.brivono.cortix.asset.utils.Utils;
import com.brivono.cortix.asset.viewmodel.IndicatorViewModel;
import com.brivono.cortix.commonresources.base.model.BaseResponse;
import com.brivono.cortix.commonresources.utils.utils.UOMUtil;
import com.brivono.cortix.scichartmodule.ChartProvider;
import com.brivono.cortix.scichartmodule.interfaces.IGraphDataCallback;
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData;
import com.brivono.cortixandroidportfolio.expandablerecyclerview.AsyncExpandableRecyclerView;
import com.brivono.cortixandroidportfolio.expandablerecyclerview.AsyncExpandableRecyclerViewCallbacks;
import com.brivono.cortixandroidportfolio.expandablerecyclerview.AsyncHeaderViewHolder;
import com.brivono.cortixandroidportfolio.expandablerecyclerview.CollectionView;

import interfaces.network.android.INetworkProvider;
import interfaces.storage.android.IStorageProvider;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import models.Color;
import models.GraphData;
import models.LineGraph;
import models.MasterIndicator;
import models.MasterIndicatorCollection;
import models.ProactiveIndicator;
import models.ProactiveIndicatorCollection;
import models.Value;

/**
 * Fragment displaying the list of Master Indicators.
 */

public class IndicatorFragment extends Fragment implements View.OnClickListener , AsyncExpandableRecyclerViewCallbacks<MasterIndicator, Asset> {
    /**
     * Key 1 is the graph request and key 2 the proactive indicator request, each mapped to true
     * while that request is still loading. One map serves every child row, and each call to
     * bindCollectionItemView resets it through clearLoadingTypesMap.
     */
    HashMap<Integer, Boolean> loadingTypes = new HashMap(2);

    /**
     * Views of the fragment's own layout, looked up once in onCreateView: the filter link, the
     * heading, the empty-list text, the day-axis text and the message shown inside the retry
     * panel.
     */
    private TextView mtvFilterindicies;
    private TextView mtvheadingname;
    private TextView mtvnoDataFound;
    private TextView mtvdays;
    private TextView mtvmessageind;

    /**
     * Set in onCreateView and reused by NewsItemHolder and getIndicatorcollection to build grid
     * layout managers and IndiciesAdapter instances.
     */
    public Context context;
    /**
     * Chart data built by the graph observer of whichever row last received a successful response.
     * The proactive indicator observer and getIndicatorcollection read it, so it reflects the most
     * recent graph success rather than a particular row.
     */
    IxvevioGraphData ixvevioGraphData;
    /**
     * Legend text created in addLegends. showBullet sets spans on it, so it has to be replaced
     * with the new legend string before the bullet pass runs.
     */
    SpannableString sampleString;
    /**
     * Raw graph data from the latest successful graph response; it is passed together with
     * ixvevioGraphData whenever the chart is drawn again.
     */
    GraphData graphDataResponse;

    /**
     * Created in onCreateView; every request for master indicators, graph data and proactive
     * indicators goes through it.
     */
    private IndicatorViewModel mViewModel = null;

    private IStorageProvider mStorageProvider;
    /**
     * The expandable list; this fragment is its callbacks object, so it asks here for header and
     * child holders and reports group loading.
     */
    private AsyncExpandableRecyclerView<MasterIndicator, Asset> mrv_indicator;

    /**
     * One group per master indicator, where the group ordinal is the indicator's index in the
     * response list. Each group's children are placeholder Asset items delivered by LoadDataTask.
     */
    private CollectionView.Inventory<MasterIndicator, Asset> miLists;
    /**
     * Static, so every fragment instance and every LoadDataTask share it. onPostExecute sets it on
     * the main thread and reads it back at once to hand the children to the list.
     */
    private static MutableLiveData<List<Asset>> items = new MutableLiveData<>();

    private LinearLayoutManager linearLayoutManager;
    /**
     * Ordinal of the group that most recently started loading, used by updateIndicesFilter to pick
     * an indicator. Being static, it keeps the last value across fragment instances and starts at
     * 0.
     */
    private static int currentpos;

    /**
     * Retry panel shown on failure or no connection for the master indicator list; its click
     * listener is set in those branches of the observer.
     */
    private LinearLayout mllnointernetind;

    /**
     * The graph and proactive indicator fields below are overwritten by each bind and by the retry
     * clicks, so they hold the most recently requested LiveData, not one per row.
     */
    private LiveData<MIResponseData> miResponseDataLiveData = null;
    private LiveData<PIResponseData> piResponseDataLiveData = null;
    private LiveData<GraphDataResponseData> graphDataResponseDataLiveData = null;
    /**
     * Fragment-level loading image; Glide plays the logo drawable in it. getIndicatorcollection
     * also hides it once proactive indicator data arrive.
     */
    private ImageView mprogressBar;

    /**
     * Null until the first successful master indicator response. bindCollectionItemView, the retry
     * clicks and the chart click all index into its list by group position.
     */
    private MasterIndicatorCollection masterIndicatorCollection = null;

    /**
     * User's preferred unit type read from storage; it is passed to every chart call and to
     * UOMUtil.processUnit in the card adapter.
     */
    String type = "";
    /**
     * Starts as a new IndicesFilter, is replaced by the result of FilterIndicesActivity and is
     * sent to the view model by updateIndicesFilter.
     */
    private IndicesFilter indicesFilter = null;

    /**
     * Reassigned on every holder creation, bind and call to getIndicatorcollection; each grid
     * keeps its own adapter through setAdapter, so this field only holds the last one created.
     */
    private IndiciesAdapter indiciesAdapter;
    /**
     * Newline-joined legend names built by addLegends. It is reset at the start of each call, so
     * only the latest legend is kept here.
     */
    String ppnvalue = "";

    /**************************************************************************/
    public static IndicatorFragment newInstance() {
        // Takes no arguments; asset details are read from the parent AssetFragment when the view
        // is created.
        return new IndicatorFragment();
    }

    /**************************************************************************/
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        View rootView = inflater.inflate(R.layout.fragment_indicator, container, false);

        mtvFilterindicies = (TextView) rootView.findViewById(R.id.tvFilterindicies);

        mtvheadingname = (TextView) rootView.findViewById(R.id.tvheadingname);
        mtvnoDataFound = (TextView) rootView.findViewById(R.id.tvnoDataFound);

        // Layout manager and callbacks must be set before the first updateInventory, since the
        // list asks this fragment for its holders.
        mrv_indicator = rootView.findViewById(R.id.rv_indicator);

        mprogressBar = (ImageView) rootView.findViewById(R.id.progressBar);

        mllnointernetind = (LinearLayout) rootView.findViewById(R.id.llnointernetind);
        mtvmessageind = (TextView) rootView.findViewById(R.id.tvmessageind);

        mtvdays = (TextView) rootView.findViewById(R.id.tvdays);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mrv_indicator.setLayoutManager(linearLayoutManager);
        mrv_indicator.setCallbacks(this);

        context = getContext();

        // The unit type read here is fixed for the life of this view; changes to the stored
        // preference show only after the view is created again.
        mStorageProvider = ((AssetDetailProvider.getStorageProvider()));
        type = Utils.getUserPreferredUnitType(mStorageProvider);

        // Requires the parent fragment to be an AssetFragment; its assetName becomes the heading.
        String name = ((AssetFragment) getParentFragment()).assetName;
        mtvheadingname.setText(name);

        // Glide plays the logo drawable in the progress image, which serves as the loading
        // animation while the list is fetched.
        Glide.with(getContext()).load(R.drawable.cortix_logo)
                .into(mprogressBar);

        mtvnoDataFound.setVisibility(View.GONE);

        // Flag 0 is HtmlCompat's legacy mode, so markup in the timeaxisdays string resource is
        // rendered as styled text.
        mtvdays.setText(HtmlCompat.fromHtml(getResources().getString(R.string.timeaxisdays), 0));

        indicesFilter = new IndicesFilter();


        // Both stay null when there is no parent fragment and are passed to the view model as they
        // are.
        AssetInfoDetails assetDetails = null;
        AssetRequestSpecificDetails assetRequestSpecificDetails = null;

        if (getParentFragment() != null) {
            assetDetails = ((AssetFragment)getParentFragment()).assetDetails;
            assetRequestSpecificDetails = ((AssetFragment)getParentFragment()).assetRequestDetails;
        }

        INetworkProvider networkProvider = AssetDetailProvider.getNetworkProvider();

        // The builder is initialised with this context before any chart is drawn by
        // IxveVioApiDataView in the child rows.
        IxveVioBuilder.init(getContext());              // Initialize IxveVioBuilder with the given Context instance

        IxveVioBuilder.instance(); // Get an instance of IxveVioBuilder

        /* Create the Inventory container that feeds the CollectionView.
         * Each MasterIndicator is added as a group header, using its
         * position as the group ordinal.
         */
        miLists = new CollectionView.Inventory<MasterIndicator, Asset>();
        // A new view model is created each time the view is created, so requests start over after
        // the view is rebuilt.
        mViewModel = new IndicatorViewModel(getActivity().getApplication(), assetDetails, assetRequestSpecificDetails, networkProvider);
        // The returned LiveData drives the whole list: the observer below switches between
        // loading, empty, retry and filled states.
        miResponseDataLiveData = mViewModel.getMasterIndicatorCollection(this);

        // The view lifecycle owner is used here, so this observer follows this fragment's view
        // lifecycle.
        miResponseDataLiveData.observe(getViewLifecycleOwner(), new Observer<MIResponseData>() {
            // Responses are handled by type; anything that is not failure, no data, loading or no
            // internet is treated as a success that carries the indicator collection.
            @Override
            public void onChanged(MIResponseData res) {
                // Check the response type

                if (res == null) {
                    // A null value is ignored and leaves the current screen state as it is.
                    return;
                }
                // Failure hides the progress and empty text and shows the retry panel with the
                // error message.
                if(res.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE){
                    mprogressBar.setVisibility(View.INVISIBLE);
                    mtvnoDataFound.setVisibility(View.GONE);
                    mllnointernetind.setVisibility(View.VISIBLE);
                    mtvmessageind.setText(getResources().getText(R.string.error_occurred));

                    // A click asks the view model again and stores the returned LiveData in the
                    // field; the listener is set anew each time this branch runs.
                    mllnointernetind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            miResponseDataLiveData = mViewModel.getMasterIndicatorCollection(getActivity());
                        }
                    });
                }
                else if(res.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA){
                    // No data: only the empty-list text stays visible.
                    mprogressBar.setVisibility(View.INVISIBLE);
                    mtvnoDataFound.setVisibility(View.VISIBLE);
                    mllnointernetind.setVisibility(View.GONE);
                }
                else if(res.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_LOADING){
                    // Loading: only the progress image is shown; the empty text and retry panel
                    // are hidden.
                    mprogressBar.setVisibility(View.VISIBLE);
                    mtvnoDataFound.setVisibility(View.GONE);
                    mllnointernetind.setVisibility(View.GONE);
                }
                else if(res.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET){
                    // Same layout as the failure branch, with the no-connection message.
                    mprogressBar.setVisibility(View.INVISIBLE);
                    mtvnoDataFound.setVisibility(View.GONE);
                    mllnointernetind.setVisibility(View.VISIBLE);
                    mtvmessageind.setText(getResources().getText(R.string.no_internet));

                    mllnointernetind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            miResponseDataLiveData = mViewModel.getMasterIndicatorCollection(getActivity());
                        }
                    });
                }
                else {
                    // Success: hide every state view and fill the list.
                    mllnointernetind.setVisibility(View.GONE);

                    mprogressBar.setVisibility(View.INVISIBLE);

                    mtvnoDataFound.setVisibility(View.GONE);

                    // Runs before masterIndicatorCollection is replaced, so on the first success
                    // it sends a null indicator and, on later successes, the indicator from the
                    // previous collection.
                    updateIndicesFilter();

                    masterIndicatorCollection = res.getMasterIndicatorCollection();

                    // The response list's order fixes the ordinals that later come back as
                    // positions in onStartLoadingGroup and bindCollectionItemView. For example,
                    // the third indicator becomes group 2, and its child row binds with position
                    // 2.
                    for(int i = 0; i < masterIndicatorCollection.getMasterIndicators().size(); i++)
                        miLists.newGroup(i).setHeaderItem(masterIndicatorCollection.getMasterIndicators().get(i));

                    // Hands the filled inventory to the list so it can draw one header per group.
                    mrv_indicator.updateInventory(miLists);
                }
            }
        });

        /* Just update the inventory for the recyclerview to display */
        mrv_indicator.updateInventory(miLists);

        // This fragment is the click listener; onClick checks the view id before opening the
        // filter screen.
        mtvFilterindicies.setOnClickListener(this);


        return rootView;
    }

    /* **************************************************** */
    /* Pushes the current filter values to the view model */
    /* **************************************************** */
    private void updateIndicesFilter(){
        // Sends the indicator at currentpos when the collection is loaded, which requires
        // currentpos to be a valid index; before the first success the indicator is null.
        if(masterIndicatorCollection != null && masterIndicatorCollection.getMasterIndicators() != null)
            mViewModel.setIndicesFilter(indicesFilter, masterIndicatorCollection.getMasterIndicators().get(currentpos), currentpos);
        else
            mViewModel.setIndicesFilter(indicesFilter, null, currentpos);

    }

    /* **************************************************** */
    /* Event triggered when Async group on the Master Indicator level has started. */
    /* **************************************************** */
    @Override
    public void onStartLoadingGroup(int iGroupOrdinal) {
        // Records the ordinal first, so a filter applied while this group is open refers to it.
        currentpos = iGroupOrdinal;

        // The task holds only a weak reference to the list, so a list that is gone when it
        // finishes is skipped.
        LoadDataTask task = new LoadDataTask(iGroupOrdinal, mrv_indicator);
        // The thread pool executor lets tasks for several groups run at once instead of queuing
        // behind each other on AsyncTask's serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Tells the view model which group is loading; the child row's data requests are made
        // later, when the placeholder child is bound.
        mViewModel.onClickloadingMi(currentpos);
    }

    /* **************************************************** */
    /* Create header view holder.
     * This uses the `R.layout.row_indicator_parent` view as its layout.
     */
    /* **************************************************** */
    @Override
    public AsyncHeaderViewHolder newCollectionHeaderView(Context context, int i, ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.row_indicator_parent, viewGroup, false);
        // The holder receives the group ordinal and the list, which AsyncHeaderViewHolder uses to
        // route expansion state changes to it.
        AsyncHeaderViewHolder mihvh = new MyHeaderViewHolder(v, i, mrv_indicator);

        return mihvh;
    }

    /* **************************************************** */
    /* Create item view (children view) holder. */
    /* **************************************************** */
    @Override
    public RecyclerView.ViewHolder newCollectionItemView(Context context, int i, ViewGroup viewGroup) {
        // The row's grid starts with an empty proactive indicator collection; real cards are set
        // in bindCollectionItemView and getIndicatorcollection.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.row_indicator_child, viewGroup, false);

        ArrayList<ProactiveIndicator> proactiveIndicatorList = new ArrayList<>();

        ProactiveIndicatorCollection proactiveIndicatorCollection = new ProactiveIndicatorCollection(proactiveIndicatorList);

        return new NewsItemHolder(rootView, proactiveIndicatorCollection);
    }

    /* **************************************************** */
    /*Handled result from activity*/
    /* **************************************************** */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The superclass call comes first so nested fragments still receive their own results.
        super.onActivityResult(requestCode, resultCode, data);

        // 1100 matches the request code used in onClick, and -1 is Activity.RESULT_OK. data must
        // carry the filter.
        if (requestCode == 1100) {
            // Only RESULT_OK (-1) replaces the filter; a cancelled screen keeps the current one.
            if (resultCode == -1) {

                // The filter comes back under the same "IndicesFilter" key used when starting the
                // activity, and is pushed at once with the indicator at currentpos.
                indicesFilter = (IndicesFilter) data.getSerializableExtra("IndicesFilter");
                updateIndicesFilter();

            }
        }
    }


    /* **************************************************** */
    /* Calling Filter activity*/
    /* **************************************************** */
    @Override
    public void onClick(View v) {

        // Only the filter link is handled. The current filter goes along so the activity starts
        // from it, and 1100 is the request code that onActivityResult checks for.
        if (v.getId() == R.id.tvFilterindicies) {
            Intent i = new Intent(getContext(), FilterIndicesActivity.class);
            i.putExtra("IndicesFilter",indicesFilter);
            startActivityForResult(i, 1100);
        }
    }

    /* **************************************************** */
    /* Shared LoadDataTask class for use in updating data content.
     *
     * Note that it's a static inner class.
     */
    /* **************************************************** */
    private static class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Static, so it keeps no reference to the fragment. Only the ordinal and a weak reference
         * to the list survive until onPostExecute.
         */
        @SuppressWarnings("FieldCanBeLocal")
        private final int mGroupOrdinal;
        /* Obtain a weak reference to the listview so we can call its
         * onFinishLoadingGroup(...) method to announce the completion of the loading task. */
        @SuppressWarnings({"CanBeFinal", "UnusedDeclaration"})
        private WeakReference<AsyncExpandableRecyclerView<MasterIndicator, Asset>> listviewRef = null;

        /**
         * The weak reference lets the list be collected if the screen goes away while the task is
         * still waiting.
         */
        public LoadDataTask(int i_groupOrdinal, AsyncExpandableRecyclerView<MasterIndicator, Asset> listview) {
            mGroupOrdinal = i_groupOrdinal;
            /* Create a weakreference link as described above */
            listviewRef = new WeakReference<AsyncExpandableRecyclerView<MasterIndicator, Asset>>(listview);
        }

        /* **************************************************** */
        @Override
        protected Void doInBackground(Void... params) {
            /* Short delay before the placeholder child item is delivered. */
            try {
                // Short wait on a worker thread; an interruption is printed and the task still
                // completes normally.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        /* **************************************************** */
        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread. It builds a single placeholder Asset with an empty title
            // and body, so each opened group gets exactly one child row, which
            // bindCollectionItemView then fills with the chart and cards.
            List<Asset> data = new ArrayList<>(1);

            Asset dataLeaf = new Asset();
            dataLeaf.setNewsTitle("");
            dataLeaf.setNewsBody("");

            data.add(dataLeaf);

            // setValue is allowed here because onPostExecute runs on the main thread; the value is
            // read straight back for the list.
            items.setValue(data);

            // onFinishLoadingGroup is what adds the child row to the expanded group; it is skipped
            // when the list has been collected.
            if (listviewRef.get() != null) {
                /*Going to pass the result back to the list.*/
                listviewRef.get().onFinishLoadingGroup(mGroupOrdinal, items.getValue());
            }
        }
    }

    /* **************************************************** */
    /* Child (item) view holder showing the chart and the proactive indicator cards. */
    /* **************************************************** */
    public class NewsItemHolder extends RecyclerView.ViewHolder{

        /**
         * Surface that IxveVioApiDataView draws the chart into. The holder is an inner class, so
         * it also uses the fragment's getContext, context and indiciesAdapter.
         */
        IxveVioSurface msc_indicator;

        RecyclerView mgv_indicies;

        /**
         * Common progress panel shown while data loads, then the chart panel, the proactive
         * indicator card panel and the row's retry panel; the observers switch among them.
         */
        LinearLayout mllcommonprogress;
        LinearLayout mllscichart;
        LinearLayout mllpicards;
        LinearLayout mllnointernet;

        /**
         * Three progress images, each running the logo animation; the row-level one shadows the
         * fragment field of the same name inside this class.
         */
        ImageView mprogressBarSc;
        ImageView mprogressBarpc;
        ImageView mprogressBar;

        TextView mtvnoDataFoundsc;
        TextView mtvnoDataFoundpc;
        TextView mtvLegends;
        TextView mtvmessage;

        /**
         * The LiveData and observer from this holder's last bind; the next bind removes that
         * observer first so a reused holder is not fed by two requests.
         */
        LiveData<GraphDataResponseData> graphLiveData;
        Observer<GraphDataResponseData> graphObserver;
        LiveData<PIResponseData> piLiveData;
        Observer<PIResponseData> piObserver;
        /**
         * This row's own graph data and chart data, kept so the chart click opens the data this
         * row drew, even after the fragment-wide fields move on.
         */
        GraphData graphData;
        IxvevioGraphData chartData;

        /**
         * Requires the fragment to be attached, since Glide and the adapter use getContext and
         * context.
         */
        public NewsItemHolder(View v, final ProactiveIndicatorCollection proactiveIndicatorCollection) {

            super(v);

            msc_indicator = (IxveVioSurface) v.findViewById(R.id.sc_indicator);

            mgv_indicies = (RecyclerView) v.findViewById(R.id.gv_indicies);

            mllcommonprogress = (LinearLayout) v.findViewById(R.id.llcommonprogress);
            mllscichart = (LinearLayout) v.findViewById(R.id.llscichart);
            mllpicards = (LinearLayout) v.findViewById(R.id.llpicards);
            mllnointernet = (LinearLayout) v.findViewById(R.id.llnointernet);

            mprogressBarSc = (ImageView) v.findViewById(R.id.progressBarSc);
            mprogressBarpc = (ImageView) v.findViewById(R.id.progressBarpc);
            mprogressBar = (ImageView) v.findViewById(R.id.progressBar);


            mtvnoDataFoundsc = (TextView) v.findViewById(R.id.tvnoDataFoundsc);
            mtvnoDataFoundpc = (TextView) v.findViewById(R.id.tvnoDataFoundpc);
            mtvLegends = (TextView) v.findViewById(R.id.tvlegends);
            mtvmessage =  (TextView) v.findViewById(R.id.tvmessage);

            Glide.with(getContext()).load(R.drawable.cortix_logo)
                    .into(mprogressBarSc);

            Glide.with(getContext()).load(R.drawable.cortix_logo)
                    .into(mprogressBarpc);

            Glide.with(getContext()).load(R.drawable.cortix_logo)
                    .into(mprogressBar);

            // The row starts with its shared progress visible; bindCollectionItemView hides it
            // again before its observers decide what to show.
            mllcommonprogress.setVisibility(View.VISIBLE);

            // Two columns, so a card spans either half the row or the whole row.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

            // The grid's own size does not change when the card list changes, letting RecyclerView
            // skip remeasuring itself.
            mgv_indicies.setHasFixedSize(true);

            // This adapter is only stored in the fragment field; the grid gets its adapter in
            // bindCollectionItemView.
            indiciesAdapter = new IndiciesAdapter(context,proactiveIndicatorCollection);
            // The lookup reads the adapter currently set on this row's grid at layout time. In
            // the 2-column grid, a span of 2 is a full-width row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with 5 cards the adapter returns type 2 for index 4, so that
                    // last card fills the row; with 4 cards every card spans 1.
                    return mgv_indicies.getAdapter().getItemViewType(position) == 2 ? 2 : 1;
                }
            });
            mgv_indicies.setLayoutManager(gridLayoutManager);
        }

        /**
         * These getters expose the row's views to bindCollectionItemView and
         * getIndicatorcollection.
         */
        public RecyclerView getMgv_indicies() {
            return mgv_indicies;
        }

        public LinearLayout getMllcommonprogress() {
            return mllcommonprogress;
        }

        public LinearLayout getMllnointernet() {
            return mllnointernet;
        }

        public LinearLayout getMllpicards() {
            return mllpicards;
        }

        public LinearLayout getMllscichart() {
            return mllscichart;
        }

        public ImageView getMprogressBarSc() {
            return mprogressBarSc;
        }

        public ImageView getMprogressBarpc() {
            return mprogressBarpc;
        }

        public IxveVioSurface getMsc_indicator() {
            return msc_indicator;
        }

        public TextView getMtvLegends() {
            return mtvLegends;
        }

        public TextView getMtvmessage() {
            return mtvmessage;
        }

        public TextView getMtvnoDataFoundpc() {
            return mtvnoDataFoundpc;
        }

        public TextView getMtvnoDataFoundsc() {
            return mtvnoDataFoundsc;
        }
    }

    /* **************************************************** */
    /* Group Header Holder Class */
    /* **************************************************** */
    public static class MyHeaderViewHolder extends AsyncHeaderViewHolder implements AsyncExpandableRecyclerView.OnGroupStateChangeListener {
        /**
         * Views of the group header: indicator name, age text, the coloured row and the expand or
         * collapse icon.
         */
        private final TextView mtv_miname;
        private final TextView mtv_midays;
        LinearLayout mllindicator;

        private ImageView ivExpansionIndicator;

        /**
         * The raw list type is passed on to AsyncHeaderViewHolder, which ties the holder to its
         * group ordinal.
         */
        public MyHeaderViewHolder(View itemView, int iGroupOrdinal, AsyncExpandableRecyclerView collectionview) {
            super(itemView, iGroupOrdinal, collectionview);

            mtv_miname = (TextView)itemView.findViewById(R.id.tv_miname);

            mtv_midays = (TextView)itemView.findViewById(R.id.tv_midays);

            mllindicator = (LinearLayout)itemView.findViewById(R.id.llindicator);

            ivExpansionIndicator = (ImageView)itemView.findViewById(R.id.imgexp);
        }

        public LinearLayout getMllindicator() {
            return mllindicator;
        }

        public TextView getMtv_midays() {
            return mtv_midays;
        }

        public TextView getTextView() {
            return mtv_miname;
        }

        @Override
        public void onGroupCollapsed() {
            // Collapsed groups show the add icon and return the row to full opacity.
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setImageResource(R.drawable.ic_control_point_black_24dp);
            mllindicator.setAlpha(1.0f);

        }

        @Override
        public void onGroupExpanded() {
            // Expanded groups show the remove icon and return the row to full opacity.
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setImageResource(R.drawable.ic_remove_circle_outline_black_24dp);
            mllindicator.setAlpha(1.0f);

        }

        @Override
        public void onGroupStartExpending() {
            // currentpos is the group ordinal, set in onStartLoadingGroup. The header stays dimmed
            // at 0.4 until an expand or collapse restores full opacity.
            mllindicator.setAlpha(0.4f);
        }
    }

    /* **************************************************** */
    /* Bind the corresponding Data structure to the View Holder header */
    /* **************************************************** */
    @Override
    public void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder ahvh, int i, MasterIndicator collectionGroup) {
        // The cast holds because newCollectionHeaderView creates every header as a
        // MyHeaderViewHolder.
        MyHeaderViewHolder mihvh = (MyHeaderViewHolder)ahvh;
        mihvh.getTextView().setText(collectionGroup.getName());
        // Requires a non-null age. When the age matches the naval string resource, it is shown
        // with the notavailable text through HTML; otherwise it is shown with its age unit.
        if(collectionGroup.getAge().equalsIgnoreCase(getResources().getString(R.string.naval)))
            mihvh.getMtv_midays().setText(HtmlCompat.fromHtml(collectionGroup.getAge() + " " +
                    getResources().getString(R.string.notavailable), 0));
        else
            mihvh.getMtv_midays().setText(collectionGroup.getAge()+" "+collectionGroup.getAgeUom());

        // The header background comes from the indicator's state string, mapped by getColor.
        mihvh.getMllindicator().setBackgroundColor(getColor(collectionGroup.getState()));
    }

    /* **************************************************** */
    /* Bind the graph and proactive indicator data of the group to the
     * child (item) View Holder.*/
    /* **************************************************** */
    @Override
    @SuppressWarnings("NullableProblems")
    public void bindCollectionItemView(Context context, RecyclerView.ViewHolder rvh, final int position, Asset asset) {


        // Both request flags go back to loading for this row. The map is shared, so binding
        // another row also resets the flags of a row still waiting.
        clearLoadingTypesMap();
        // A one-element array so the anonymous observers can change it; it turns true once the
        // graph observer sees a loading response, after which success paths wait for both requests
        // through updateLoadingDetails.
        final boolean[] loading = {false};

        final NewsItemHolder newsItemHolder = (NewsItemHolder) rvh;

        // A fresh empty adapter makes a reused row show no cards from its previous bind until
        // proactive indicator data arrive.
        ArrayList<ProactiveIndicator> proactiveIndicatorList = new ArrayList<>();

        ProactiveIndicatorCollection proactiveIndicatorCollection = new ProactiveIndicatorCollection(proactiveIndicatorList);

        indiciesAdapter = new IndiciesAdapter(context,proactiveIndicatorCollection);

        newsItemHolder.getMgv_indicies().setAdapter(indiciesAdapter);
        newsItemHolder.getMgv_indicies().setVisibility(View.VISIBLE);

        // Forces the holder back to recyclable in case the list marked it otherwise.
        if (!rvh.isRecyclable()) {
            rvh.setIsRecyclable(true);
        }


        // Every panel starts hidden; the two observers decide what becomes visible.
        newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);
        newsItemHolder.getMprogressBarpc().setVisibility(View.GONE);
        newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
        newsItemHolder.getMllscichart().setVisibility(View.GONE);
        newsItemHolder.getMllpicards().setVisibility(View.GONE);
        newsItemHolder.getMllnointernet().setVisibility(View.GONE);
        newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.GONE);
        newsItemHolder.getMtvnoDataFoundpc().setVisibility(View.GONE);

        // Requires masterIndicatorCollection to be loaded and position to be a valid index into
        // it.
        // The observer from this holder's previous bind is removed first.
        if (newsItemHolder.graphLiveData != null && newsItemHolder.graphObserver != null)
            newsItemHolder.graphLiveData.removeObserver(newsItemHolder.graphObserver);
        // getGraphData is keyed by position and the indicator at that position; the LiveData is
        // kept on the holder so the next bind can detach this observer.
        graphDataResponseDataLiveData = mViewModel.getGraphData(position, masterIndicatorCollection.getMasterIndicators().get(position));
        newsItemHolder.graphLiveData = graphDataResponseDataLiveData;

        // The fragment itself is the lifecycle owner, so this observer stays registered while the
        // fragment lives unless the next bind of this holder removes it.
        graphDataResponseDataLiveData.observe(this, newsItemHolder.graphObserver = new Observer<GraphDataResponseData>() {
            // start and end are the character range of the last bullet line in sampleString, and
            // text is the legend built so far; they persist between showBullet calls.
            int start = 0;
            int end = 0;
            String text = "";

            // Appends one legend line and sets a coloured bullet on its range. For example, "A"
            // then "BC" give text "A\nBC" with ranges 0 to 1 and 2 to 4, because each new line
            // starts one past the previous end to skip the newline.
            protected void showBullet(String string, LineGraph lineGraph) {
                int color = 0;

                // Each line colour maps to a colour resource; yellow and any colour not listed
                // both use the bar indicator colour.
                if (lineGraph.getColor() == Color.CortixLightBlue) {
                    color = getResources().getColor(R.color.lineindicator4);
                } else if (lineGraph.getColor() == Color.CortixGreen) {
                    color = getResources().getColor(R.color.lineindicator1);
                } else if (lineGraph.getColor() == Color.CortixDarkBlue) {
                    color = getResources().getColor(R.color.lineindicator2);
                } else if (lineGraph.getColor() == Color.CortixOrange) {
                    color = getResources().getColor(R.color.lineindicator3);
                } else if (lineGraph.getColor() == Color.CortixYellow) {
                    color = getResources().getColor(R.color.barindicator);
                }else{
                    color = getResources().getColor(R.color.barindicator);
                }

                // An empty text means this is the first line, so it starts at 0 without a leading
                // newline.
                if(text.equalsIgnoreCase("")) {
                    text = string;
                    start = 0;
                    end = text.length();
                }
                else {
                    text = text + "\n" + string;
                    start = end + 1;
                    end = text.length();
                }

                BulletSpan span = null;

                // The three-argument BulletSpan with a radius of 9 exists only from API 28; older
                // versions use the default radius. The gap is 40 px in both cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    span = new BulletSpan(40, color,  9);
                }
                else {
                    span = new BulletSpan(40, color);
                }
                // Exclusive bounds mean the span covers exactly this line and does not grow if
                // text is inserted at its edges.
                sampleString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
                // Picks at most four legend entries: the first with ppn position 2, the first with
                // 3, the first with 4 and the first with a position of 5 or more. For example,
                // positions [3, 2, 3, 7] choose indices 0, 1 and 3, giving three lines in list
                // order.
                public void addLegends(NewsItemHolder newsItemHolder,ArrayList<IxvevioGraphData.PPNData> ppnData) {

                    // Reset per call because the field is shared by every row's legend.
                    ppnvalue= "";


                    // Index of the entry chosen for each slot, or -1 while the slot is empty.
                    int ppnrpos = -1;
                    int ppnypos = -1;
                    int ppnopos = -1;
                    int ppngpos = -1;

                    // A null list leaves the legend view unchanged.
                    if(ppnData != null ) {

                        for (int i = 0; i < ppnData.size(); i++) {

                            // Positions below 5 other than 2, 3 and 4 fall through every branch
                            // and are never shown.
                            if(ppnData.get(i).getColor().getPpnPosition()<5) {

                                if(ppnData.get(i).getColor().getPpnPosition()==2) {

                                    // Only the first entry for this position is taken; a null
                                    // display name adds no text but still fills the slot.
                                    if (ppnrpos == -1) {

                                        if(ppnvalue.equalsIgnoreCase("")){

                                            if(ppnData.get(i).getColor().getDisplayName() != null) {
                                                ppnvalue = ppnvalue + ppnData.get(i).getColor().getDisplayName();
                                            }
                                        }
                                        else{
                                            if(ppnData.get(i).getColor().getDisplayName() != null) {
                                                ppnvalue = ppnvalue + "\n" + ppnData.get(i).getColor().getDisplayName();
                                            }
                                        }


                                        ppnrpos = i;
                                    }

                                }
                                else if(ppnData.get(i).getColor().getPpnPosition()==3) {

                                    if (ppnypos == -1) {

                                        if(ppnvalue.equalsIgnoreCase("")){
                                            if(ppnData.get(i).getColor().getDisplayName() != null) {
                                                ppnvalue = ppnvalue + ppnData.get(i).getColor().getDisplayName();
                                            }
                                        }

                                        else{
                                            if(ppnData.get(i).getColor().getDisplayName() != null) {
                                                ppnvalue = ppnvalue + "\n" + ppnData.get(i).getColor().getDisplayName();
                                            }
                                        }


                                        ppnypos = i;
                                    }
                                }
                                else if(ppnData.get(i).getColor().getPpnPosition()==4) {
                                    if (ppngpos == -1) {
                                        if(ppnvalue.equalsIgnoreCase("")){

                                            if(ppnData  .get(i).getColor().getDisplayName() != null) {
                                                ppnvalue = ppnvalue + ppnData.get(i).getColor().getDisplayName();
                                            }
                                        }

                                        else{
                                            if(ppnData.get(i).getColor().getDisplayName() != null) {
                                                ppnvalue = ppnvalue + "\n" + ppnData.get(i).getColor().getDisplayName();
                                            }
                                        }

                                        ppngpos = i;
                                    }
                                }
                            }

                            else if(ppnopos == -1){

                                // Every position of 5 or more shares this single slot, so only the
                                // first such entry is shown.
                                if(ppnvalue.equalsIgnoreCase("")){

                                    if(ppnData.get(i).getColor().getDisplayName() != null) {
                                        ppnvalue = ppnvalue + ppnData.get(i).getColor().getDisplayName();
                                    }
                                }

                                else{
                                    if(ppnData.get(i).getColor().getDisplayName() != null) {
                                        ppnvalue = ppnvalue + "\n" + ppnData.get(i).getColor().getDisplayName();
                                    }
                                }


                                ppnopos = i;
                            }
                        }

                        // When no names were added, the legend view keeps whatever text it already
                        // had.
                        if(!ppnvalue.equalsIgnoreCase("")) {
                            sampleString = new SpannableString(ppnvalue);

                            // The bullet pass starts over for the new string, so its ranges begin
                            // at 0.
                            start = 0;
                            end = 0;
                            text = "";

                            // Walking the list again in index order calls showBullet in the same
                            // order as ppnvalue was built, so each span falls on its entry's line.
                            for (int i = 0; i < ppnData.size(); i++) {

                                if (i == ppnrpos) {
                                    showBullet(ppnData.get(i).getColor().getDisplayName(), ppnData.get(i).getColor());
                                } else if (i == ppnypos) {
                                    showBullet(ppnData.get(i).getColor().getDisplayName(), ppnData.get(i).getColor());
                                } else if (i == ppngpos) {
                                    showBullet(ppnData.get(i).getColor().getDisplayName(), ppnData.get(i).getColor());
                                } else if (i == ppnopos) {
                                    showBullet(ppnData.get(i).getColor().getDisplayName(), ppnData.get(i).getColor());
                                }
                            }

                            // The spanned string with its coloured bullets becomes the row's
                            // legend.
                            newsItemHolder.getMtvLegends().setText(sampleString);
                        }

                    }
                }

                  @Override
                  public void onChanged(GraphDataResponseData graphDataResponseData) {

                      // A null value is ignored and leaves the row's panels as they are.
                      if (graphDataResponseData == null) {
                          return;
                      }
                      // Failure hides the progress and chart and shows the row's retry panel with
                      // the error message.
                      if(graphDataResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE){
                          newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                          newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);
                          newsItemHolder.getMllscichart().setVisibility(View.GONE);
                          newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.GONE);

                          newsItemHolder.getMllnointernet().setVisibility(View.VISIBLE);

                          newsItemHolder.getMtvmessage().setText(getResources().getText(R.string.error_occurred));

                          // A retry click asks the view model for both graph and proactive
                          // indicator data for this position and stores the returned LiveData in
                          // the fragment fields.
                          newsItemHolder.getMllnointernet().setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {

                                  graphDataResponseDataLiveData = mViewModel.getGraphData(position , masterIndicatorCollection.getMasterIndicators().get(position));
                                  piResponseDataLiveData = mViewModel.getPIDetailsForMI(position, masterIndicatorCollection.getMasterIndicators().get(position));

                              }
                          });

                      }

                      else if(graphDataResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA){

                          // No data: only the chart's no-data text is shown.
                          newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                          newsItemHolder.getMllnointernet().setVisibility(View.GONE);
                          newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);
                          newsItemHolder.getMllscichart().setVisibility(View.GONE);
                          newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                      }

                      else if(graphDataResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_LOADING){

                          // Marking the row as loading makes the success branches below wait for
                          // both requests before showing the chart.
                          loading[0] = true;

                          // On API 24 and above this changes nothing while the graph flag is still
                          // true from clearLoadingTypesMap.
                          updateLoadingDetails(1, true);

                          newsItemHolder.getMllnointernet().setVisibility(View.GONE);
                          newsItemHolder.getMllcommonprogress().setVisibility(View.VISIBLE);
                          newsItemHolder.getMllscichart().setVisibility(View.GONE);
                          newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.GONE);
                      }

                      else if(graphDataResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET){

                          // Same layout as failure, with the no-connection message; the retry
                          // click repeats both requests.
                          newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                          newsItemHolder.getMllnointernet().setVisibility(View.GONE);
                          newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);
                          newsItemHolder.getMllscichart().setVisibility(View.GONE);
                          newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.GONE);

                          newsItemHolder.getMllnointernet().setVisibility(View.VISIBLE);
                          newsItemHolder.getMtvmessage().setText(getResources().getText(R.string.no_internet));

                          newsItemHolder.getMllnointernet().setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {

                                  graphDataResponseDataLiveData = mViewModel.getGraphData(position , masterIndicatorCollection.getMasterIndicators().get(position));
                                  piResponseDataLiveData = mViewModel.getPIDetailsForMI(position, masterIndicatorCollection.getMasterIndicators().get(position));
                              }
                          });
                      }

                      else {

                          // A success for another group's position is ignored so it cannot draw
                          // into this row.
                          if (position != graphDataResponseData.getPosition()) {
                              return;
                          }
                          // Stored fragment-wide so the proactive indicator observer and
                          // getIndicatorcollection can redraw with it.
                          graphDataResponse = graphDataResponseData.getGraphData();

                          // After a loading response, panels appear only when updateLoadingDetails
                          // reports both requests done; a success with no prior loading response
                          // in this bind, such as a value LiveData already held, shows them at
                          // once.
                          if(loading[0]){

                              if(updateLoadingDetails(1, false)) {
                                  newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                                  newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                                  newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);
                              }
                          }
                          else{
                              newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                              newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                              newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);
                          }

                          newsItemHolder.getMllnointernet().setVisibility(View.GONE);

                          // A success without graph data counts as no chart data.
                          if (graphDataResponse != null) {

                              // A response for a different group is ignored so it cannot draw into
                              // this child row. Such a response has already returned above.
                              if (position != graphDataResponseData.getPosition()) {
                                  return;
                              }
                              else {
                                  // The chart's progress and no-data text are hidden before
                                  // deciding whether there is anything to draw.
                                  newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);

                                  newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.GONE);
                                  // This overwrites the fragment-wide chart data. The PI observer
                                  // and getIndicatorcollection read this latest value, and the row
                                  // keeps its own copy for the chart click.
                                  ixvevioGraphData = new IxvevioGraphData(context, graphDataResponse, "indicator", type);
                                  newsItemHolder.graphData = graphDataResponse;
                                  newsItemHolder.chartData = ixvevioGraphData;
                                  // The chart is drawn only when there is at least one axis and
                                  // both a start and an end; otherwise the row shows the chart's
                                  // no-data text.
                                  ixvevioGraphData.getAxisListUoms();

                                  if(ixvevioGraphData.getAxisListUoms().size()>0) {

                                      if(ixvevioGraphData.getStart() != null && ixvevioGraphData.getEnd() != null) {

                                          // Draws into this row's surface, then builds its legend
                                          // from the chart's ppn data.
                                          IxveVioApiDataView ixveVioApiDataView = new IxveVioApiDataView();
                                          ixveVioApiDataView.callIxvevio(getContext(), newsItemHolder.getMsc_indicator(), graphDataResponse, ixvevioGraphData, "indicator", type);
                                          addLegends(newsItemHolder, ixvevioGraphData.getPpnData());
                                      }

                                      else{
                                          newsItemHolder.getMllnointernet().setVisibility(View.GONE);
                                          newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);
                                          newsItemHolder.getMllscichart().setVisibility(View.GONE);
                                          newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                                      }
                                  }
                                  else {
                                      newsItemHolder.getMllnointernet().setVisibility(View.GONE);
                                      newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);
                                      newsItemHolder.getMllscichart().setVisibility(View.GONE);
                                      newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                                  }
                              }
                          } else {
                              newsItemHolder.getMprogressBarSc().setVisibility(View.GONE);
                              newsItemHolder.getMllscichart().setVisibility(View.GONE);
                              newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                          }
                      }
                  }
            });

        // Requires masterIndicatorCollection to be loaded and position to be within its range.
        // The PI observer from this holder's previous bind is removed first.
        if (newsItemHolder.piLiveData != null && newsItemHolder.piObserver != null)
            newsItemHolder.piLiveData.removeObserver(newsItemHolder.piObserver);
        // Same pattern as the graph request: keyed by position and indicator, kept on the holder
        // so the next bind can detach it, observed with the fragment as owner.
        piResponseDataLiveData = mViewModel.getPIDetailsForMI(position, masterIndicatorCollection.getMasterIndicators().get(position));
        newsItemHolder.piLiveData = piResponseDataLiveData;

        piResponseDataLiveData.observe(this, newsItemHolder.piObserver = new Observer<PIResponseData>() {
            @Override
            public void onChanged(PIResponseData proactiveIndicatorResponseData) {

                // A null value is ignored.
                if (proactiveIndicatorResponseData == null) {
                    return;
                }

                // Like the graph observer, a response for another group's position is ignored.
                if (position != proactiveIndicatorResponseData.getMiPosition()) {
                    return;
                }

                if(proactiveIndicatorResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE){
                    // graphDone is true only when the graph flag is already false, so this result
                    // completes the pair of requests.
                    boolean graphDone = updateLoadingDetails(2, false);
                    newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                    newsItemHolder.getMprogressBarpc().setVisibility(View.GONE);
                    newsItemHolder.getMllpicards().setVisibility(View.GONE);
                    newsItemHolder.getMtvnoDataFoundpc().setVisibility(View.GONE);
                    // The graph finished first and left its chart hidden until this request ended.
                    if (loading[0] && graphDone && ixvevioGraphData != null && ixvevioGraphData.getAxisListUoms() != null
                            && ixvevioGraphData.getAxisListUoms().size() >= 1) {
                        newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                    }

                }

                else if(proactiveIndicatorResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA){
                    // No data: the card panel is hidden and its no-data text shown; the chart
                    // panel is left as it is.
                    newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                    newsItemHolder.getMprogressBarpc().setVisibility(View.GONE);
                    newsItemHolder.getMllpicards().setVisibility(View.GONE);
                    newsItemHolder.getMtvnoDataFoundpc().setVisibility(View.VISIBLE);
                }
                else if(proactiveIndicatorResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_LOADING){
                    // Marks the proactive indicator request as loading and hides the cards until a
                    // result arrives.
                    updateLoadingDetails(2, true);
                    newsItemHolder.getMllpicards().setVisibility(View.GONE);
                    newsItemHolder.getMtvnoDataFoundpc().setVisibility(View.GONE);
                }

                else if(proactiveIndicatorResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET){
                    // Same handling as failure: the cards are hidden and the chart is shown only
                    // if this completes the pair and there is chart data.
                    boolean graphDone = updateLoadingDetails(2, false);
                    newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                    newsItemHolder.getMprogressBarpc().setVisibility(View.GONE);
                    newsItemHolder.getMllpicards().setVisibility(View.GONE);
                    newsItemHolder.getMtvnoDataFoundpc().setVisibility(View.GONE);
                    // The graph finished first and left its chart hidden until this request ended.
                    if (loading[0] && graphDone && ixvevioGraphData != null && ixvevioGraphData.getAxisListUoms() != null
                            && ixvevioGraphData.getAxisListUoms().size() >= 1) {
                        newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                    }

                }
                else {

                    // When the graph reported loading, the chart is drawn here only if this
                    // response completes the pair; otherwise the cards show alone and the graph
                    // observer shows the chart later.
                    if(loading[0]){

                        // Cards are filled whether or not a chart is drawn, since
                        // getIndicatorcollection handles both cases.
                        if(updateLoadingDetails(2, false)) {

                            //This condition is to avoid charts when there is no data

                            if(ixvevioGraphData != null  && ixvevioGraphData.getAxisListUoms() != null && ixvevioGraphData.getAxisListUoms().size()>=1) {

                                // Redraws with the fragment-wide graph data, which holds this
                                // row's data when this row's graph response was the latest.
                                IxveVioApiDataView ixveVioApiDataView = new IxveVioApiDataView();
                                ixveVioApiDataView.callIxvevio(getContext(), newsItemHolder.getMsc_indicator(), graphDataResponse, ixvevioGraphData, "indicator", type);

                                newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                                newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                                newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);

                            }
                            ProactiveIndicatorCollection proactiveIndicatorCollection = proactiveIndicatorResponseData.getProactiveIndicatorCollection();
                            getIndicatorcollection(proactiveIndicatorCollection, newsItemHolder);

                        }

                        else if(proactiveIndicatorResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS){
                            // The graph is still loading, so only the cards are shown.
                            newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                            newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);

                            ProactiveIndicatorCollection proactiveIndicatorCollection = proactiveIndicatorResponseData.getProactiveIndicatorCollection();
                            getIndicatorcollection(proactiveIndicatorCollection, newsItemHolder);
                        }

                        else if(proactiveIndicatorResponseData.getResponseType() == BaseResponse.ResponseType.RESPONSE_TYPE_LOADING){
                            newsItemHolder.getMllscichart().setVisibility(View.GONE);
                            newsItemHolder.getMllcommonprogress().setVisibility(View.VISIBLE);
                            newsItemHolder.getMllpicards().setVisibility(View.GONE);
                        }
                        else
                            newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                    }
                    else {
                        // No loading response was seen for the graph, so the cards are filled and
                        // shown at once.
                        ProactiveIndicatorCollection proactiveIndicatorCollection = proactiveIndicatorResponseData.getProactiveIndicatorCollection();
                        getIndicatorcollection(proactiveIndicatorCollection, newsItemHolder);
                        newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                        newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);
                    }

                    // Every success path ends with the shared progress hidden.
                    newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);

                    }
                }
        });

        // Opens the full chart for this row, named after the indicator at this row's position.
        newsItemHolder.getMllscichart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This uses this row's position together with the graph data kept by this row.
                ChartProvider.getInstance().launchGraphWithData(getContext(), masterIndicatorCollection.getMasterIndicators().get(position).getName(), newsItemHolder.graphData, newsItemHolder.chartData, "indicator", type, new IGraphDataCallback() {
                    // Both launch callbacks are empty, so nothing follows a launch on this screen.
                    @Override
                    public void onLaunchCompleteSuccess() {

                    }

                    @Override
                    public void onLaunchCompleteFailure(String mes) {

                    }
                });
            }
        });
    }

    /**
     * Requires a non-null collection with a non-null list. A non-empty list fills the row's grid
     * and redraws the chart; an empty one shows the card no-data text. Both paths then set the
     * chart's visibility from ixvevioGraphData.
     */
    private void getIndicatorcollection(ProactiveIndicatorCollection proactiveIndicatorCollection, NewsItemHolder newsItemHolder) {

        // With cards: the grid gets a new adapter for this collection and the card panel is shown.
        if(proactiveIndicatorCollection.getProactiveIndicators().size()>0){

            newsItemHolder.getMprogressBarpc().setVisibility(View.GONE);
            newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);

            // This is the fragment's own progress image, hidden once any row receives proactive
            // indicator data.
            mprogressBar.setVisibility(View.INVISIBLE);

            newsItemHolder.getMtvnoDataFoundpc().setVisibility(View.GONE);

            indiciesAdapter = new IndiciesAdapter(context,proactiveIndicatorCollection);

            newsItemHolder.getMgv_indicies().setAdapter(indiciesAdapter);
            newsItemHolder.getMgv_indicies().setVisibility(View.VISIBLE);
            newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);

            // The chart is redrawn only when chart data and its axis list exist.
            if(ixvevioGraphData != null  && ixvevioGraphData.getAxisListUoms() != null) {

                IxveVioApiDataView ixveVioApiDataView = new IxveVioApiDataView();
                ixveVioApiDataView.callIxvevio(getContext(), newsItemHolder.getMsc_indicator(), graphDataResponse, ixvevioGraphData, "indicator", type);

                // Covers one or more axes. For example, two axes show the chart; one axis with min
                // 0, max 0 and 2 dates shows the no-data text, while the same axis with 3 dates
                // shows the chart.
                if (ixvevioGraphData.getAxisListUoms().size() == 1 || ixvevioGraphData.getAxisListUoms().size() > 1) {
                    if (ixvevioGraphData.getAxisListUoms().size() == 1) {
                        try {
                            // A single axis whose min and max range are both 0 with fewer than 3
                            // dates counts as no chart data. An exception here is only printed
                            // and leaves the chart visibility as it was.
                            if (ixvevioGraphData.getAxisListUoms().get(0).getMinRange() == 0 && ixvevioGraphData.getAxisListUoms().get(0).getMaxRange() == 0 && ixvevioGraphData.dates.size() < 3) {

                                newsItemHolder.getMllscichart().setVisibility(View.GONE);
                                newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                            } else {
                                newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                                newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                        newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                    }

                } else if (ixvevioGraphData.getAxisListUoms().size() == 0) {
                    // No axes: the chart is hidden and its no-data text shown.
                    newsItemHolder.getMllscichart().setVisibility(View.GONE);
                    newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                }
            }
        }
        else {

            // Without cards the panel stays visible so its no-data text can show, while the grid
            // itself is hidden.
            newsItemHolder.getMtvnoDataFoundpc().setVisibility(View.VISIBLE);
            newsItemHolder.getMprogressBarpc().setVisibility(View.GONE);
            mprogressBar.setVisibility(View.INVISIBLE);
            newsItemHolder.getMllpicards().setVisibility(View.VISIBLE);
            newsItemHolder.getMgv_indicies().setVisibility(View.GONE);

            // The same axis rules as above decide chart visibility, but the chart is not redrawn
            // on this path.
            if(ixvevioGraphData != null  && ixvevioGraphData.getAxisListUoms() != null) {


                if (ixvevioGraphData.getAxisListUoms().size() == 1 || ixvevioGraphData.getAxisListUoms().size() > 1) {
                    if (ixvevioGraphData.getAxisListUoms().size() == 1) {
                        try {
                            if (ixvevioGraphData.getAxisListUoms().get(0).getMinRange() == 0 && ixvevioGraphData.getAxisListUoms().get(0).getMaxRange() == 0 && ixvevioGraphData.dates.size() < 3) {
                                newsItemHolder.getMllscichart().setVisibility(View.GONE);
                                newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                            } else {
                                newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                                newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        newsItemHolder.getMllcommonprogress().setVisibility(View.GONE);
                        newsItemHolder.getMllscichart().setVisibility(View.VISIBLE);
                    }

                } else if (ixvevioGraphData.getAxisListUoms().size() == 0) {
                    newsItemHolder.getMllscichart().setVisibility(View.GONE);
                    newsItemHolder.getMtvnoDataFoundsc().setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Replaces the map with a new one where both flags are true, i.e. both requests loading.
     */
    public void clearLoadingTypesMap(){
        loadingTypes = null;
        loadingTypes = new HashMap<>(2);
        loadingTypes.put(1, true);
        loadingTypes.put(2, true);
    }

    /* Records whether the given request type is still loading and returns true
     * once both the graph (1) and the proactive indicators (2) have finished. */
    public boolean updateLoadingDetails(int type, boolean isLoading){
        boolean allLoaded = false;
        // On API 24 and above replace changes the flag only while it is currently true, so a flag
        // already false stays false; older versions always overwrite it with put.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            loadingTypes.replace(type, true, isLoading);
        else
            loadingTypes.put(type, isLoading);

        // The result is true only when both flags are false. For example, after a reset to
        // {1:true, 2:true}, a graph success gives {1:false, 2:true} and false; a following
        // proactive indicator success gives both false and true.
        for(Boolean b : loadingTypes.values()){
            if(b)
                allLoaded = false;
            else if(!loadingTypes.get(1) && !loadingTypes.get(2))
                allLoaded = true;
        }

        // Once both are done the flags go back to loading, so the next pair of requests starts
        // fresh.
        if(allLoaded){
            clearLoadingTypesMap();
        }

        return allLoaded;
    }

    /**
     * Maps a state string to a colour by comparing it without case against string resources; any
     * unmatched state gets the other colour. Requires a non-null state and an attached context,
     * since requireNonNull throws otherwise.
     */
    public int getColor(String COLOR){
        int color = 0;
        if(COLOR.equalsIgnoreCase(getResources().getString(R.string.average))) {
            color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.avg);
        }
        else if(COLOR.equalsIgnoreCase(getResources().getString(R.string.goodval))) {
            color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.good);
        }
        else if(COLOR.equalsIgnoreCase(getResources().getString(R.string.belowavg))) {
            color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.bavg);
        }
        else if(COLOR.equalsIgnoreCase(getResources().getString(R.string.Nullval)) || COLOR.equalsIgnoreCase(getResources().getString(R.string.naval))) {
            color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.NULL);
        }
        else if(COLOR.equalsIgnoreCase(getResources().getString(R.string.nullnval))) {
            color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.nulln);
        }else
            color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.other);
        return color;
    }

    /**
     * Card adapter for a row's grid. It is an inner class so it can use the fragment's resources
     * and unit type.
     */
    public class IndiciesAdapter extends RecyclerView.Adapter<IndiciesAdapter.ViewHolder>{
        private Context context;
        /**
         * The cards shown, in list order; getItemCount returns 0 when this is null.
         */
        private ProactiveIndicatorCollection proactiveIndicatorCollection;

        public IndiciesAdapter(Context context, ProactiveIndicatorCollection proactiveIndicatorCollection) {
            this.context = context;
            this.proactiveIndicatorCollection = proactiveIndicatorCollection;
        }

        /**
         * Holds a card's outer container, the inner bordered container and its name, age and text
         * views.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mllindicies, mllindicies1;
            TextView mtvpiName, mtvpiAge, mtvgvdes;


            public ViewHolder(@NonNull View v) {
                super(v);
                 mllindicies = (LinearLayout) v.findViewById(R.id.llindicies);
                 mllindicies1 = (LinearLayout) v.findViewById(R.id.llindicies1);

                 mtvpiName = (TextView) v.findViewById(R.id.tvpiName);
                 mtvpiAge = (TextView) v.findViewById(R.id.tvpiAge);
                 mtvgvdes = (TextView) v.findViewById(R.id.tvgvdes);
             }
        }

        @Override
        public int getItemViewType(int position) {

            // Only the last card of an odd-sized list gets type 2, which the grid's span lookup
            // turns into a full-width card. For example, with 3 cards position 2 returns 2; an
            // empty list matches no position.
            if (position == proactiveIndicatorCollection.getProactiveIndicators().size() - 1) {
                if (proactiveIndicatorCollection.getProactiveIndicators().size() % 2 == 1) {
                    return 2;
                }
            }
            // Every other card uses the default type 0.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the card's width is set in onBindViewHolder through
            // explicit LayoutParams on its outer container.
            View rootView = LayoutInflater.from(context).inflate(R.layout.row_indicies, null);
            return new ViewHolder(rootView);
        }

        /**
         * Converts dp to pixels with the screen's logical density, rounding to the nearest pixel.
         */
        private int convertDpToPx(int dp) {
            // Scales by the logical density. For example, at a density of 2, 10 dp becomes 20 px.
            return Math.round(dp * getResources().getDisplayMetrics().density);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position ) {

            int w = (int)getResources().getDimension(R.dimen.margin15);
            // Each card is half of the screen width less w, after a further 10 dp gap. For
            // example, at density 2 with 1080 px width, w = 30 and a 20 px gap, so each card is
            // (1050 - 20) / 2 = 515 px wide.
            int width = getResources().getDisplayMetrics().widthPixels - w;

            // Even and odd positions get the same width and padding.
            if(position%2==0){

                LinearLayout.LayoutParams  layoutParams= new LinearLayout.LayoutParams(
                        (width - this.convertDpToPx(10)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

                holder.mllindicies.setLayoutParams(layoutParams);

                holder.mllindicies.setPadding((int)getResources().getDimension(R.dimen.margin2),
                        (int)getResources().getDimension(R.dimen.margin2),
                        (int)getResources().getDimension(R.dimen.margin2),
                        (int)getResources().getDimension(R.dimen.margin2));
            }
            else{

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (width - this.convertDpToPx(10)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

                holder.mllindicies.setLayoutParams(layoutParams);

                holder.mllindicies.setPadding((int)getResources().getDimension(R.dimen.margin2),
                        (int)getResources().getDimension(R.dimen.margin2),
                        (int)getResources().getDimension(R.dimen.margin2),
                        (int)getResources().getDimension(R.dimen.margin2));
            }

            // mutate gives this card its own drawable, so changing the stroke colour below does
            // not recolour other cards built from the same resource. The cast below requires the
            // card background to be a GradientDrawable.
            holder.mllindicies1.setBackground(getResources().getDrawable(R.drawable.card_row_indicies).mutate());

            ProactiveIndicator proactiveIndicator = proactiveIndicatorCollection.getProactiveIndicators().get(position);


            // The state string picks both the name background and the card's 1 dp border colour,
            // with the same mapping as getColor except that any unmatched state uses the NULL
            // colour.
            if(proactiveIndicator.getState().equalsIgnoreCase(getResources().getString(R.string.goodval))) {

                holder.mtvpiName.setBackgroundColor(getResources().getColor(R.color.good));

                ((GradientDrawable) holder.mllindicies1.getBackground())
                        .setStroke(this.convertDpToPx(1), getResources().getColor(R.color.good));
            }
            else if(proactiveIndicator.getState().equalsIgnoreCase(getResources().getString(R.string.average))) {

                holder.mtvpiName.setBackgroundColor(getResources().getColor(R.color.avg));

                ((GradientDrawable) holder.mllindicies1.getBackground())
                        .setStroke(this.convertDpToPx(1), getResources().getColor(R.color.avg));
            }
            else if(proactiveIndicator.getState().equalsIgnoreCase(getResources().getString(R.string.belowavg))) {

                holder.mtvpiName.setBackgroundColor(getResources().getColor(R.color.bavg));

                ((GradientDrawable) holder.mllindicies1.getBackground())
                        .setStroke(this.convertDpToPx(1), getResources().getColor(R.color.bavg));
            }
            else if(proactiveIndicator.getState().equalsIgnoreCase(getResources().getString(R.string.Nullval))
                    || proactiveIndicator.getState().equalsIgnoreCase(getResources().getString(R.string.naval))) {

                holder.mtvpiName.setBackgroundColor(getResources().getColor(R.color.NULL));

                ((GradientDrawable) holder.mllindicies1.getBackground())
                        .setStroke(this.convertDpToPx(1), getResources().getColor(R.color.NULL));
            }
            else if(proactiveIndicator.getState().equalsIgnoreCase(getResources().getString(R.string.nullnval))) {

                holder.mtvpiName.setBackgroundColor(getResources().getColor(R.color.nulln));

                ((GradientDrawable) holder.mllindicies1.getBackground())
                        .setStroke(this.convertDpToPx(1), getResources().getColor(R.color.nulln));
            }

            else{

                holder.mtvpiName.setBackgroundColor(getResources().getColor(R.color.NULL));

                ((GradientDrawable) holder.mllindicies1.getBackground())
                        .setStroke(this.convertDpToPx(1), getResources().getColor(R.color.NULL));
            }

            // The reading and its unit go through UOMUtil.processUnit with the preferred unit
            // type; the returned pair gives the number and unit that make up the Value.
            Pair<Double, String> temp = UOMUtil.processUnit(proactiveIndicator.getTemp().getValue(), proactiveIndicator.getUnitOfMeasurement(), type);

            Value value = new Value(temp.component1().doubleValue(), temp.component2());

            // The card title is built from the processed value, not from the raw reading.
            String feature = UOMUtil.getPITitle(value);

            // The "###" pattern prints no fraction digits and rounds half to even, so an age of
            // 2.7 shows as 3 and 12.5 as 12.
            DecimalFormat df = new DecimalFormat("###");

            holder.mtvpiName.setText(feature);

            holder.mtvpiAge.setText(df.format(proactiveIndicator.getAge())+" "+getResources().getString(R.string.day));
            // The card's text line shows the indicator's ppn value as is.
            holder.mtvgvdes.setText(proactiveIndicator.getPpn());

        }


        @Override
        public int getItemCount() {
            int size = 0;
            // A null collection yields an empty grid instead of an exception.
            if(proactiveIndicatorCollection != null){
                proactiveIndicatorCollection.getProactiveIndicators();
                size = proactiveIndicatorCollection.getProactiveIndicators().size();
            }
            return size;
        }
    }
}
