/*
 * Loads equipment data for one site from a cloud backend and hands it to callers through
 * callbacks. fetchAssetCategory runs fetchTemplateForSingleSite, which chains three requests in
 * order: service function templates, then asset categories, then card and chart data for those
 * categories. fetchFilteredAssetsForCategory first makes sure a category has its master indicators
 * (indicator templates, then the indicator collection) and only then requests its assets. Each
 * callback-based network call is wrapped in suspendCoroutine so the steps can be awaited in
 * sequence. The serviceFunctionTemplates field is written by the template step and read by later
 * steps, so that step must succeed before assets are fetched.
 */
package com.brivono.cortix.sitedetails.repository.browsequipment

import apiManager.AssetApiManager
import apiManager.ServiceBundleApiManager
import apiManager.SiteApiManager
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails
import com.brivono.cortix.sitedetails.util.SINGLE_SITE_TILE_TYPE
import com.brivono.cortix.sitedetails.util.SINGLE_SITE_TILE_TYPE_AGGR_CARD
import com.brivono.cortix.sitedetails.util.SINGLE_SITE_TILE_TYPE_AGGR_CHART
import com.brivono.cortix.sitedetails.util.SINGLE_SITE_TILE_TYPE_ASSET
import com.brivono.cortix.sitedetails.util.generatePathForAssetCategoryMasterIndicatorColloection
import com.brivono.cortix.sitedetails.util.generateUrlForAssetCategory
import com.brivono.cortix.sitedetails.util.generateUrlForAssetCategoryChartData
import com.brivono.cortix.sitedetails.util.generateUrlForAssetCategoryMasterIndicatorCollection
import com.brivono.cortix.sitedetails.util.generateUrlForAssetTemplate
import com.brivono.cortix.sitedetails.util.generateUrlForSingleSiteTemplate
import interfaces.network.android.INetworkProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.AssetCategoryMasterIndicatorCollection
import models.AssetCollection
import models.AssetMasterIndicator
import models.AssetTemplate
import models.STATE
import models.ServiceFunctionTemplate
import org.json.JSONArray

/**
 * Combines the base class's request-body builders with an INetworkProvider and an ApiConfig. The
 * ApiConfig supplies the base URL, API version, headers and query params for every request.
 * Results are written both to callbacks and onto the AssetCategoryDetail objects passed in.
 */
