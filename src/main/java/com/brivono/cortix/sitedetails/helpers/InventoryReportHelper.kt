/*
 * Builds a two-section filter model for an inventory report and turns the user's picks in that
 * model into on-screen totals or a report query. The first section lists asset categories as a
 * radio section and the second lists inventory states as a checkbox section.
 * getDefaultFilteredData creates the list through getSectionData, which puts categories at index 0
 * and states at index 1. getInventoryUIData and getReportQueryDetail read those two indices back,
 * so that order must hold between them. cloneData copies the list so selections can be edited
 * apart from the source.
 */
package com.brivono.cortix.sitedetails.helpers

import android.content.Context

import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo
import com.brivono.cortix.sitedetails.R
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.repository.inventory.models.AssetQueryDetail
import com.brivono.cortix.sitedetails.repository.inventory.models.InventoryUIModel
import com.brivono.cortix.sitedetails.repository.inventory.models.ReportQueryDetail

import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.Details

import org.json.JSONObject

object InventoryReportHelper {
    /**
     * Sets the order that later readers depend on: the asset category section first (index 0),
     * then the state section (index 1).
     */
    private fun getSectionData(
        assetCategoryDetailList: ArrayList<AssetCategoryDetail>,
        reportStateList: ArrayList<String>,
        context: Context
    ): ArrayList<SectionData> {
        val sectionDataList = ArrayList<SectionData>()
        sectionDataList.add(prepareSectionDataForAssetCategory(assetCategoryDetailList, context))
        sectionDataList.add(prepareSectionDataForStates(reportStateList, context))
        return sectionDataList
    }

    /**
     * Keeps only categories whose inventory is non-null and uses the category name, or "" when it
     * is null, as the entry name. Every entry gets true as its second argument, and the section is
     * flagged allSelected and hasAll. The section is stored under the RADIO key.
     */
    private fun prepareSectionDataForAssetCategory(
        assetCategoryDetailList: ArrayList<AssetCategoryDetail>,
        context: Context
    ): SectionData {
        val contentMap = LinkedHashMap<ViewGeneratortTypeEnum, SectionInfo>()
        val sectionDetailList = ArrayList<SectionDetails>()
        assetCategoryDetailList.forEach { inventoryDetail ->
            inventoryDetail.inventory?.let {
                val sectionDetail = SectionDetails(inventoryDetail.assetCategoryName?:"", true)
                sectionDetailList.add(sectionDetail)
            }
        }
        val sectionInfo = SectionInfo(infoDetails = sectionDetailList, allSelected = true, hasAll = true)
        contentMap.put(ViewGeneratortTypeEnum.RADIO, sectionInfo)
        return SectionData(context.getString(R.string.category), contentMap)
    }

    /**
     * Entries whose text equals the inventory_avg or inventory_bavg string get true as their
     * second argument. Every other state uses the SectionDetails default. With getReportStateList
     * as input, two of the four states start marked.
     */
    private fun prepareSectionDataForStates(
        reportStateList: ArrayList<String>,
        context: Context
    ): SectionData {
        val contentMap = LinkedHashMap<ViewGeneratortTypeEnum, SectionInfo>()
        val sectionDetailList = ArrayList<SectionDetails>()
        reportStateList.forEach { menuState ->
            if(menuState == context.getString(com.brivono.cortix.commonresources.R.string.inventory_avg)) {
                sectionDetailList.add(SectionDetails(name = menuState, true))
            }else if(menuState == context.getString(com.brivono.cortix.commonresources.R.string.inventory_bavg)){
                sectionDetailList.add(SectionDetails(name = menuState, true))
            }else {
                sectionDetailList.add(SectionDetails(name = menuState))
            }
        }
        val sectionInfo = SectionInfo(infoDetails = sectionDetailList, hasAll = true)
        contentMap.put(ViewGeneratortTypeEnum.CHECKBOX, sectionInfo)
        return SectionData(context.getString(R.string.software_version), contentMap)
    }

    /**
     * Copies the list one level deep: each SectionDetails and SectionInfo is rebuilt from its
     * name, isSelected, hasAll and allSelected. Editing a selection in the copy therefore leaves
     * the source list unchanged. Any other SectionDetails or SectionInfo property falls back to
     * its constructor default in the copy.
     */
    fun cloneData(sectionDataList: ArrayList<SectionData>): ArrayList<SectionData> {
        val newSectionData = ArrayList<SectionData>()

        sectionDataList.forEach {
            // The copy's map is a HashMap, so its key order can differ from the insertion order of
            // the LinkedHashMap built by the prepare methods.
            val newContentMap = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
            it.contentMap?.forEach { (menuType, section) ->
                val newSectionDetail = ArrayList<SectionDetails>()
                section.infoDetails.forEach { section ->
                    newSectionDetail.add(
                        SectionDetails(
                            name = section.name,
                            isSelected = section.isSelected
                        )
                    )
                }
                val sectionInfo = SectionInfo(
                    infoDetails = newSectionDetail,
                    hasAll = section.hasAll,
                    allSelected = section.allSelected
                )
                newContentMap[menuType] = sectionInfo
            }
            newSectionData.add(
                SectionData(
                    title = it.title,
                    contentMap = newContentMap,
                    shouldAlignHorizontal = it.shouldAlignHorizontal,
                    isMandatoryToSelect = it.isMandatoryToSelect
                )
            )
        }
        return newSectionData
    }

