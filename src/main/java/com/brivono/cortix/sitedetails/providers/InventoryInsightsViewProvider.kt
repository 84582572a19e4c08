/*
 * Supplies a single RecyclerView row that shows inventory counts by status for a set of filtered
 * asset categories. It also lets the user change that filter and download a report that is handed
 * to a PDF activity. Two filter lists are kept: a default list built once at construction, and an
 * applied list that the filter dialog replaces through onSave and resets through onRestored, each
 * time rebuilding the UI model and re-rendering the held view holder. A download click goes
 * through fetchServiceBundleNameInEnglish, which for the "zh" language first requests the service
 * bundle name and only on success calls downloadReport. Both requests answer through
 * activity-scoped LiveData, whose observers drive a loading dialog and offer retry dialogs on
 * failure.
 */
package com.brivono.cortix.sitedetails.providers

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.R as CommonR
import com.brivono.cortix.commonresources.filter.fragment.FilterFragment
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.utils.utils.DialogUtils
import com.brivono.cortix.commonresources.utils.utils.NetworkUtil
import com.brivono.cortix.pdf.InventoryReportDetailProvider
import com.brivono.cortix.sitedetails.R
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.helpers.InventoryReportHelper
import com.brivono.cortix.sitedetails.repository.inventory.models.InventoryReportResponseData
import com.brivono.cortix.sitedetails.repository.inventory.models.InventoryUIModel
import com.brivono.cortix.sitedetails.viewholder.InventoryInsightsViewHolder
import com.brivono.cortix.sitedetails.viewmodel.InventoryViewModel
import interfaces.network.android.INetworkProvider
import java.lang.ref.WeakReference
import models.AssetCategoryCollection
import models.AssetCategoryDetail

/**
 * The context must be a FragmentActivity, because init and both observers cast it to one. The view
 * model is therefore shared by every provider built on the same activity.
 */