class BrowseEquipmentCloudRepository(
    private val browseEquipmentInfoDetails: BrowseEquipmentInfoDetails,
    internal val networkProvider: INetworkProvider,
    internal val apiRequestDetails: ApiConfig
) : BaseBrowseEquipmentInfoCloudRepository(browseEquipmentInfoDetails), IBrowseEquipmentRepository {

    /**
     * Set only in the success path of the single-site template request. It is read by the
     * chart-data step and by fetchAssets. Reading it before that request has succeeded throws,
     * because it is lateinit.
     */
    lateinit var serviceFunctionTemplates: List<ServiceFunctionTemplate>

    override fun initialize() {
    }

    /**
     * Calls back twice. The first call is synchronous and passes an empty collection in LOADING
     * state. The second comes from a background coroutine with the result of
     * fetchTemplateForSingleSite. That result is an empty collection in ERROR state if any of its
     * requests fails.
     */
    override fun fetchAssetCategory(callback: Callback<AssetCategoryCollection>) {
        var assetCollection = AssetCategoryCollection(mutableListOf())
        assetCollection.instanceState = STATE.LOADING()
        callback.onResult(assetCollection)
        GlobalScope.launch {
            // The async block is awaited at once, so this behaves like a direct sequential call on
            // the GlobalScope default dispatcher.
            assetCollection = async {
                fetchTemplateForSingleSite()
            }.await()
            callback.onResult(assetCollection)
        }
    }

    /**
     * Uses the base request body for the single-site tile type, serialized to a JSON string for
     * the POST.
     */
    fun getBodyForAssetCategoryCollection() =
        getBaseBrowseEquipmentRequestBody(SINGLE_SITE_TILE_TYPE)
            .toString()

    /**
     * Passes the category's applied filter states and master-indicator filter into the asset
     * request body. It is built with the asset tile type.
     */
    private fun getBodyForAssetCollection(
        assetCategoryDetail: AssetCategoryDetail,
        filterState: List<String>?,
        appliedMiFilter: AssetMasterIndicator?
    ) = getAssetRequestBody(
        SINGLE_SITE_TILE_TYPE_ASSET,
        assetCategoryDetail,
        filterState,
        appliedMiFilter
    ).toString()

    /**
     * The body is a JSON array with exactly two entries, in this order: the aggregate card
     * request, then the aggregate chart request. Both are built over the same category list.
     */
    fun getBodyForAssetChartData(
        assetCategories: List<String>
    ): String {
        val jsonArray = JSONArray()
        jsonArray.put(
            getAssetCategoryDataRequestBody(
                SINGLE_SITE_TILE_TYPE_AGGR_CARD,
                assetCategories
            )
        )
        jsonArray.put(
            getAssetCategoryDataRequestBody(
                SINGLE_SITE_TILE_TYPE_AGGR_CHART,
                assetCategories
            )
        )
        return jsonArray.toString()
    }

    /**
     * Suspends until one of five terminal branches resumes the continuation. Each branch resumes
     * it exactly once. A network failure at any of the three steps resumes with an empty
     * collection carrying that error. An empty category response resumes with a generic error.
     */
    internal suspend fun fetchTemplateForSingleSite(): AssetCategoryCollection {
        return suspendCoroutine { continuation ->
            val baseUrl = apiRequestDetails.baseUrl
            val singleSiteTemplateUrl = generateUrlForSingleSiteTemplate(baseUrl, apiRequestDetails.version)
            networkProvider.getRequest(
                singleSiteTemplateUrl,
                apiRequestDetails.headers,
                apiRequestDetails.params,
                object : INetworkProvider.IResponseCallback {
                    override fun onFailure(error: Error) {
                        val assetCollection = AssetCategoryCollection(mutableListOf())
                        assetCollection.instanceState = STATE.ERROR(error)
                        continuation.resume(assetCollection)
                    }

                    override fun onSuccess(response: String) {
                        val serviceBundleApiManager = ServiceBundleApiManager()
                        // Stored on the repository, not kept locally, so fetchAssets can reuse the
                        // parsed templates later.
                        serviceFunctionTemplates = serviceBundleApiManager.processTemplates(response)
                        // The category endpoint is selected for the single-site tile by appending
                        // the tile-type suffix to the versioned asset-category URL.
                        val assetCategoryUrl = generateUrlForAssetCategory(
                            baseUrl,
                            apiRequestDetails.version
                        ) + Common.appendTileType(SINGLE_SITE_TILE_TYPE)
                        val assetCategoryRequestBody = getBodyForAssetCategoryCollection()
                        networkProvider.postRequest(
                            assetCategoryUrl,
                            assetCategoryRequestBody,
                            apiRequestDetails.headers,
                            object : INetworkProvider.IResponseCallback {
                                override fun onFailure(error: Error) {
                                    val assetCollection =
                                        AssetCategoryCollection(mutableListOf())
                                    assetCollection.instanceState = STATE.ERROR(error)
                                    continuation.resume(assetCollection)
                                }

                                override fun onSuccess(response: String) {
                                    val siteApiManager = SiteApiManager()
                                    val assetCategories =
                                        siteApiManager.processAssetCategoryInfo(response)
                                    // An empty category map skips the chart-data request and ends
                                    // with an ERROR state.
                                    if (assetCategories.isNotEmpty()) {
                                        // A mutable copy is taken so the blank-key entry can be
                                        // dropped without changing the parsed map. The same
                                        // filtered map is then used for the request keys and for
                                        // building the details.
                                        val filteredAssetCategories =
                                            assetCategories.toMutableMap()
                                        filteredAssetCategories.remove("")
                                        val requestBodyForChartData =
                                            getBodyForAssetChartData(filteredAssetCategories.keys.toList())
                                        val chartDataUrl =
                                            generateUrlForAssetCategoryChartData(baseUrl, apiRequestDetails.version)
                                        // The third request. Its response is paired with the
                                        // filtered categories to build the final detail
                                        // collection.
                                        networkProvider.postRequest(
                                            chartDataUrl,
                                            requestBodyForChartData,
                                            apiRequestDetails.headers,
                                            object : INetworkProvider.IResponseCallback {
                                                override fun onFailure(error: Error) {
                                                    val assetCollection =
                                                        AssetCategoryCollection(
                                                            mutableListOf()
                                                        )
                                                    assetCollection.instanceState =
                                                        STATE.ERROR(error)
                                                    continuation.resume(assetCollection)
                                                }

                                                override fun onSuccess(response: String) {
                                                    // Merges the chart response with the filtered
                                                    // category map and the stored service function
                                                    // templates. The result is resumed as returned, with
                                                    // whatever instanceState the processing assigned.
                                                    val assetCategoryDetailCollection =
                                                        SiteApiManager().processAssetCategoryDetailCollection(
                                                            response,
                                                            filteredAssetCategories,
                                                            serviceFunctionTemplates
                                                        )
                                                    continuation.resume(
                                                        assetCategoryDetailCollection
                                                    )
                                                }
                                            })
                                    } else {
                                        val assetCollection =
                                            AssetCategoryCollection(mutableListOf())
                                        assetCollection.instanceState =
                                            STATE.ERROR(Error("Something went wrong"))
                                        continuation.resume(assetCollection)
                                    }
                                }
                            })
                    }
                })
        }
    }

    /**
     * Immediately sets the category's filteredAssetCollection to an empty LOADING collection and
     * reports it. If master indicators are already loaded, only assets are fetched. Otherwise,
     * indicator templates and the indicator collection are loaded first, then assets. The callback
     * runs on Dispatchers.Default for the final result.
     */
    override fun fetchFilteredAssetsForCategory(
        assetCategory: AssetCategoryDetail,
        callback: Callback<AssetCollection>
    ) {
        var assetCollection = AssetCollection(mutableListOf())
        assetCollection.instanceState = STATE.LOADING()
        assetCategory.filteredAssetCollection = assetCollection
        callback.onResult(assetCollection)
        // Master indicators count as loaded only when their state is DATA_PRESENT. A missing,
        // LOADING or ERROR collection takes the full path, so a failed indicator load is retried
        // on the next call.
        if (assetCategory.masterIndicatorCollection != null && assetCategory.masterIndicatorCollection?.instanceState is STATE.DATA_PRESENT)
            GlobalScope.launch(Dispatchers.Default) {
                assetCollection = async {
                    fetchAssets(assetCategory)
                }.await()
                // Only the filtered list is reassigned here. fetchAssets itself decides whether
                // assetCollection is replaced.
                assetCategory.filteredAssetCollection = assetCollection
                callback.onResult(assetCollection)
            }
        else GlobalScope.launch(Dispatchers.Default) {
            val assetMasterIndicator = async {
                // fetchIndicatorTemplates never reports an error; a failure yields an empty list.
                // The indicator request therefore still runs, just without templates.
                fetchIndicatorTemplates()
            }.await()
            val masterIndicatorCollection = async {
                fetchAssetCategoryMasterIndicatorCollection(
                    assetCategory,
                    assetMasterIndicator
                )
            }.await()
            // Stored even when it is an error. Its non-DATA_PRESENT state then sends the next call
            // back through this branch.
            assetCategory.masterIndicatorCollection = masterIndicatorCollection
            // An indicator error stops the flow before any asset request. The same error state is
            // copied onto an empty asset collection, so the caller sees the failure.
            if (masterIndicatorCollection.instanceState is STATE.ERROR) {
                val emptyAssetCollection =
                    AssetCollection(mutableListOf())
                emptyAssetCollection.instanceState = masterIndicatorCollection.instanceState
                assetCategory.filteredAssetCollection = emptyAssetCollection
                callback.onResult(emptyAssetCollection)
                return@launch
            }
            assetCollection = async {
                fetchAssets(assetCategory)
            }.await()
            // Unlike fetchAssets, this overwrites assetCollection whether or not a
            // master-indicator filter is applied.
            assetCategory.assetCollection = assetCollection
            assetCategory.filteredAssetCollection = assetCollection
            callback.onResult(assetCollection)
        }
    }

    /**
     * GETs the versioned asset-template URL with the configured headers and no query params. The
     * response is parsed into AssetTemplate items. The failure error is discarded and an empty
     * list is returned instead.
     */
    internal suspend fun fetchIndicatorTemplates(): List<AssetTemplate> {
        return suspendCoroutine { continuation ->
            val url = generateUrlForAssetTemplate(
                apiRequestDetails.baseUrl,
                apiRequestDetails.version
            )
            networkProvider.getRequest(
                url, apiRequestDetails.headers, emptyMap(),
                object :
                    INetworkProvider.IResponseCallback {
                    override fun onFailure(error: Error) {
                        continuation.resume(emptyList())
                    }

                    override fun onSuccess(response: String) {
                        val assetApiManager = AssetApiManager()
                        val indicatorTemplates =
                            assetApiManager.getProcessedMasterIndicatorTemplate(response)
                        continuation.resume(indicatorTemplates)
                    }

                }
            )
        }
    }

    internal suspend fun fetchAssetCategoryMasterIndicatorCollection(
        assetCategoryDetail: AssetCategoryDetail, indicatorTemplates: List<AssetTemplate>
    ): AssetCategoryMasterIndicatorCollection {
        // The path is built from the contract and service bundle ids, with each space replaced by
        // %20. For example, an id of "A B" becomes "A%20B" in the URL.
        return suspendCoroutine { continuation ->
            val path = generatePathForAssetCategoryMasterIndicatorColloection(
                browseEquipmentInfoDetails.contractId,
                browseEquipmentInfoDetails.serviceBundleId
            ).replace(" ", "%20", false)
            val params = HashMap<String, String>()
            // The category id is sent as the assetCat query parameter rather than in the path.
            params["assetCat"] = assetCategoryDetail.assetCategoryId
            // Uses SiteDetailsProvider.contractsAPIVersion rather than the ApiConfig version used
            // by the other requests.
            val url = generateUrlForAssetCategoryMasterIndicatorCollection(
                apiRequestDetails.baseUrl,
                SiteDetailsProvider.contractsAPIVersion,
                path
            )
            networkProvider.getRequest(url,
                apiRequestDetails.headers,
                params,
                object : INetworkProvider.IResponseCallback {
                    override fun onFailure(error: Error) {
                        val emptyAssetMasterIndicatorCollection =
                            AssetCategoryMasterIndicatorCollection(
                                emptyList()
                            )
                        // The ERROR state on an empty collection is what
                        // fetchFilteredAssetsForCategory checks to stop before loading assets.
                        emptyAssetMasterIndicatorCollection.instanceState = STATE.ERROR(error)
                        continuation.resume(emptyAssetMasterIndicatorCollection)
                    }

                    override fun onSuccess(response: String) {
                        val siteApiManager = SiteApiManager()
                        // The response is parsed together with the indicator templates fetched
                        // earlier. An empty template list is passed through unchanged.
                        val assetMasterIndicatorCollection =
                            siteApiManager.processMasterIndicator(
                                response, indicatorTemplates
                            )
                        continuation.resume(assetMasterIndicatorCollection)
                    }
                })
        }
    }

    /**
     * POSTs to the asset-category URL with the asset tile-type suffix. The body reflects the
     * category's current filters. The result is returned and also written onto the category.
     */
    internal suspend fun fetchAssets(assetCategoryDetail: AssetCategoryDetail): AssetCollection {
        return suspendCoroutine { continuation ->
            val url =
                generateUrlForAssetCategory(apiRequestDetails.baseUrl, apiRequestDetails.version) + Common.appendTileType(
                    SINGLE_SITE_TILE_TYPE_ASSET
                )
            val requestBody = getBodyForAssetCollection(
                assetCategoryDetail,
                assetCategoryDetail.appliedFilterStates,
                assetCategoryDetail.appliedMiFilter
            )
            networkProvider.postRequest(
                url,
                requestBody,
                apiRequestDetails.headers,
                object : INetworkProvider.IResponseCallback {
                    override fun onFailure(error: Error) {
                        val assetCollection = AssetCollection(mutableListOf())
                        assetCollection.instanceState = STATE.ERROR(error)
                        // The unfiltered assetCollection is replaced only when no master-indicator
                        // filter is applied. This way, a filtered request never overwrites the
                        // full list, while filteredAssetCollection is always updated.
                        if (assetCategoryDetail.appliedMiFilter == null)
                            assetCategoryDetail.assetCollection = assetCollection
                        assetCategoryDetail.filteredAssetCollection = assetCollection
                        continuation.resume(assetCollection)
                    }

                    override fun onSuccess(response: String) {
                        val siteApiManager = SiteApiManager()
                        // Requires serviceFunctionTemplates to have been set by an earlier
                        // successful fetchTemplateForSingleSite.
                        val assetCollection =
                            siteApiManager.processAssets(response, serviceFunctionTemplates ?: emptyList())
                        // A parse-level error updates only the filtered list and leaves any
                        // previously loaded assetCollection in place.
                        if (assetCollection.instanceState is STATE.ERROR) {
                            assetCategoryDetail.filteredAssetCollection = assetCollection
                            continuation.resume(assetCollection)
                        } else {
                            // Same rule as the failure path: the full list changes only for
                            // unfiltered requests.
                            if (assetCategoryDetail.appliedMiFilter == null)
                                assetCategoryDetail.assetCollection = assetCollection
                            assetCategoryDetail.filteredAssetCollection = assetCollection
                            continuation.resume(assetCollection)
                        }
                    }

                })
        }
    }
}
