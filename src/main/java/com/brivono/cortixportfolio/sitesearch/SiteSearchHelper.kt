/*
 * Turns a list of site search results into the four sections the filter component shows, keyed by
 * FilterDataType name. Each section is an All entry followed by one entry per distinct value, in
 * the order values first appear. With no earlier filter data, only All is selected; with earlier
 * data, the first previously selected value is selected again if it is still among the new
 * results, and All is selected only when nothing was selected before. Empty results with earlier
 * data return the earlier section unchanged. The four private builders follow the same steps and
 * differ only in which model field they read.
 */
package com.brivono.cortixportfolio.sitesearch

import android.content.Context

import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortixportfolio.R

import models.SiteSearchModel

/**
 * Helper class for creating filter data of site search
 * */
class SiteSearchHelper {

    /**
     * Creates model to be used by the site search filter component
     * */
    fun prepareSiteSearchFilterData(
        siteSearchModelList: List<SiteSearchModel>,
        data: SiteSearchFilterData?,
        context: Context
    ): SiteSearchFilterData {
        // mutableMapOf keeps insertion order, so the map iterates ORGANIZATION, CONTRACT,
        // SITECODE, SITENAME, not in enum order.
        val filterData = SiteSearchFilterData()
        val filterDataMap = mutableMapOf<String, List<SectionDetails>>()
        filterDataMap[FilterDataType.ORGANIZATION.name] =
            prepareDataForOrganization(siteSearchModelList, data, context)
        filterDataMap[FilterDataType.CONTRACT.name] =
            prepareDataForContract(siteSearchModelList, data, context)
        filterDataMap[FilterDataType.SITECODE.name] =
            prepareDataForSiteCode(siteSearchModelList, data, context)
        filterDataMap[FilterDataType.SITENAME.name] =
            prepareDataForSiteName(siteSearchModelList, data, context)
        filterData.map = filterDataMap
        return filterData
    }


    /**
     * prepared data for filter section of contract
     * */
    private fun prepareDataForContract(
        siteSearchModelList: List<SiteSearchModel>,
        data: SiteSearchFilterData?,
        context: Context
    ): List<SectionDetails> {
        // For this section the entries hold the subscription code of each model's first
        // subscription.
        val organizationDetailList: MutableList<SectionDetails> = mutableListOf()
        // First build: All is selected and every distinct code is added unselected.
        if (data == null) {
            val orgList: MutableList<String> = mutableListOf()
            organizationDetailList.add(
                SectionDetails(
                    context.getString(R.string.all),
                    true,
                    id = "All"
                )
            )
            // orgList only records codes already added; contains is a linear scan, so this is
            // quadratic in the number of results.
            for (siteSearchModel in siteSearchModelList) {
                // Each model needs at least one subscription, since first() throws
                // NoSuchElementException on an empty list.
                if (!orgList.contains(siteSearchModel.subscriptions.first().subscriptionCode)) {
                    orgList.add(siteSearchModel.subscriptions.first().subscriptionCode)
                    organizationDetailList.add(
                        SectionDetails(
                            siteSearchModel.subscriptions.first().subscriptionCode,
                            false,
                            id = siteSearchModel.subscriptions.first().subscriptionCode
                        )
                    )
                }
            }
            return organizationDetailList
        }
        // With earlier data but no results, the earlier list is reused as is; the !! throws if
        // that data has no CONTRACT key.
        if (siteSearchModelList.isEmpty()) {
            return data.map[FilterDataType.CONTRACT.name]!!
        }
        // All is left out so that only a real code can carry over; the result is null when the key
        // is missing.
        val selectedValue =
            data.map[FilterDataType.CONTRACT.name]?.filter {
                it.isSelected && it.id != "All"
            }
        var orgCodeValue = ""
        // Only the first selected code is carried over, so this section keeps at most one
        // selection.
        if (!selectedValue.isNullOrEmpty()) {
            orgCodeValue = selectedValue.first().id
        }
        // Example: earlier data had C1 selected and new results carry codes C1, C2, C1, giving All
        // (off), C1 (on), C2 (off). If C1 is missing from the new results, nothing in the list is
        // selected.
        organizationDetailList.add(
            SectionDetails(
                context.getString(R.string.all),
                orgCodeValue.isEmpty(),
                id = "All"
            )
        )
        // Duplicates are found by matching ids in the list being built, which also holds the All
        // entry.
        for (siteSearchModel in siteSearchModelList) {
            val isOrgSame =
                organizationDetailList.filter {
                    it.id == siteSearchModel.subscriptions.first().subscriptionCode
                }
            if (isOrgSame.isEmpty()) {
                organizationDetailList.add(
                    SectionDetails(
                        siteSearchModel.subscriptions.first().subscriptionCode,
                        orgCodeValue == siteSearchModel.subscriptions.first().subscriptionCode,
                        id = siteSearchModel.subscriptions.first().subscriptionCode
                    )
                )
            }
        }
        return organizationDetailList
    }

