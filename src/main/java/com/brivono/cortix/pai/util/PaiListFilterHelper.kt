/*
 * Builds the sections that a filter screen shows for the PAI list, along with the localized label
 * maps those sections use. prepareDefaultSectionData is the entry point. It turns each asset
 * category into a checkbox section: the options come from the caller's state map, and the ticks
 * come from the caller's saved selections. Unless history mode is on, it then appends three
 * single-choice sections built by the private prepare* helpers. Each helper pairs an option key,
 * used as the item id, with a label read from string resources. The object holds no state, so
 * every call builds new lists.
 */
package com.brivono.cortix.pai.util

import android.content.Context

import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo
import com.brivono.cortix.pai.R

import models.pai.PaiPriority

object PaiListFilterHelper {

    /**
     * One saved filter choice: title is matched against an asset category, and the values of
     * selectedStates are the ticked display labels that prepareCheckboxData compares against.
     */
    data class PaiListFilterModel(
        val title: String,
        val selectedStates: Map<String, String>
    )

    /**
     * Keys are state values and values are localized labels. mapOf keeps insertion order, so
     * options built from this map appear as URGENT, then PLAN.
     */
    fun getStateMapForActive(context: Context): Map<String, String> {
        val urgent = context.getString(R.string.urgent)
        val plan = context.getString(R.string.plan)

        return mapOf(
            Pair("URGENT", urgent),
            Pair("PLAN", plan)
        )
    }

    /**
     * History counterpart of getStateMapForActive, with the same key-to-label shape but NONE and
     * HOLD keys.
     */
    fun getStatesMapForHistory(context: Context): Map<String, String> {
        val clear = context.getString(R.string.all_good)
        val hold = context.getString(R.string.hold)

        return mapOf(
            Pair("NONE", clear),
            Pair("HOLD", hold)
        )
    }

    /**
     * Key - state value, Value - label to be displayed for respective state
     */
    private fun getStatesForWorkInProgress(context: Context): Map<String, String> {
        val bookmarked = context.getString(R.string.bookmarked)
        val all = context.getString(R.string.all)

        return mapOf(
            Pair("BOOKMARKED", bookmarked),
            Pair("ALL", all)
        )
    }

    /**
     * Keys are enum constant names, so prepareRecommendationData can compare them directly with
     * the incoming state string.
     */
    private fun getStatesForServiceRecommendation(context: Context): Map<String, String> {
        val withRecommendation = context.getString(R.string.with_recommendation)
        val withoutRecommendation = context.getString(R.string.without_recommendation)
        val entireList = context.getString(R.string.entire_list)

        return mapOf(
            Pair(ServiceRecommendationFilterType.WITH_RECOMMENDATION.name, withRecommendation),
            Pair(ServiceRecommendationFilterType.WITHOUT_RECOMMENDATION.name, withoutRecommendation),
            Pair(ServiceRecommendationFilterType.ENTIRE_LIST.name, entireList)
        )
    }

    /**
     * Keys use toString(), which for these enum constants equals their name, so they match the
     * .name comparison in prepareRecommendationAttributeData. ALL is inserted first and so is
     * shown first.
     */
    private fun getStatesForRecomAttributeData(context: Context): Map<String, String> {
        val remoteAndFieldVisit = context.getString(R.string.remote_fix_field_visit)
        val remoteFix = context.getString(R.string.remote_fix)
        val fieldVisit = context.getString(R.string.field_visit)
        val all = context.getString(R.string.all)

        return mapOf(
            Pair(RecommendationAttributeFilterType.ALL.toString(), all),
            Pair(RecommendationAttributeFilterType.REMOTE_AND_FIELD.toString(), remoteAndFieldVisit),
            Pair(RecommendationAttributeFilterType.REMOTE.toString(), remoteFix),
            Pair(RecommendationAttributeFilterType.FIELD.toString(), fieldVisit)
        )
    }

    enum class RecommendationAttributeFilterType {
        ALL, REMOTE_AND_FIELD, REMOTE, FIELD
    }

    enum class ServiceRecommendationFilterType {
        WITH_RECOMMENDATION, WITHOUT_RECOMMENDATION, ENTIRE_LIST
    }

    fun getStatesListMap(context: Context, list: List<PaiPriority>): Map<String, String> {
        return getStateMapForActive(context)
    }