    /**
     * Sums the counts of each selected state over every selected category. For example, with the
     * states good and avg selected, category A (good 3, avg 2) and category B (good 1), the result
     * is good 4 and avg 2. A state whose total is zero gets no map entry.
     */
    fun createUIData(
        selectedStateList: ArrayList<String>,
        assetCategoryDetailList: List<AssetCategoryDetail>,
        sectionDetailsList: List<SectionDetails>,
        isSoftwareSelected: Boolean, //true when all asset categories are selected
        context:Context
    ): InventoryUIModel {

        var totalInventory = 0
        var totalGoodInventory = 0
        var totalAvg = 0
        var totalNotAvailable = 0
        // When isSoftwareSelected is true, the label stays the localized "all". Otherwise each
        // selected section overwrites it, so the last selected section's name wins.
        var categoryName = if(isSoftwareSelected) context.getString(com.brivono.cortix.commonresources.R.string.all) else ""
        sectionDetailsList.forEach { section ->
            if (section.isSelected) {
                if(!isSoftwareSelected)
                {
                    categoryName = section.name
                }
                // getAssetCategoryByName throws if a selected name has no matching category; this
                // call has no catch around it.
                val assetCategoryDetail: AssetCategoryDetail =
                    getAssetCategoryByName(assetCategoryDetailList, section.name)
                val inventory: Details? = assetCategoryDetail.inventory

                // Each selected state string is compared with the four localized labels. A string
                // that matches none of them adds nothing to any total.
                selectedStateList.forEach {
                    if (it == context.getString(com.brivono.cortix.commonresources.R.string.inventory_good)) {
                        totalGoodInventory += inventory?.totalGood ?: 0
                    } else if (it == context.getString(com.brivono.cortix.commonresources.R.string.inventory_bavg)) {
                        // totalInventory collects only the below-average count; it becomes the
                        // inventory_bavg entry below.
                        totalInventory += inventory?.totalBelowAverage ?: 0
                    } else if (it == context.getString(com.brivono.cortix.commonresources.R.string.inventory_avg)) {
                        totalAvg += inventory?.totalAverage ?: 0
                    } else if (it == context.getString(com.brivono.cortix.commonresources.R.string.inventory_not_available)) {
                        totalNotAvailable += inventory?.totalOthers ?: 0
                    }
                }
            }
        }

        // The keys are the localized state labels, the same strings used for matching above, so a
        // state appears here only when its total is positive.
        val inventoryStateMap = HashMap<String, String>()
        if (totalInventory > 0) {
            inventoryStateMap[context.getString(com.brivono.cortix.commonresources.R.string.inventory_bavg)] =
                totalInventory.toString()
        }
        if (totalGoodInventory > 0) {
            inventoryStateMap[context.getString(com.brivono.cortix.commonresources.R.string.inventory_good)] =
                totalGoodInventory.toString()
        }
        if (totalAvg > 0) {
            inventoryStateMap[context.getString(com.brivono.cortix.commonresources.R.string.inventory_avg)] =
                totalAvg.toString()
        }
        if (totalNotAvailable > 0) {
            inventoryStateMap[context.getString(com.brivono.cortix.commonresources.R.string.inventory_not_available)] =
                totalNotAvailable.toString()
        }

        return InventoryUIModel(selectedCategoryName = categoryName, inventoryDataMap = inventoryStateMap)
    }

    /**
     * Returns the first category whose assetCategoryName equals name. With no match, the `!!` on
     * the result throws a NullPointerException, so callers must pass a name that exists in the
     * list.
     */
    fun getAssetCategoryByName(
        assetCategoryDetailList: List<AssetCategoryDetail>,
        name: String
    ): AssetCategoryDetail {
        var assetCategoryDetail: AssetCategoryDetail? = null
        for (assetCategory in assetCategoryDetailList) {
            if (assetCategory.assetCategoryName == name) {
                assetCategoryDetail = assetCategory
                break
            }
        }
        return assetCategoryDetail!!
    }