    /**
     * prepared data for filter section of organization
     * */
    private fun prepareDataForOrganization(
        siteSearchModelList: List<SiteSearchModel>,
        data: SiteSearchFilterData?,
        context: Context
    ): List<SectionDetails> {
        // Same steps as the contract section, keyed by each model's org value.
        val organizationDetailList: MutableList<SectionDetails> = mutableListOf()
        if (data == null) {
            val orgList: MutableList<String> = mutableListOf()
            organizationDetailList.add(
                SectionDetails(
                    context.getString(R.string.all),
                    true,
                    id = "All"
                )
            )
            for (siteSearchModel in siteSearchModelList) {
                // A repeated org is skipped, so the first model with a given org decides where
                // that entry appears.
                if (!orgList.contains(siteSearchModel.org)) {
                    orgList.add(siteSearchModel.org)
                    organizationDetailList.add(
                        SectionDetails(
                            siteSearchModel.org,
                            false,
                            id = siteSearchModel.org
                        )
                    )
                }
            }
            return organizationDetailList
        }
        if (siteSearchModelList.isEmpty()) {
            // The !! throws when earlier data was built without an ORGANIZATION entry.
            return data.map[FilterDataType.ORGANIZATION.name]!!
        }
        val selectedValue =
            data.map[FilterDataType.ORGANIZATION.name]?.filter {
                it.isSelected && it.id != "All"
            }
        var orgCodeValue = ""
        if (!selectedValue.isNullOrEmpty()) {
            // Any further selected orgs beyond the first are dropped on rebuild.
            orgCodeValue = selectedValue.first().id
        }
        organizationDetailList.add(
            SectionDetails(
                context.getString(R.string.all),
                orgCodeValue.isEmpty(),
                id = "All"
            )
        )
        for (siteSearchModel in siteSearchModelList) {
            val isOrgSame =
                organizationDetailList.filter {
                    it.id == siteSearchModel.org
                }
            // The org entry is selected only when it equals the carried-over org, so at most one
            // org entry is on.
            if (isOrgSame.isEmpty()) {
                organizationDetailList.add(
                    SectionDetails(
                        siteSearchModel.org,
                        orgCodeValue == siteSearchModel.org,
                        id = siteSearchModel.org
                    )
                )
            }
        }
        return organizationDetailList
    }