    /**
     * Used to construct section data to be shown in filter
     * @param assetCategoryList - list of category string
     * @param localSelectedStatesList - prev selected filterList
     * @param context
     * @param statesMap - Map containing posible states for respective category
     * @param workInProgressState - selected state for work in progress section based on the user actions
     * @param isForHistory - when true, only the category sections are built
     * @param serviceRecommendationState - selected state for recommendation state section based on the user actions
     * @param recommendationAttributeState - selected state for recommendation attribute section based on the user actions
     * */
    fun prepareDefaultSectionData(
        assetCategoryList : List<String>,
        localSelectedStatesList: List<PaiListFilterModel>?,
        context: Context,
        statesMap: Map<String, String>,
        workInProgressState : String,
        isForHistory : Boolean,
        serviceRecommendationState : String,
        recommendationAttributeState : String
    ): ArrayList<SectionData> {
        // Category sections come first, in the order of assetCategoryList. Any radio sections are
        // always appended after them.
        val dataList = ArrayList<SectionData>()
        assetCategoryList.forEach { category ->
            var model : PaiListFilterModel? = null
            localSelectedStatesList?.let {
                // find returns the first saved entry whose title equals the category, so later
                // duplicates are ignored. With no match, model stays null.
                model = it.find { item -> item.title == category }
            }

            val activeSectionMap = mutableMapOf<ViewGeneratortTypeEnum, SectionInfo>()

            // With no saved entry, every label of statesMap is passed as selected, so an unseen
            // category starts fully ticked. Example: statesMap holds URGENT and PLAN, and the
            // saved entry holds only the URGENT label, so URGENT is ticked and PLAN is not.
            activeSectionMap[ViewGeneratortTypeEnum.CHECKBOX] = prepareCheckboxData(
                statesMap,
                model?.selectedStates?.values?.toMutableList() ?: statesMap.values.toMutableList())

            // isSelected is true only when a saved entry for this category was found. A null or
            // empty saved list cannot produce a match anyway.
            val sectionData = SectionData(
                title = category,
                contentMap = HashMap(activeSectionMap),
                isSelected = !(localSelectedStatesList.isNullOrEmpty() || model == null)
            )
            dataList.add(sectionData)
        }
        // History mode skips the radio sections and returns only the category sections.
        if(!isForHistory) {
            val bookmarkTitle = context.getString(R.string.bookmark)
            val wiiSecMap = mutableMapOf<ViewGeneratortTypeEnum, SectionInfo>()
            // Each radio section gets its own map keyed by RADIO, and each is marked selected
            // unconditionally.
            wiiSecMap[ViewGeneratortTypeEnum.RADIO] = prepareWorkInProgressData(context, workInProgressState)
            dataList.add(SectionData(
                title = bookmarkTitle,
                contentMap = HashMap(wiiSecMap),
                isSelected = true
            ))

            val recommendationTitle = context.getString(R.string.service_recommendation)
            val serviceRecomSecMap = mutableMapOf<ViewGeneratortTypeEnum, SectionInfo>()
            serviceRecomSecMap[ViewGeneratortTypeEnum.RADIO] = prepareRecommendationData(context, serviceRecommendationState)
            dataList.add(SectionData(
                title = recommendationTitle,
                contentMap = HashMap(serviceRecomSecMap),
                isSelected = true
            ))

            val recommendationPriorityMap = mutableMapOf<ViewGeneratortTypeEnum, SectionInfo>()
            recommendationPriorityMap[ViewGeneratortTypeEnum.RADIO] = prepareRecommendationAttributeData(context, recommendationAttributeState)
            dataList.add(SectionData(
                title = context.getString(R.string.resolution_type),
                contentMap = HashMap(recommendationPriorityMap),
                isSelected = true
            ))
        }
        return dataList
    }

    private fun prepareRecommendationAttributeData(context: Context,
                                                   recommendationAttribute : String): SectionInfo {
        val recommendationPriorityDetails = mutableListOf<SectionDetails>()
        val recommendationStateMap = getStatesForRecomAttributeData(context)
        // An empty incoming value checks ALL. Otherwise only the option whose key equals the value
        // is checked, so an unrecognized value leaves every option unchecked.
        recommendationStateMap.entries.forEach { (type, label) ->
            recommendationPriorityDetails.add(SectionDetails(
                label,
                if(recommendationAttribute == "" && type == RecommendationAttributeFilterType.ALL.name) {
                    true
                }
                else type == recommendationAttribute,
                id = type
            ))
        }
        return SectionInfo(recommendationPriorityDetails, false, false)
    }

    private fun prepareRecommendationData(context: Context, serviceRecommendState : String): SectionInfo {
        val recommendationDetailList = mutableListOf<SectionDetails>()
        val recommendationStateMap = getStatesForServiceRecommendation(context)
        // Same rule with WITH_RECOMMENDATION as the default. For example, "ENTIRE_LIST" checks
        // only the entire-list option.
        recommendationStateMap.entries.forEach { (type, label) ->
            recommendationDetailList.add(SectionDetails(
                label,
                if(serviceRecommendState == "" && type == ServiceRecommendationFilterType.WITH_RECOMMENDATION.name) {
                    true
                }
                else type == serviceRecommendState,
                id = type
                )
            )
        }
        return SectionInfo(recommendationDetailList, false, false)
    }

    private fun prepareWorkInProgressData(context: Context, workInProgressState : String): SectionInfo {
        val workInProgressDetails = mutableListOf<SectionDetails>()
        val stateMap = getStatesForWorkInProgress(context)
        // An empty state checks ALL, and "BOOKMARKED" checks only the bookmarked option.
        stateMap.entries.forEach { (type, label) ->
            workInProgressDetails.add(SectionDetails(
                label,
                if(workInProgressState == "" && type == "ALL") {
                    true
                }
                else type == workInProgressState,
                id = type
            ))
        }
        return SectionInfo(workInProgressDetails, false, false)
    }

    private fun prepareCheckboxData(stateMap : Map<String, String>, selectedLabelList : List<String>
    ): SectionInfo {
        val checkBoxDetails = mutableListOf<SectionDetails>()
        // One option is created per key of stateMap. Ticks are matched by label rather than key,
        // so a saved selection only ticks a box when it holds the same localized text.
        stateMap.entries.forEach { (type, label) ->
            checkBoxDetails.add(
                SectionDetails(
                    label,
                    selectedLabelList.contains(label),
                    id = type
                )
            )
        }
        return SectionInfo(checkBoxDetails)
    }
}
