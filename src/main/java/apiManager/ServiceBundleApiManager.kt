/*
 * Turns JSON tile responses into service bundle, site and template models. Each decode method
 * parses the text with a lenient Json and finds column positions by looking up names in the
 * dimsMeta header list for one dimension key. It then walks that key's dimValues rows in order,
 * reading each row's measures from measureValues at the same index. Outcome is reported through
 * instanceState: NO_DATA when the dimension has no rows, DATA_PRESENT on success, ERROR with the
 * exception message when anything throws. processTemplate reads the service functions and
 * inventory links that processServiceBundle builds, so it must run on a bundle that method
 * returned.
 */
package apiManager

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import models.AssetCategory
import models.AssetCategoryDetail
import models.AssetCategoryMasterIndicator
import models.Details
import models.Inventory
import models.STATE
import models.ServiceBundle
import models.ServiceBundleCollection
import models.ServiceFunction
import models.ServiceFunctionTemplate
import models.ServiceTemplateContainer
import models.Site

/**
 * Holds no state between calls; every method builds fresh result objects, so one instance can
 * serve any number of calls.
 */
class ServiceBundleApiManager {

    /**
     * Keys holding '#' are looked up in measureValues; the rest name dimensions or header columns,
     * or are compared with cell values.
     */
    companion object {
        private const val SITE_DETAIL_LIST = "STLSTDET"
        private const val SITE_DETAIL_ORGANIZATION = "Organization"
        private const val SITE_DETAIL_ORGANIZATION_NAME = "OrgName"
        private const val SITE_DETAIL_NAME = "SiteName"
        private const val SITE_DETAIL_PERIOD = "Period"
        private const val SITE_DETAIL_CONTRACT_CODE = "ContractCode"
        private const val SITE_DETAIL_MI_COLOR_CODE = "Classification"
        private const val SITE_DETAIL_MI_DETAILS = "MasterInd"
        private const val SITE_DETAIL_LOCATION = "Location"
        private const val SITE_DETAIL_CONTRACT_ID = "Contract"
        private const val SITE_DETAIL_ASSET_DETAILS = "AssetCat"
        private const val SITE_DETAIL_ASSET_UUID = "SiteUUID"
        private const val SITE_DETAIL_ASSET_COUNT_VALUE = "STLSTDET#kpi"
        private const val SUMMARY_KPI = "SUMMARYKPI"
        private const val SERVICE_FUNCTION_ID = "AssetCategory"
        private const val SERVICE_FUNCTION_NAME = "AssetCategoryName"
        private const val SERVICE_BUNDLE_ID = "ServiceBundle"
        private const val SERVICE_BUNDLE_NAME = "ServiceBundleName"
        private const val PANEL = "Panel"
        private const val PANEL_ASSET = "ASSET"
        private const val PANEL_INVENTORY = "INVENTORY"
        private const val SUMMARY_IMPROVEMENT_OPPURTUNITY = "SUMMARYKPI#ImpOpps"
        private const val SUMMARY_TOTALS = "SUMMARYKPI#Totals"
        private const val SUMMARY_TOTAL_AVERAGE = "SUMMARYKPI#Totals_Avg"
        private const val SUMMARY_TOTAL_BELOW_AVERAGE = "SUMMARYKPI#Totals_Bavg"
        private const val SUMMARY_TOTAL_GOOD = "SUMMARYKPI#Totals_Good"
        private const val SUMMARY_TOTAL_OTHERS = "SUMMARYKPI#Totals_Others"
    }