    /**
     * prepared data for filter section of site code
     * */
    private fun prepareDataForSiteCode(
        siteSearchModelList: List<SiteSearchModel>,
        data: SiteSearchFilterData?,
        context: Context
    ): List<SectionDetails> {
        val organizationDetailList: MutableList<SectionDetails> = mutableListOf()
        if (data == null) {
            val orgList: MutableList<String> = mutableListOf()
            organizationDetailList.add(
                SectionDetails(
                    context.getString(R.string.all),
                    true,
                    id = "All"
                )
            )
            for (siteSearchModel in siteSearchModelList) {
                // Site codes are deduplicated by exact string equality, so codes that differ only
                // in case get separate entries.
                if (!orgList.contains(siteSearchModel.siteCode)) {
                    orgList.add(siteSearchModel.siteCode)
                    organizationDetailList.add(
                        SectionDetails(
                            siteSearchModel.siteCode,
                            false,
                            id = siteSearchModel.siteCode
                        )
                    )
                }
            }
            return organizationDetailList
        }
        if (siteSearchModelList.isEmpty()) {
            // No results leaves the earlier site code choices and their selection untouched.
            return data.map[FilterDataType.SITECODE.name]!!
        }
        val selectedValue =
            data.map[FilterDataType.SITECODE.name]?.filter {
                it.isSelected && it.id != "All"
            }
        var orgCodeValue = ""
        if (!selectedValue.isNullOrEmpty()) {
            orgCodeValue = selectedValue.first().id
        }
        organizationDetailList.add(
            SectionDetails(
                context.getString(R.string.all),
                orgCodeValue.isEmpty(),
                id = "All"
            )
        )
        for (siteSearchModel in siteSearchModelList) {
            val isOrgSame =
                organizationDetailList.filter {
                    it.id == siteSearchModel.siteCode
                }
            // Example: carried-over code S2 and results S1, S2 give All (off), S1 (off), S2 (on).
            if (isOrgSame.isEmpty()) {
                organizationDetailList.add(
                    SectionDetails(
                        siteSearchModel.siteCode,
                        orgCodeValue == siteSearchModel.siteCode,
                        id = siteSearchModel.siteCode
                    )
                )
            }
        }
        return organizationDetailList
    }

    /**
     * prepared data for filter section of site name
     * */
    private fun prepareDataForSiteName(
        siteSearchModelList: List<SiteSearchModel>,
        data: SiteSearchFilterData?,
        context: Context
    ): List<SectionDetails> {
        val organizationDetailList: MutableList<SectionDetails> = mutableListOf()
        if (data == null) {
            val orgList: MutableList<String> = mutableListOf()
            organizationDetailList.add(
                SectionDetails(
                    context.getString(R.string.all),
                    true,
                    id = "All"
                )
            )
            for (siteSearchModel in siteSearchModelList) {
                // Site names are both the label and the id, so two sites with the same name
                // collapse into one entry.
                if (!orgList.contains(siteSearchModel.siteName)) {
                    orgList.add(siteSearchModel.siteName)
                    organizationDetailList.add(
                        SectionDetails(
                            siteSearchModel.siteName,
                            false,
                            id = siteSearchModel.siteName
                        )
                    )
                }
            }
            return organizationDetailList
        }
        if (siteSearchModelList.isEmpty()) {
            // Returns the earlier list itself rather than a copy, so the new filter data shares it
            // with the earlier one.
            return data.map[FilterDataType.SITENAME.name]!!
        }
        val selectedValue =
            data.map[FilterDataType.SITENAME.name]?.filter {
                it.isSelected && it.id != "All"
            }
        var orgCodeValue = ""
        if (!selectedValue.isNullOrEmpty()) {
            orgCodeValue = selectedValue.first().id
        }
        organizationDetailList.add(
            SectionDetails(
                context.getString(R.string.all),
                orgCodeValue.isEmpty(),
                id = "All"
            )
        )
        for (siteSearchModel in siteSearchModelList) {
            val isOrgSame =
                organizationDetailList.filter {
                    it.id == siteSearchModel.siteName
                }
            // A carried-over name absent from the new results leaves the whole section, All
            // included, unselected.
            if (isOrgSame.isEmpty()) {
                organizationDetailList.add(
                    SectionDetails(
                        siteSearchModel.siteName,
                        orgCodeValue == siteSearchModel.siteName,
                        id = siteSearchModel.siteName
                    )
                )
            }
        }
        return organizationDetailList
    }

    /**
     * required object for passing to filter component as required model
     * */
    class SiteSearchFilterData {
        /**
         * Replaced as a whole by prepareSiteSearchFilterData; builders read it with the
         * FilterDataType names as keys.
         */
        var map: Map<String, List<SectionDetails>> = mutableMapOf()
    }

    /**
     * filter section define as enumeration value
     * */
    enum class FilterDataType {
        ORGANIZATION,
        SITECODE,
        SITENAME,
        CONTRACT
    }
}