    /**
     * Returns the mapped code for one specific id, passes every other id through unchanged, and
     * returns null when assetCategoryId is null.
     */
    fun getAssetClassCode(assetCategoryDetail: AssetCategoryDetail): String? =
        when (assetCategoryDetail.assetCategoryId) {
            "WebCTRL" -> "WCTS_WCT"

            "CTRLARS_ARCTRL" -> "CTRLARS_ARCTRL"

            "CTRLIPS_IPCTRL" -> "CTRLIPS_IPCTRL"

            else -> assetCategoryDetail.assetCategoryId
        }

    /**
     * Drops categories with no inventory and pairs the rest with the fixed state list to build the
     * default filter sections.
     */
    fun getDefaultFilteredData(
        assetCollection: AssetCategoryCollection,
        context: Context
    ): ArrayList<SectionData> {
        val assetCategoryList = ArrayList<AssetCategoryDetail>()
        assetCollection.assetCategories.forEach { assetCategoryDetail ->
            assetCategoryDetail.inventory?.let {
                assetCategoryList.add(assetCategoryDetail)
            }
        }

        val reportStateList = getReportStateList(context)
        return getSectionData(assetCategoryList, reportStateList, context)
    }

    /**
     * Reads the checkbox states from index 1 and the radio categories from index 0, then hands
     * both to createUIData. If index 1 is missing, indexing throws. If it has no CHECKBOX entry,
     * the `!!` throws.
     */
    fun getInventoryUIData(
        sectionDataList:ArrayList<SectionData>,
        assetCategoryDetailList: ArrayList<AssetCategoryDetail>,
        context:Context
    ): InventoryUIModel {
        val inventoryStateMap = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
        sectionDataList[1].contentMap?.let {
            it[ViewGeneratortTypeEnum.CHECKBOX]?.let {
                //update state section data
                inventoryStateMap.put(ViewGeneratortTypeEnum.CHECKBOX, it)
            }
        }

        val selectedStateList = ArrayList<SectionDetails>()
        // This list still holds every state entry, selected or not; the loop below keeps only the
        // names of selected ones.
        selectedStateList.addAll(inventoryStateMap[ViewGeneratortTypeEnum.CHECKBOX]!!.infoDetails)

        val inventorySelectedList = ArrayList<String>()
        selectedStateList.forEach { section ->
            if (section.isSelected) {
                inventorySelectedList.add(section.name)
            }
        }

        val assetCategoryMap = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
        sectionDataList[0].contentMap?.let {
            it[ViewGeneratortTypeEnum.RADIO]?.let {selectedCategoryInfo->
                //update asset category section data
                assetCategoryMap.put(ViewGeneratortTypeEnum.RADIO, selectedCategoryInfo)
            }
        }

        // A missing RADIO section yields an empty category list, so every total stays zero, and
        // isSoftwareSelected becomes false, so the label is "".
        val assetCategoryList = assetCategoryMap[ViewGeneratortTypeEnum.RADIO]?.infoDetails?:ArrayList()
        val isSoftwareSelected = assetCategoryMap[ViewGeneratortTypeEnum.RADIO]?.allSelected?:false
        return createUIData(
            selectedStateList = inventorySelectedList,
            assetCategoryDetailList = assetCategoryDetailList,
            sectionDetailsList = assetCategoryList,
            isSoftwareSelected = isSoftwareSelected,
            context = context
        )
    }

    /**
     * Builds the PDF header as a JSON string from the shared site details. A null
     * serviceBundleName is written as "".
     */
    fun getReportDetailsForPdf(context: Context,serviceBundleName:String?): String {
        val jsonObject = JSONObject()
        jsonObject.put("userName", SiteDetailsProvider.userName)
        jsonObject.put("orgName", SiteDetailsProvider.siteDetails.organizationName)
        jsonObject.put("siteName", SiteDetailsProvider.siteDetails.siteName)
        jsonObject.put("contractCode", SiteDetailsProvider.siteDetails.siteContract)
        jsonObject.put("serviceBundleName", serviceBundleName?:"")

        // For the "zh" language, the report name is a fixed literal rather than the localized
        // inventory_report_name string.
        if(SiteDetailsProvider.requestSpecificDetails.language == "zh")
        {
            jsonObject.put("reportName", "Software Inventory Report")
        }
        else
        {
            jsonObject.put("reportName", context.getString(R.string.inventory_report_name))
        }
        return jsonObject.toString()
    }