class InventoryInsightsViewProvider(
    recyclerView: RecyclerView,
    private var startPosition: Int,
    val assetCategoryCollection: AssetCategoryCollection,
    val context: Context
) : IViewProvider, FilterFragment.IFilterListener {
    /**
     * canHandle compares adapter positions against this value, so setStartPosition moves the row.
     */
    override fun getStartPosition(): Int = startPosition
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }


    /**
     * Set on every bind. onSave, onRestored and updateUI dereference it with !!, so they throw if
     * called before the first bind or after the referenced holder has been collected.
     */
    private var insightsViewHolder: WeakReference<InventoryInsightsViewHolder?>? = null
    /**
     * Filled once in init and never changed afterwards; onRestored rebuilds the applied filter
     * from it.
     */
    private val defaultFilteredSectionData = ArrayList<SectionData>()
    /**
     * The filter that both the on-screen counts and the report request use. It is replaced
     * wholesale with cloneData output on construction, save and restore.
     */
    private val appliedFilteredData = ArrayList<SectionData>()
    private lateinit var inventoryViewModel: InventoryViewModel
    private lateinit var networkProvider: INetworkProvider
    /**
     * Starts as the name in browseEquipmentInfoDetails and is overwritten by the fetched name for
     * "zh" sessions. It is nullable for the PDF details; the failure log substitutes an empty
     * string for null.
     */
    var serviceBundleNameInEnglish: String? = null

    /**
     * The view model is initialized with the request details and network provider before any
     * request can be made. The applied list is seeded from the default list, so the first bind
     * shows the default filter.
     */
    init {
        inventoryViewModel = ViewModelProviders.of(context as FragmentActivity)
            .get(InventoryViewModel::class.java)
        networkProvider = SiteDetailsProvider.networkProvider
        inventoryViewModel.initialize(
            SiteDetailsProvider.requestSpecificDetails, networkProvider
        )
        defaultFilteredSectionData.addAll(
            InventoryReportHelper.getDefaultFilteredData(assetCategoryCollection, context)
        )
        appliedFilteredData.addAll(InventoryReportHelper.cloneData(defaultFilteredSectionData))
        serviceBundleNameInEnglish =
            SiteDetailsProvider.browseEquipmentInfoDetails.serviceBundleName
    }

    /**
     * reportData is the Success payload of the download request. It is forwarded together with
     * report details built from the current service bundle name.
     */
    fun displayReport(reportData: String) {
        val pdfDetailProvider = InventoryReportDetailProvider()
        pdfDetailProvider.launchPdfActivity(
            context, reportData,
            InventoryReportHelper.getReportDetailsForPdf(context, serviceBundleNameInEnglish),
            SiteDetailsProvider.analyticsProvider
        )
    }

    /**
     * The observer is registered before the request is issued so the Loading and result events
     * reach it. When offline, the retry button calls this method again, which repeats the network
     * check. The cast requires assetCategories to really be an ArrayList at runtime.
     */
    fun downloadReport() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            subscribeToDownloadReport()
            val downloadReportRequest = InventoryReportHelper.getReportQueryDetail(
                appliedFilteredData,
                assetCategoryCollection.assetCategories as ArrayList<AssetCategoryDetail>,
                context
            )
            inventoryViewModel.getReportData(downloadReportRequest)
        } else {
            showErrorDialog(
                context.getString(CommonR.string.check_network_connection)
            ) { downloadReport() }
        }
    }

    /**
     * Hiding all four status layouts first means a status absent from the new data stays hidden
     * instead of keeping a value from an earlier render.
     */
    private fun hideViews(inventoryHolder: InventoryInsightsViewHolder) {
        inventoryHolder.upgradeAvailableLayout.visibility = View.GONE
        inventoryHolder.uptoDateLayout.visibility = View.GONE
        inventoryHolder.notAvailableLayout.visibility = View.GONE
        inventoryHolder.outOfDateLayout.visibility = View.GONE
    }

    fun logInventoryReportEvent(
        status: String, site: String, serviceBundle: String, message: String
    ) {
        // LinkedHashMap keeps the keys in insertion order: STATUS, SITE, SERVICE_BUNDLE, Message.
        val eventData: MutableMap<String, String> = LinkedHashMap()
        eventData["STATUS"] = status
        eventData["SITE"] = site
        eventData["SERVICE_BUNDLE"] = serviceBundle
        eventData["Message"] = message
        inventoryViewModel.logEvent("INVENTORY_REPORT", eventData)
    }

    /**
     * Retry runs retryFunction before dismissing this dialog. Cancel passes a null listener, so it
     * only closes the dialog. A retry that fails again opens a new dialog.
     */
    fun showErrorDialog(errorMessage: String, retryFunction: () -> Unit) {
        val errorDialog = DialogUtils.getDefaultAlertDialog(
            context, context.getString(CommonR.string._error), errorMessage
        )
        errorDialog.setPositiveButton(
            context.getString(CommonR.string.retry)
        ) { dialogInterface, _ ->
            retryFunction()
            dialogInterface.dismiss()
        }
        errorDialog.setNegativeButton(
            context.getString(CommonR.string.cancel),
            null
        )
        errorDialog.show()
    }

    /**
     * The dialog receives the applied list and this provider as its listener, so saving or
     * restoring comes back through onSave or onRestored. The passed context must be an
     * AppCompatActivity.
     */
    private fun showFilterScreen(context: Context) {
        val fragmentTransaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        val filterDialog = FilterFragment.newInstance()
        filterDialog.setDataList(appliedFilteredData)
        filterDialog.setFilterListener(this)
        filterDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        filterDialog.show(fragmentTransaction, "dialog")
    }

    private fun subscribeToDownloadReport() {
        // The view model is activity-scoped and outlives this provider. A SingleEvent goes to the
        // first observer only, so observers left by earlier providers are removed first.
        inventoryViewModel.inventoryLiveData.removeObservers(context as FragmentActivity)
        // A new loading dialog is created per subscription. Loading shows it, and both Success and
        // Failure cancel it only if it is showing.
        val loader = DialogUtils.getLoadingDialog(context, true)
        inventoryViewModel.inventoryLiveData.observeData(
            context as FragmentActivity,
            Observer<InventoryReportResponseData> { inventoryResponse ->
                when (inventoryResponse) {
                    is InventoryReportResponseData.Success -> {
                        if (loader.isShowing) {
                            loader.cancel()
                        }
                        displayReport(inventoryResponse.data)
                    }
                    is InventoryReportResponseData.Failure -> {
                        if (loader.isShowing) {
                            loader.cancel()
                        }
                        // The failure is logged with the site name and error message. The retry
                        // then restarts downloadReport, which re-subscribes and re-sends the
                        // request.
                        logInventoryReportEvent(
                            "FAILURE",
                            SiteDetailsProvider.siteDetails.siteName,
                            serviceBundleNameInEnglish ?: "",
                            inventoryResponse.error.message ?: ""
                        )
                        showErrorDialog(
                            context.getString(CommonR.string.api_failure_message)
                        ) { downloadReport() }
                    }
                    is InventoryReportResponseData.Loading -> {
                        loader.show()
                    }
                }
            })
    }

    /**
     * Chains the two requests: on success the fetched name is stored and then downloadReport
     * starts the report request. A failure's retry restarts from fetchServiceBundleNameInEnglish.
     */
    private fun subscribeToServiceBundleName() {
        // Earlier observers are removed first, as in subscribeToDownloadReport.
        inventoryViewModel.serviceBundleNameLiveData.removeObservers(context as FragmentActivity)
        val loader = DialogUtils.getLoadingDialog(context, true)
        inventoryViewModel.serviceBundleNameLiveData.observeData(
            context as FragmentActivity,
            Observer<InventoryReportResponseData> { inventoryResponse ->
                when (inventoryResponse) {
                    is InventoryReportResponseData.Success -> {
                        if (loader.isShowing) {
                            loader.cancel()
                        }
                        // Assigned before downloadReport so that the report's PDF details and any
                        // failure log use the fetched name.
                        serviceBundleNameInEnglish = inventoryResponse.data
                        downloadReport()
                    }
                    is InventoryReportResponseData.Failure -> {
                        if (loader.isShowing) {
                            loader.cancel()
                        }
                        showErrorDialog(
                            context.getString(CommonR.string.api_failure_message)
                        ) { fetchServiceBundleNameInEnglish() }
                    }
                    is InventoryReportResponseData.Loading -> {
                        loader.show()
                    }
                }
            })
    }

    /**
     * Each map key is matched against four localized labels. For example, a map with the good
     * label mapped to "12" and the bavg label mapped to "3" shows uptoDateLayout with 12 and
     * outOfDateLayout with 3, while the other two layouts stay hidden. Keys matching no label are
     * ignored. Download is enabled with a black tint only when the map is non-empty; otherwise
     * tvNoData shows and download is disabled with a grey tint.
     */
    private fun updateUI(inventoryInsightsViewHolder: WeakReference<InventoryInsightsViewHolder?>, inventoryUIModel: InventoryUIModel) {
        inventoryInsightsViewHolder.get()!!.let { holder ->
            hideViews(holder)
            holder.tvFilterBy.text = context.getString(CommonR.string.filter_by) + " : "
            holder.tvSelectedAssetCategory.text = inventoryUIModel.selectedCategoryName
            if (inventoryUIModel.inventoryDataMap.isNotEmpty()) {
                holder.imgDownload.isEnabled = true
                holder.imgDownload.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, CommonR.color.black
                    )
                )
                inventoryUIModel.inventoryDataMap.forEach { (key, value) ->
                    holder.tvNoData.visibility = View.GONE
                    when (key) {
                        context.getString(CommonR.string.inventory_avg) -> {
                            holder.upgradeAvailableLayout.visibility = View.VISIBLE
                            holder.tvUpdateAvailableValue.text = value
                        }
                        context.getString(CommonR.string.inventory_good) -> {
                            holder.uptoDateLayout.visibility = View.VISIBLE
                            holder.tvUptoDateValue.text = value
                        }
                        context.getString(CommonR.string.inventory_not_available) -> {
                            holder.notAvailableLayout.visibility = View.VISIBLE
                            holder.tvNotAvailableValue.text = value
                        }
                        context.getString(CommonR.string.inventory_bavg) -> {
                            holder.outOfDateLayout.visibility = View.VISIBLE
                            holder.tvOutOfdateValue.text = value
                        }
                    }
                }
            } else {
                holder.tvNoData.visibility = View.VISIBLE
                holder.imgDownload.isEnabled = false
                holder.imgDownload.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, CommonR.color.greylight
                    )
                )
            }
        }
    }

    /**
     * The UI model is rebuilt from the applied filter on every bind, so a rebound row keeps the
     * user's chosen filter. Click listeners are reattached each time. The filter screen uses the
     * item view's context rather than the constructor context.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, startPosition: Int) {
        val inventoryViewHolder: InventoryInsightsViewHolder = viewHolder as InventoryInsightsViewHolder
        insightsViewHolder = WeakReference(inventoryViewHolder)
        val uiModel = InventoryReportHelper.getInventoryUIData(
            appliedFilteredData,
            assetCategoryCollection.assetCategories as ArrayList<AssetCategoryDetail>,
            context
        )
        insightsViewHolder?.let {
            updateUI(it, uiModel)
        }
        insightsViewHolder?.get()!!.tvSelectedAssetCategory.setOnClickListener {
            showFilterScreen(viewHolder.itemView.context)
        }
        insightsViewHolder?.get()!!.imgDownload.setOnClickListener {
            fetchServiceBundleNameInEnglish()
        }
    }

    /**
     * Only the single position equal to startPosition belongs to this provider, matching
     * getItemCount of 1.
     */
    override fun canHandle(position: Int): Boolean {
        return position == startPosition
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InventoryInsightsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_inventory_insights_view, parent, false)
        )
    }

    /**
     * Every position returns the same view type, which supportsViewHolderType checks against.
     */
    override fun getViewType(position: Int): Int {
        return INVENTORY_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun loadData() {

    }

    override fun onItemClicked(position: Int, item: View) {

    }

    /**
     * Discards the user's filter by copying the default list back in, then re-renders the bound
     * holder.
     */
    override fun onRestored() {
        appliedFilteredData.clear()
        appliedFilteredData.addAll(InventoryReportHelper.cloneData(defaultFilteredSectionData))
        val uiModel = InventoryReportHelper.getInventoryUIData(
            appliedFilteredData,
            assetCategoryCollection.assetCategories as ArrayList<AssetCategoryDetail>,
            context
        )
        updateUI(insightsViewHolder!!, uiModel)
    }

    /**
     * Stores the dialog's selection as the new applied filter; later downloads use it too.
     */
    override fun onSave(selectedDataList: ArrayList<SectionData>) {
        appliedFilteredData.clear()
        appliedFilteredData.addAll(InventoryReportHelper.cloneData(selectedDataList))
        val uiModel = InventoryReportHelper.getInventoryUIData(
            appliedFilteredData,
            assetCategoryCollection.assetCategories as ArrayList<AssetCategoryDetail>,
            context
        )
        updateUI(insightsViewHolder!!, uiModel)
    }

    override fun supportsViewHolderType(viewHolderType: Int): Boolean {
        return INVENTORY_VIEW_TYPE == viewHolderType
    }

    // Chinese-language sessions need the English service bundle name before the report is downloaded
    fun fetchServiceBundleNameInEnglish() {
        // The network check comes before the language check, so an offline user gets the retry
        // dialog even when no name fetch is needed. The language must equal "zh" exactly for the
        // fetch to run.
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (SiteDetailsProvider.requestSpecificDetails.language == "zh") {
                subscribeToServiceBundleName()
                inventoryViewModel.getServiceBundleName(
                    SiteDetailsProvider.browseEquipmentInfoDetails
                )
            } else {
                downloadReport()
            }
        } else {
            showErrorDialog(
                context.getString(CommonR.string.check_network_connection)
            ) { fetchServiceBundleNameInEnglish() }
        }
    }

    companion object {
        private const val INVENTORY_VIEW_TYPE = 2001
    }
}
