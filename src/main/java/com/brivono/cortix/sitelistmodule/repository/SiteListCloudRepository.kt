/*
 * Loads the site list for a service bundle and reports each stage of the load to one callback.
 * getSiteListDetails first reports a loading state. It then reads any cached copy from Room while
 * it posts the site list request. When the request succeeds, it waits for the cache read, parses
 * the response and fetches two template sets. The bundle template orders asset categories and
 * gives a default parameter per category, and the indicator templates order each category's master
 * indicators. The fresh sites and category details then replace the stored copy before the result
 * is reported. Both template fetches turn callback requests into suspend calls that return empty
 * results on failure.
 */
package com.brivono.cortix.sitelistmodule.repository

import apiManager.AssetApiManager
import apiManager.ServiceBundleApiManager
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.databasemodels.AssetCategoryDetail
import com.brivono.cortix.databasemodels.SiteList
import com.brivono.cortix.sitedetails.util.generateUrlForAssetTemplate
import com.brivono.cortix.sitelistmodule.helper.SiteListDbHelper
import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails
import com.brivono.cortix.sitelistmodule.utils.UrlUtil
import com.brivono.cortix.storageprovider.room.RoomDb
import interfaces.network.android.INetworkProvider
import kotlin.comparisons.compareValues
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.AssetTemplate
import models.STATE
import models.ServiceFunction.SiteCollection

/**
 * Implements ISiteListRepository over a network provider and a Room database. siteRequestDetails
 * supplies the base URL, version and headers that every request here uses.
 */