    /**
     * Groups SUMMARYKPI rows into ServiceBundle objects keyed by bundle id. Rows whose Panel is
     * ASSET become AssetCategoryDetail entries of their bundle, while every other row becomes an
     * Inventory held aside and attached in a second pass. Exceptions never escape; they are turned
     * into the ERROR state.
     */
    fun processServiceBundle(data: String): ServiceBundleCollection {
        val serviceBundleCollection = ServiceBundleCollection()

        try {
            // isLenient relaxes JSON syntax but leaves ignoreUnknownKeys at its default, so a
            // field TileResponse does not declare makes decoding throw and ends in the ERROR
            // state.
            val json = Json { isLenient = true }
            val tileResponse = json.decodeFromString<TileResponse>(data)
            // The elvis binds tighter than ==, so a null dimValues, a missing key and an empty row
            // list all yield NO_DATA.
            if(tileResponse.dimValues?.get(SUMMARY_KPI)?.size?:0 == 0){
                serviceBundleCollection.instanceState = STATE.NO_DATA()
                return serviceBundleCollection
            }

            // mutableMapOf keeps insertion order, so the returned bundles follow the order in
            // which each id first appears.
            val serviceBundleMap = mutableMapOf<String, ServiceBundle>()
            // Inventory entries keyed by "<bundle id>#<asset category id>"
            val serviceFunctionMap = mutableMapOf<String, Details>()
            val coupleList = tileResponse.dimValues?.get(SUMMARY_KPI)

            // Positions are resolved once from the header; a missing column name gives -1, and
            // reading a row at -1 throws, which ends in the ERROR state.
            val serviceFunctionIdIndex =
                tileResponse.dimsMeta?.get(SUMMARY_KPI)?.indexOf(SERVICE_FUNCTION_ID)!!
            val serviceFunctionNameIndex =
                tileResponse.dimsMeta?.get(SUMMARY_KPI)?.indexOf(SERVICE_FUNCTION_NAME)!!
            val serviceBundleIdIndex =
                tileResponse.dimsMeta?.get(SUMMARY_KPI)?.indexOf(SERVICE_BUNDLE_ID)!!
            val serviceBundleNameIndex =
                tileResponse.dimsMeta?.get(SUMMARY_KPI)?.indexOf(SERVICE_BUNDLE_NAME)!!
            val panelIndex = tileResponse.dimsMeta?.get(SUMMARY_KPI)?.indexOf(PANEL)!!

            for (i in 0 until (coupleList?.size ?: 0)) {
                // Null cells become empty strings, so rows lacking a bundle id are all grouped
                // under one bundle with an empty id.
                val assetCategoryName = coupleList?.get(i)?.get(serviceFunctionNameIndex) ?: ""
                val assetCategory = coupleList?.get(i)?.get(serviceFunctionIdIndex) ?: ""
                val serviceBundle = coupleList?.get(i)?.get(serviceBundleIdIndex) ?: ""
                val serviceBundleName = coupleList?.get(i)?.get(serviceBundleNameIndex) ?: ""
                val panel = coupleList?.get(i)?.get(panelIndex) ?: ""

                // The bundle name comes from the first row seen for an id; names on later rows
                // with that id are ignored.
                val serviceBundleInstance = serviceBundleMap.get(serviceBundle)
                    ?: run {
                        val instance = ServiceBundle(serviceBundleName, serviceBundle)
                        serviceBundleMap.put(serviceBundle, instance)
                        instance
                    }

                var serviceFunctionInstance : Details? = null

                // Comparison is exact and case-sensitive; any other panel value, including empty,
                // takes the inventory branch.
                if (panel == PANEL_ASSET) {
                    serviceFunctionInstance = AssetCategoryDetail(assetCategory, assetCategoryName)
                    serviceBundleInstance.addServiceFunction(serviceFunctionInstance)
                } else {
                    serviceFunctionInstance = Inventory(assetCategory, assetCategoryName)
                    // For bundle "B1" and category "AC7" the key is "B1#AC7"; a repeated key
                    // overwrites the earlier Inventory, so the last row wins.
                    serviceFunctionMap.put(serviceBundle + "#" + assetCategory, serviceFunctionInstance)

                }

                // Measures line up with rows by index i; a missing measure key gives null, but a
                // measure list shorter than the row list throws.
                val Total = tileResponse.measureValues?.get(SUMMARY_TOTALS)?.values?.get(i) ?: null
                val TotalBelowAverage =
                    tileResponse.measureValues?.get(SUMMARY_TOTAL_BELOW_AVERAGE)?.values?.get(i)
                        ?: null
                val TotalAverage =
                    tileResponse.measureValues?.get(SUMMARY_TOTAL_AVERAGE)?.values?.get(i) ?: null
                val TotalGood =
                    tileResponse.measureValues?.get(SUMMARY_TOTAL_GOOD)?.values?.get(i) ?: null
                val TotalOthers =
                    tileResponse.measureValues?.get(SUMMARY_TOTAL_OTHERS)?.values?.get(i) ?: null
                val ImprovementOpputunity =
                    tileResponse.measureValues?.get(SUMMARY_IMPROVEMENT_OPPURTUNITY)?.values?.get(i)
                        ?: null


                // toInt on a Double truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
                serviceFunctionInstance.total = Total?.toInt()
                serviceFunctionInstance.totalBelowAverage = TotalBelowAverage?.toInt()
                serviceFunctionInstance.totalAverage = TotalAverage?.toInt()
                serviceFunctionInstance.totalGood = TotalGood?.toInt()
                serviceFunctionInstance.totalOthers = TotalOthers?.toInt()
                serviceFunctionInstance.totalImprovementOpputunities =
                    ImprovementOpputunity?.toInt()

            }

            // Linking after all rows are read lets an inventory row come before or after the ASSET
            // row of the same category.
            for (inventoryItem in serviceFunctionMap) {
                val key = inventoryItem.key
                // The bundle id is recovered as the text before the first '#' of the key.
                val serviceBundle = key.split("#").first()
                val serviceBundleInstance = serviceBundleMap[serviceBundle]
                val inventory = inventoryItem.value as Inventory
                val serviceFunction =
                    serviceBundleInstance?.serviceFunctions?.firstOrNull { it.assetCategoryId == inventory.assetCategoryId }
                serviceFunction?.inventory = inventory
            }

            // State and bundle list are set only after both passes, so an exception part-way
            // leaves serviceBundles unassigned.
            serviceBundleCollection.instanceState = STATE.DATA_PRESENT()
            serviceBundleCollection.serviceBundles = serviceBundleMap.values.toList()

        } catch (exception: Exception) {
            // Only the message is kept; the original exception type and stack trace are not
            // carried into the ERROR state.
            serviceBundleCollection.instanceState = STATE.ERROR(
                java.lang.Error(
                    exception.message)
            )
        }
        return serviceBundleCollection
    }