    /**
     * Maps each selected state label to its state_* string. Each selected category then becomes an
     * AssetQueryDetail holding its class code and that same state list instance. All of them are
     * wrapped in one ReportQueryDetail for the current site.
     */
    fun getReportQueryDetail(
        sectionDataList:ArrayList<SectionData>,
        assetCategoryDetailsList: ArrayList<AssetCategoryDetail>,
        context:Context
    ): List<ReportQueryDetail> {

        val assetQueryDetailList = ArrayList<AssetQueryDetail>()
        val inventoryState = ArrayList<String>()
        val reportQueryDetailList = ArrayList<ReportQueryDetail>()
        // Any exception, including an unknown category name or a short sectionDataList, is printed
        // and swallowed. The single add happens last in the try, so a failure returns an empty
        // list.
        try {
            val inventoryStateContentMap = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
            val selectedStateList = ArrayList<SectionDetails>()
            sectionDataList[1].contentMap?.let {
                it[ViewGeneratortTypeEnum.CHECKBOX]?.let {
                    //update state section data
                    inventoryStateContentMap.put(ViewGeneratortTypeEnum.CHECKBOX, it)
                }
            }
            inventoryStateContentMap[ViewGeneratortTypeEnum.CHECKBOX]?.infoDetails?.let {
                selectedStateList.addAll(it)
            }

            selectedStateList.forEach { inventoryStates ->
                if (inventoryStates.isSelected) {
                    // The `when` branches compare against localized labels; a selected name
                    // matching none of them adds no state.
                    when (inventoryStates.name) {
                        context.getString(com.brivono.cortix.commonresources.R.string.inventory_not_available) -> {
                            inventoryState.add(context.getString(com.brivono.cortix.commonresources.R.string.state_na))
                        }

                        context.getString(com.brivono.cortix.commonresources.R.string.inventory_good) -> {
                            inventoryState.add(context.getString(com.brivono.cortix.commonresources.R.string.state_good))
                        }

                        context.getString(com.brivono.cortix.commonresources.R.string.inventory_avg) -> {
                            inventoryState.add(context.getString(com.brivono.cortix.commonresources.R.string.state_avg))
                        }

                        context.getString(com.brivono.cortix.commonresources.R.string.inventory_bavg) -> {
                            inventoryState.add(context.getString(com.brivono.cortix.commonresources.R.string.state_bavg))
                        }
                    }
                }
            }

            val assetCategoryContentMap = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
            val selectedAssetCategoryList = ArrayList<SectionDetails>()
            sectionDataList[0].contentMap?.let {
                it[ViewGeneratortTypeEnum.RADIO]?.let {
                    //update asset category section data
                    assetCategoryContentMap.put(ViewGeneratortTypeEnum.RADIO, it)
                }
            }

            assetCategoryContentMap[ViewGeneratortTypeEnum.RADIO]?.infoDetails?.let {
                selectedAssetCategoryList.addAll(it)
            }

            selectedAssetCategoryList.forEach { section ->
                if (section.isSelected) {
                    val assetCategoryDetail: AssetCategoryDetail =
                        getAssetCategoryByName(assetCategoryDetailsList, section.name)
                    val assetClassCode = getAssetClassCode(assetCategoryDetail)
                    // A null class code is sent as "". Every query detail shares the
                    // inventoryState list, so a later change to it shows in all of them.
                    assetQueryDetailList.add(AssetQueryDetail(assetClassCode ?: "", inventoryState))
                }
            }

            // orgId is taken from siteDetails.organization, not organizationName, and "" is used
            // when that value is null.
            val organizationName = SiteDetailsProvider.siteDetails.organization ?: ""
            val siteId = SiteDetailsProvider.siteDetails.siteId

            reportQueryDetailList.add(
                ReportQueryDetail(
                    assetQueryDetails = assetQueryDetailList,
                    orgId = organizationName,
                    siteId = siteId
                )
            )
        }
        catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return reportQueryDetailList
    }

    /**
     * The order here (below average, average, good, not available) is the order the checkboxes
     * appear in the state section.
     */
    fun getReportStateList(context: Context): ArrayList<String> {
        val menuStateList = ArrayList<String>()
        menuStateList.add(context.getString(com.brivono.cortix.commonresources.R.string.inventory_bavg))
        menuStateList.add(context.getString(com.brivono.cortix.commonresources.R.string.inventory_avg))
        menuStateList.add(context.getString(com.brivono.cortix.commonresources.R.string.inventory_good))
        menuStateList.add(context.getString(com.brivono.cortix.commonresources.R.string.inventory_not_available))
        return menuStateList
    }

    /**
     * Walks measureValues, then "SERVBUNDLE#ServiceBundleName", then strValues, and returns the
     * first string. org.json throws JSONException if the text is not valid JSON, a key is missing
     * or the array is empty.
     */
    fun parseGetTileForServiceBundleName(response: String): String {
        return JSONObject(response)
            .getJSONObject("measureValues")
            .getJSONObject("SERVBUNDLE#ServiceBundleName")
            .getJSONArray("strValues")
            .getString(0)
    }

}