class SiteListCloudRepository(
    private val siteRequestDetails: SiteRequestDetails,
    private val iNetworkProvider: INetworkProvider,
    private val roomDb: RoomDb
) : ISiteListRepository {

    /**
     * Appends the version straight onto baseUrl with no separator, then adds the fixed landing
     * page template path.
     */
    private fun generateUrlForServiceBundleTemplate(
        baseUrl: String,
        version: String
    ) = "$baseUrl${version}/tile/getTemplate/LandingPage"

    /**
     * Suspends until the GET callback fires. A failed request and an empty template list both give
     * an empty list, so the caller cannot tell them apart.
     */
    private suspend fun fetchIndicatorTemplates(): List<AssetTemplate> =
        suspendCoroutine { continuation ->

            val urlForAssetTemplate =
                generateUrlForAssetTemplate(
                    siteRequestDetails.baseUrl,
                    siteRequestDetails.version
                )
            // This request sends no query parameters.
            iNetworkProvider.getRequest(
                urlForAssetTemplate,
                siteRequestDetails.headers,
                emptyMap(),
                object : INetworkProvider.IResponseCallback {
                    // The error is dropped and the caller gets an empty list, so the load carries
                    // on without indicator ordering.
                    override fun onFailure(error: Error) {
                        continuation.resume(listOf())
                    }

                    override fun onSuccess(response: String) {
                        continuation.resume(
                            AssetApiManager().getProcessedMasterIndicatorTemplate(response)
                        )
                    }
                }
            )
        }

    /**
     * Besides returning a map of asset category id to default parameter, this changes
     * siteCollection in place. It sorts siteFilter and each site's utilityAssetCategoryList by the
     * matching ASSETCATEGORY_LVL template's positionAstCat. The parameter argument is sent as the
     * bundleCode query value.
     */
    private suspend fun fetchServiceBundleTemplate(
        siteCollection: SiteCollection,
        parameter: String
    ): Map<String, String> =
        suspendCoroutine { continuation ->

            val urlForAssetTemplate =
                generateUrlForServiceBundleTemplate(
                    siteRequestDetails.baseUrl,
                    siteRequestDetails.version
                )
            // bundleCode is the only query parameter, and it takes the value passed in.
            iNetworkProvider.getRequest(
                urlForAssetTemplate,
                siteRequestDetails.headers,
                mapOf(Pair("bundleCode", parameter)),
                object : INetworkProvider.IResponseCallback {
                    override fun onFailure(error: Error) {
                        continuation.resume(mapOf())
                    }

                    override fun onSuccess(response: String) {
                        // processTemplates may return null. A null or empty result falls to the
                        // else branch, which returns an empty map and leaves siteCollection
                        // unsorted.
                        val processTemplates =
                            ServiceBundleApiManager().processTemplates(response)
                        if (processTemplates?.isNotEmpty() == true) {
                            val map = mutableMapOf<String, String>()
                            val assetCategory =
                                siteCollection.siteFilter?.firstOrNull()
                            // This case is handled apart because sortedWith on a one-element list
                            // never calls the comparator. Without it, the map would stay empty for
                            // a single category.
                            if (assetCategory != null && siteCollection.siteFilter?.size == 1) {
                                val indicatorTemplate = processTemplates.firstOrNull {
                                    assetCategory.assetCategoryId == it.digSvcBunAstCtgy &&
                                            it.digiSvcKPILvl == "ASSETCATEGORY_LVL"
                                }
                                if (indicatorTemplate != null) {
                                    // A matching template with no parameter is still recorded, as
                                    // an empty string.
                                    map[assetCategory.assetCategoryId] = indicatorTemplate.parameter ?: ""
                                }
                            }
                            // Orders categories by position and records each matched category's default parameter
                            siteCollection.siteFilter = siteCollection.siteFilter?.sortedWith { a, b ->
                                val template1 = processTemplates.firstOrNull { assetCategory ->
                                    a.assetCategoryId == assetCategory.digSvcBunAstCtgy &&
                                            assetCategory.digiSvcKPILvl == "ASSETCATEGORY_LVL"
                                }
                                // The map is filled as a side effect of the comparisons. Every
                                // category that takes part in a comparison and has a template gets
                                // an entry, and repeated puts write the same value.
                                if (template1 != null) {
                                    map[a.assetCategoryId] = template1.parameter ?: ""
                                }
                                // firstVal is null when no template matches. compareValues puts
                                // null before any value, so with positions null, 2 and 1 the order
                                // becomes null, 1, 2.
                                val firstVal = template1?.positionAstCat
                                val template2 = processTemplates.firstOrNull { assetCategory ->
                                    b.assetCategoryId == assetCategory.digSvcBunAstCtgy &&
                                            assetCategory.digiSvcKPILvl == "ASSETCATEGORY_LVL"
                                }

                                if (template2 != null) {
                                    map[b.assetCategoryId] = template2.parameter ?: ""
                                }
                                val secondVal = template2?.positionAstCat

                                compareValues(firstVal, secondVal)
                            }

                            // Only lists with more than one entry are sorted. The safe cast means
                            // sorting happens only when the list really is mutable at runtime;
                            // otherwise it stays as it was.
                            siteCollection.sites.forEach { site ->
                                if (site.utilityAssetCategoryList != null &&
                                    (site.utilityAssetCategoryList?.size ?: 0) > 1
                                ) {
                                    (site.utilityAssetCategoryList as? MutableList<models.AssetCategory>)?.sortWith { a, b ->
                                        val template1 = processTemplates.firstOrNull { assetCategory ->
                                            a.assetCategoryId == assetCategory.digSvcBunAstCtgy &&
                                                    assetCategory.digiSvcKPILvl == "ASSETCATEGORY_LVL"
                                        }
                                        // A missing template counts as -1, so unmatched categories
                                        // come first. For example, positions 3, none and 1 sort to
                                        // none, 1, 3.
                                        val firstVal = template1?.positionAstCat ?: -1
                                        val template2 = processTemplates.firstOrNull { assetCategory ->
                                            b.assetCategoryId == assetCategory.digSvcBunAstCtgy &&
                                                    assetCategory.digiSvcKPILvl == "ASSETCATEGORY_LVL"
                                        }
                                        val secondVal = template2?.positionAstCat ?: -1

                                        firstVal.compareTo(secondVal)
                                    }
                                }
                            }
                            // Returns the map, which holds entries only for categories that
                            // matched a template.
                            continuation.resume(map)
                        } else {
                            continuation.resume(mapOf())
                        }
                    }
                }
            )
        }

    /**
     * resultsCallBack may be called several times: LOADING first, then a cached DATA_PRESENT if
     * one exists, then the final data or an error.
     */
    override fun getSiteListDetails(
        siteListRequestPayLoadInString: String,
        resultsCallBack: IResultCallBack,
        serviceBundleId: String,
        isUpdatingSiteList: Boolean
    ) {
        // This one object carries the loading, network error and exception states reported below.
        val siteCollection = SiteCollection()
        siteCollection.instanceState = STATE.LOADING()
        resultsCallBack.onResult(siteCollection)
        // Reads the cache on IO and reports on Main only when the state is DATA_PRESENT. Any other
        // cached state reports nothing.
        val cacheJob = GlobalScope.launch {
            withContext(Dispatchers.IO) { SiteListDbHelper.fetchDataFromDb(roomDb, serviceBundleId) }
                .also {
                    withContext(Dispatchers.Main) {
                        if (it.instanceState is STATE.DATA_PRESENT) {
                            resultsCallBack.onResult(it)
                        }
                    }
                }

        }
        // This request runs while the cache read may still be going. The URL is the site list URL
        // with the sitesDetList tile type appended.
        iNetworkProvider.postRequest(
            UrlUtil.getUrlForSiteList(siteRequestDetails.baseUrl, siteRequestDetails.version) +
                    Common.appendTileType("sitesDetList"),
            body = siteListRequestPayLoadInString,
            headers = siteRequestDetails.headers,
            callback = object : INetworkProvider.IResponseCallback {
                // Marks the shared collection as an error and sends it again. This path does not
                // wait for cacheJob.
                override fun onFailure(error: Error) {
                    siteCollection.instanceState = STATE.ERROR(error)
                    resultsCallBack.onResult(siteCollection)
                }

                override fun onSuccess(response: String) {
                    // Parsing, template fetches and database writes run in a GlobalScope
                    // coroutine. Results from here are reported from that coroutine, not from Main
                    // as the cached result is.
                    GlobalScope.launch {
                        // Waiting here means a cached result is always reported before the fresh
                        // one. It also keeps the delete and insert below from overlapping the
                        // cache read.
                        cacheJob.join()

                        val apiManager = ServiceBundleApiManager()
                        val processedSites = apiManager.processSiteList(response)
                        // A parse error is passed on as is, with no template fetch and no database
                        // change.
                        if (processedSites.instanceState is STATE.ERROR) {
                            resultsCallBack.onResult(processedSites)
                        }else {
                            try {
                                // Awaiting at once makes the two fetches run one after the other.
                                // The bundle template sorts siteFilter before the indicator
                                // ordering below, and serviceBundleId is sent as bundleCode.
                                val defaultMiMap = async {
                                    fetchServiceBundleTemplate(
                                        processedSites,
                                        serviceBundleId
                                    )
                                }.await()
                                val fetchTemplatesDef = async { fetchIndicatorTemplates() }
                                val templates = fetchTemplatesDef.await()
                                // For each category, keeps only the templates whose mi matches one
                                // of its master indicators. It then sorts those indicators in
                                // place by posMI.
                                processedSites.siteFilter?.forEach { assetCategory ->
                                    val beforeSort =
                                        templates.filter { a ->
                                            assetCategory.masterIndicators.any { b ->
                                                a.mi == b.masterIndicatorId
                                            }
                                        }.toMutableList()

                                    // Skipped when no template matches or the category has a
                                    // single indicator, since there is nothing to reorder.
                                    if (beforeSort.isNotEmpty()) {
                                        if (assetCategory.masterIndicators.size > 1) {
                                            assetCategory.masterIndicators.sortWith { a, b ->
                                                val template1 = beforeSort.firstOrNull { assetCategory ->
                                                        a.masterIndicatorId == assetCategory.mi
                                                    }
                                                // A missing template counts as 10000, which puts
                                                // unmatched indicators last. For example, posMI 2,
                                                // none and 1 sort to 1, 2, none.
                                                val firstVal =
                                                    template1?.posMI ?: 10000
                                                val template2 = beforeSort.firstOrNull { assetCategory ->
                                                        b.masterIndicatorId == assetCategory.mi
                                                    }
                                                val secondVal =
                                                    template2?.posMI ?: 10000
                                                firstVal.compareTo(secondVal)
                                            }
                                        }
                                    }
                                }

                                // Attaching the map here lets it be stored below and returned to
                                // the caller.
                                processedSites.defaultMiMap = defaultMiMap
                                val sites = processedSites.sites.map {
                                    SiteList(
                                        serviceBundleId = serviceBundleId,
                                        site = it
                                    )
                                }
                                // Removes this bundle's stored sites before inserting the fresh
                                // ones, so sites missing from the response do not stay in the
                                // cache.
                                roomDb.siteListDao.deleteSites(serviceBundleId)
                                SiteListDbHelper.insertIntoDb(
                                    roomDb,
                                    sites
                                )

                                // Stores the default parameter map and the sorted categories under
                                // the bundle id, next to the sites.
                                roomDb.assetCategoryDetailDao.insertAssetCategoryDetail(
                                    AssetCategoryDetail(
                                        serviceBundleId,
                                        processedSites.defaultMiMap?.toMutableMap(),
                                        processedSites.siteFilter?.toMutableList()
                                    )
                                )
                                // Reports the enriched collection only after the database writes
                                // finish.
                                resultsCallBack.onResult(processedSites)
                            } catch (e: Exception) {
                                // Any exception from the template fetches or the database writes
                                // is reported as a generic error on the loading collection, not on
                                // processedSites.
                                siteCollection.instanceState = STATE.ERROR()
                                resultsCallBack.onResult(siteCollection)
                                e.printStackTrace()
                            }
                        }
                    }

                }

            }
        )
    }
}