    /**
     * Builds sites from STLSTDET rows. Each row adds one asset count under site, then asset
     * category, then master indicator, then classification, and also feeds a filter list of
     * categories and indicators gathered across all sites.
     */
    fun processSiteList(data: String): ServiceFunction.SiteCollection {

        val siteCollection = ServiceFunction.SiteCollection()

        try {
            val json = Json { isLenient = true }
            val tileResponse = json.decodeFromString<TileResponse>(data)

            if (tileResponse.dimValues?.get(SITE_DETAIL_LIST)?.size ?: 0 == 0) {
                siteCollection.instanceState = STATE.NO_DATA()
                return siteCollection
            }


            val organizationIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_ORGANIZATION) ?: -1
            val organizationNameIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_ORGANIZATION_NAME) ?: -1
            val contractIdIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_CONTRACT_ID) ?: -1

            val contractCodeIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_CONTRACT_CODE) ?: -1
            val locationIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_LOCATION) ?: -1
            val siteNameIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_NAME) ?: -1
            val periodIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_PERIOD) ?: -1
            val masterIndicatorIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_MI_DETAILS) ?: -1
            val classificationIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_MI_COLOR_CODE) ?: -1
            val assetDetailsIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_ASSET_DETAILS) ?: -1
            val siteUUIDIndex =
                tileResponse.dimsMeta?.get(SITE_DETAIL_LIST)?.indexOf(SITE_DETAIL_ASSET_UUID) ?: -1

            val siteMap = mutableMapOf<String, Site>()
            val siteFilterMap = mutableMapOf<String, AssetCategory>()

            for (index in 0 until (tileResponse.dimValues?.get(SITE_DETAIL_LIST)?.size ?: 0)) {
                val tupple = tileResponse.dimValues?.get(SITE_DETAIL_LIST)?.get(index)

                // These four cells must be non-null; a null one throws and the whole result
                // becomes ERROR.
                val location = tupple?.get(locationIndex)!!
                val siteUUID = tupple.get(siteUUIDIndex)!!
                val organization = tupple.get(organizationIndex)!!
                val contractCode = tupple.get(contractCodeIndex)!!

                // Site identity is the plain concatenation, e.g. "L1" + "O2" + "C3" gives
                // "L1O2C3"; the first row for a key supplies siteUUID, name, contract,
                // organization name and period.
                var siteInstance = siteMap[location + organization + contractCode]
                if (siteInstance == null) {
                    val siteName = tupple.get(siteNameIndex) ?: ""
                    val contract = tupple.get(contractIdIndex) ?: ""
                    val organizationName = tupple.get(organizationNameIndex) ?: ""
                    val period = tupple.get(periodIndex) ?: ""

                    siteInstance = Site(
                        location,
                        siteUUID,
                        siteName,
                        organization,
                        contract,
                        contractCode,
                        organizationName,
                        period = period
                    )
                    siteMap[location + organization + contractCode] = siteInstance
                    // Sites are listed in the order their key first appears.
                    siteCollection.sites.add(siteInstance)


                }

                // Asset details come as "<code>^<name>"
                val assetDetails = tupple.get(assetDetailsIndex) ?: ""
                // Splitting on '^' takes the first part as code and the last as name: "AC1^Pumps"
                // gives "AC1" and "Pumps", while "AC1" alone gives "AC1" for both.
                val assetCode = assetDetails.split("^").first()
                val assetCategoryName = assetDetails.split("^").last()

                val utilityCategory =
                    siteInstance.utilityAssetCategoryList?.firstOrNull { it.assetCategoryId == assetCode }
                        ?: run {

                            val utilityCategoryInstance =
                                AssetCategory(assetCode, assetCategoryName)
                            siteInstance.utilityAssetCategoryList?.add(utilityCategoryInstance)
                            utilityCategoryInstance
                        }


                val masterIndicatorDetails = tupple.get(masterIndicatorIndex) ?: ""
                val masterIndicatorCode = masterIndicatorDetails.split("^").first()
                val masterIndicatorName = masterIndicatorDetails.split("^").last()

                val masterIndicator =
                    utilityCategory.masterIndicators.firstOrNull { it.masterIndicatorId == masterIndicatorCode }
                        ?: run {

                            val masterIndicatorInstance =
                                AssetCategoryMasterIndicator(
                                    masterIndicatorCode,
                                    masterIndicatorName
                                )
                            utilityCategory.masterIndicators.add(masterIndicatorInstance)
                            masterIndicatorInstance
                        }

                // A null classification cell is counted under "Others".
                val classification = tupple.get(classificationIndex) ?: "Others"
                // The count is read by row index; a missing measure key gives 0.
                val assetCount =
                    tileResponse.measureValues?.get(SITE_DETAIL_ASSET_COUNT_VALUE)?.values?.get(
                        index
                    ) ?: 0.0

                // A repeated classification for the same master indicator replaces the earlier
                // count rather than adding to it: counts 3 then 5 for "Good" leave 5.
                masterIndicator.stateAssetCountMap[classification] = assetCount.toInt()

                // The filter keeps its own AssetCategory objects per code across all sites, apart
                // from the per-site ones; the name comes from the first row with that code.
                val filterInstance = siteFilterMap[assetCode]
                    ?: run {
                        val utilityCategoryInstance = AssetCategory(assetCode, assetCategoryName)
                        siteFilterMap[assetCode] = utilityCategoryInstance
                        utilityCategoryInstance
                    }

                val masterIndcatorInstance =
                    AssetCategoryMasterIndicator(masterIndicatorCode, masterIndicatorName)
                // A fresh instance is built each row, so duplicates are skipped only as far as
                // AssetCategoryMasterIndicator's equals treats two instances with the same code
                // and name as equal.
                if (!filterInstance.masterIndicators.contains(masterIndcatorInstance)) {
                    filterInstance.masterIndicators.add(masterIndcatorInstance)
                }

            }
            siteCollection.siteFilter = siteFilterMap.values.toList()
            siteCollection.instanceState = STATE.DATA_PRESENT()
        } catch (exception: Exception) {
            siteCollection.instanceState = STATE.ERROR(Error("Exception : " + exception.message))
        }
        return siteCollection
    }

    /**
     * Stores all templates on the bundle and sets its template state. Then, for each service
     * function, it fills a container with the ASSETCATEGORY_LVL templates matching its asset
     * category id, and sets the pre-text of its linked inventory.
     */
    fun processTemplate(
        bundle: ServiceBundle,
        templates: List<ServiceFunctionTemplate>
    ) {
        // A new collection replaces any earlier one, so a second call does not merge with the
        // first.
        bundle.serviceTemplateCollection = ServiceBundle.ServiceTemplateCollection()
        bundle.serviceTemplateCollection?.serviceTemplates = templates

        // With no templates the service functions keep whatever template, position and pre-text
        // they had before.
        if (templates.size == 0) {
            bundle.serviceTemplateCollection?.instanceState = STATE.NO_DATA()
            return
        } else {
            bundle.serviceTemplateCollection?.instanceState = STATE.DATA_PRESENT()
        }
        // Only asset-category-level templates are applied to functions; the others remain
        // reachable solely through serviceTemplates.
        val AssetCategoryTemplates : List<ServiceFunctionTemplate> = templates.filter { it.digiSvcKPILvl == "ASSETCATEGORY_LVL" }
        val serviceFunctions = bundle.serviceFunctions
        serviceFunctions?.forEach {
            var serviceFunction = it
            // Every function gets a new container even when nothing matches, replacing any earlier
            // one with an empty one.
            var templateContainer = ServiceTemplateContainer()
            val assetCategoryTemplateList = AssetCategoryTemplates.filter { it.digSvcBunAstCtgy == serviceFunction.assetCategoryId }
            if(assetCategoryTemplateList.isNotEmpty()){
                // The function's position comes from the first matching template in list order.
                serviceFunction.position = assetCategoryTemplateList.first().positionAstCat
                assetCategoryTemplateList.forEach { template ->
                    templateContainer.addTemplate(template.position, template)
                }
            }
            serviceFunction.template = templateContainer

            val inventoryElement = serviceFunction.inventory
            inventoryElement?.run {
                // The pre-text comes from the first matching template whose panel is INVENTORY;
                // with no match it is set to empty, clearing any earlier text.
                val templateInventory = AssetCategoryTemplates.firstOrNull { it.digSvcBunAstCtgy == inventoryElement.assetCategoryId && it.panel == PANEL_INVENTORY }
                val inventoryPreText = templateInventory?.parameterPreTxt ?: ""
                inventoryElement.preText = inventoryPreText
            }


        }

    }

    /**
     * Decodes the whole text as a JSON array of templates. Any failure returns an empty list,
     * which processTemplate treats as NO_DATA, so a parse error and a truly empty list look the
     * same to callers.
     */
    fun processTemplates(data: String): List<ServiceFunctionTemplate> {
        return try {
            val json = Json { isLenient = true }
            json.decodeFromString(data)
        } catch (e: Exception) {
            emptyList()
        }
    }


}
