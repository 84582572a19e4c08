/*
 * Turns PAI data for assets into the grouped, sorted and filtered maps and the history timeline
 * that screens show. Asset lists come from PaiAPIManager, split into open or closed insights and
 * re-keyed by category display name. The sort, filter and technician-mode methods then each return
 * a new LinkedHashMap with the same keys and a reordered or reduced list per key. The asset sort
 * and filter methods decide from the asset's latest insight, read through getLatestInsights, and
 * from the resolution kind (FIELD, REMOTE, FIELD_REMOTE or none) that getResolutionData derives
 * from its recommendations. createHistoryModelList separately merges an asset's insights, work
 * orders and feedback into one newest-first timeline.
 */
package com.brivono.cortix.pai.util

import android.content.Context

import apiManager.PaiAPIManager

import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.actionablehistory.models.HistoryTimelineModel
import com.brivono.cortix.pai.actionablehistory.models.ReasonForUserModel
import com.brivono.cortix.pai.actionablehistory.models.TimelineModel
import com.brivono.cortix.pai.actionablehistory.models.WorkOrderModel
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel

import models.ProactiveIndicator
import models.pai.AssetCategory
import models.pai.AssetPAIDetails
import models.pai.InsightDetails
import models.pai.PaiPriority
import models.pai.feedback.PaiFeedback
import models.pai.feedback.UserComment
import models.pai.feedback.UserRecommendation
import models.pai.feedback.WorkOrder
import models.pai.util.PaiUtil

/**
 * Holds no state; each call builds its own maps, and the open and closed list methods create a new
 * PaiAPIManager on every call.
 */
object PaiDataProcessor {

    /**
     * Asks PaiAPIManager for the open actionable insights grouped by category, then re-keys each
     * group by the category's dn so callers look groups up by that string; the LinkedHashMap keeps
     * the order in which the manager's result iterates.
     */
    fun getOpenPaiList(paiResponseModel: PaiResponseModel, categoryList: List<AssetCategory>): Map<String, List<AssetPAIDetails>> {
        val closedActionableInsights = PaiAPIManager().getOpenActionableInsights(
            paiResponseModel.assetPaiDetailsList,
            categoryList
        )
        val openPaiList = LinkedHashMap<String, List<AssetPAIDetails>>()
        for (open in closedActionableInsights) {
            // If two categories share a dn, the later group replaces the earlier one under that
            // key.
            openPaiList[open.key.dn] = open.value
        }
        return openPaiList
    }

    /**
     * Picks a sort by comparing the selected option with localized string resources, so the option
     * text must come from those same strings; any text matching none of the four, including a
     * blank one, falls back to urgent-to-plan order.
     */
    fun sortOpenIssues(
        selectedOption: String,
        context: Context,
        assetPaiDetailListMap: Map<String, List<AssetPAIDetails>>
    ): Map<String, List<AssetPAIDetails>> {
        val sortedOpenList = when (selectedOption) {
            context.getString(R.string.field_visit) -> {
                sortByFieldVisit(assetPaiDetailListMap)
            }
            context.getString(R.string.remote_fix) -> {
                sortByRemoteFix(assetPaiDetailListMap)
            }
            context.getString(R.string.remote_and_field_visit) -> {
                sortByRemoteAndFieldVisit(assetPaiDetailListMap)
            }
            context.getString(R.string.plan_to_urgent) -> {
                sortPlanToUrgent(assetPaiDetailListMap)
            }
            else -> sortUrgentToPlan(assetPaiDetailListMap)
        }
        return sortedOpenList
    }

    /**
     * Sorts each group in two stable passes, first by urgency rank and then by the latest
     * insight's priority. Because sortedWith is stable, the second pass decides the final order
     * and urgency only breaks ties: a lower priority value comes first whatever its urgency, and
     * among equal priorities URGENT stays ahead of PLAN. A null priority sorts before any value.
     * Every asset needs a latest insight with an urgency id, or the !! throws.
     */
    fun sortUrgentToPlan(assetPaiDetailListMap: Map<String, List<AssetPAIDetails>>)
            : Map<String, List<AssetPAIDetails>> {
        val updatedPaiList = LinkedHashMap<String, List<AssetPAIDetails>>()
        val urgentToPlanSortedList = LinkedHashMap<String, List<AssetPAIDetails>>()
        assetPaiDetailListMap.forEach { entry ->
            urgentToPlanSortedList[entry.key] =  entry.value.sortedWith { o1: AssetPAIDetails,  o2: AssetPAIDetails ->
                val pai1 = getSortValuesForUrgencyForOpen(
                    getLatestInsights(
                        o1
                    )?.urgency?.id!!)
                val pai2 = getSortValuesForUrgencyForOpen(getLatestInsights(
                    o2
                )?.urgency?.id!!)
                compareValues(pai1, pai2)
            }
        }
        // Second pass over the urgency-sorted lists; keys and their order carry over from the
        // input map.
        urgentToPlanSortedList.forEach {entry ->
            val paiList: List<AssetPAIDetails> = entry.value.sortedWith { o1: AssetPAIDetails,  o2: AssetPAIDetails ->
                val pai1 = getLatestInsights(
                    o1
                )?.priority
                val pai2 = getLatestInsights(
                    o2
                )?.priority
                compareValues(pai1, pai2)
            }
            updatedPaiList[entry.key] = paiList
        }
        return updatedPaiList
    }

    /**
     * Mirror of sortUrgentToPlan in which both comparators read the items swapped, so both passes
     * run descending: higher priority values come first with null priorities last, and among equal
     * priorities PLAN (rank 2) stays before URGENT (rank 1). The !! on the urgency id applies here
     * too.
     */
    fun sortPlanToUrgent(assetPaiDetailListMap: Map<String, List<AssetPAIDetails>>)
            : Map<String, List<AssetPAIDetails>> {
        val updatedPaiList = LinkedHashMap<String, List<AssetPAIDetails>>()
        val planToUrgentSortedList = LinkedHashMap<String, List<AssetPAIDetails>>()
        assetPaiDetailListMap.forEach { entry ->
            planToUrgentSortedList[entry.key] =  entry.value.sortedWith { o1: AssetPAIDetails,  o2: AssetPAIDetails ->
                val pai1 = getSortValuesForUrgencyForOpen(getLatestInsights(
                    o2
                )?.urgency?.id!!)
                val pai2 = getSortValuesForUrgencyForOpen(getLatestInsights(
                    o1
                )?.urgency?.id!!)
                compareValues(pai1, pai2)
            }
        }
        planToUrgentSortedList.forEach {entry ->
            val paiList: List<AssetPAIDetails> = entry.value.sortedWith { o1: AssetPAIDetails,  o2: AssetPAIDetails ->
                val pai1 = getLatestInsights(
                    o2
                )?.priority
                val pai2 = getLatestInsights(
                    o1
                )?.priority
                compareValues(pai1, pai2)
            }
            updatedPaiList[entry.key] = paiList
        }
        return updatedPaiList
    }

    /**
     * Urgency rank for open issues: URGENT 1, PLAN 2. Any other id also gets 1 and so sorts
     * together with URGENT; ids must match exactly, including case.
     */
    fun getSortValuesForUrgencyForOpen(id: String): Int {
        return when (id) {
            "URGENT" -> 1
            "PLAN" -> 2
            else -> return 1
        }
    }

    /**
     * Orders each group so remote-only resolutions come first, ranking the asset's resolution kind
     * through getSortValuesForRemoteFix: REMOTE 1, FIELD_REMOTE 2, FIELD 3, and assets whose
     * recommendations yield no kind 4, last. Equal ranks keep input order.
     */
    fun sortByRemoteFix(assetPaiDetailListMap: Map<String, List<AssetPAIDetails>>): Map<String, List<AssetPAIDetails>> {
        val updatedPaiList = LinkedHashMap<String, List<AssetPAIDetails>>()
        assetPaiDetailListMap.forEach { entry ->
            updatedPaiList[entry.key] = entry.value.sortedWith { o1: AssetPAIDetails, o2: AssetPAIDetails ->
                val pai1 = getSortValuesForRemoteFix(
                    getResolutionData(
                        o1
                    )
                )
                val pai2 = getSortValuesForRemoteFix(
                    getResolutionData(
                        o2
                    )
                )
                compareValues(pai1, pai2)
            }
        }
        return updatedPaiList
    }

    /**
     * Same shape as sortByRemoteFix but ranks field-only resolutions first: FIELD, then
     * FIELD_REMOTE, then REMOTE, then assets with no resolution kind.
     */
    fun sortByFieldVisit(assetPaiDetailListMap: Map<String, List<AssetPAIDetails>>): Map<String, List<AssetPAIDetails>> {
        val updatedPaiList = LinkedHashMap<String, List<AssetPAIDetails>>()
        assetPaiDetailListMap.forEach { entry ->
            updatedPaiList[entry.key] = entry.value.sortedWith { o1: AssetPAIDetails, o2: AssetPAIDetails ->
                val pai1 = getSortValuesForFieldVisit(
                    getResolutionData(
                        o1
                    )
                )
                val pai2 = getSortValuesForFieldVisit(
                    getResolutionData(
                        o2
                    )
                )
                compareValues(pai1, pai2)
            }
        }
        return updatedPaiList
    }

    /**
     * Ranks combined resolutions first: FIELD_REMOTE, then REMOTE, then FIELD, then assets with no
     * resolution kind.
     */
    fun sortByRemoteAndFieldVisit(assetPaiDetailListMap: Map<String, List<AssetPAIDetails>>):
            Map<String, List<AssetPAIDetails>> {
        val updatedPaiList = LinkedHashMap<String, List<AssetPAIDetails>>()
        assetPaiDetailListMap.forEach { entry ->
            updatedPaiList[entry.key] = entry.value.sortedWith { o1: AssetPAIDetails, o2: AssetPAIDetails ->
                val pai1 = getSortValuesForRemoteAndFieldVisit(
                    getResolutionData(
                        o1
                    )
                )
                val pai2 = getSortValuesForRemoteAndFieldVisit(
                    getResolutionData(
                        o2
                    )
                )
                compareValues(pai1, pai2)
            }
        }
        return updatedPaiList
    }

    /**
     * Rank table for sortByRemoteFix. The three named kinds are exactly the strings
     * getResolutionData returns, and any other string ranks 4.
     */
    fun getSortValuesForRemoteFix(type: String): Int {
        return when (type) {
            "REMOTE" -> 1
            "FIELD_REMOTE" -> 2
            "FIELD" -> 3
            else -> 4
        }
    }

    /**
     * Rank table for sortByFieldVisit; unmatched strings rank 4, after every named kind.
     */
    fun getSortValuesForFieldVisit(type: String): Int {
        return when (type) {
            "FIELD" -> 1
            "FIELD_REMOTE" -> 2
            "REMOTE" -> 3
            else -> 4
        }
    }

    /**
     * Rank table for sortByRemoteAndFieldVisit; unmatched strings rank 4, after every named kind.
     */
    fun getSortValuesForRemoteAndFieldVisit(type: String): Int {
        return when (type) {
            "FIELD_REMOTE" -> 1
            "REMOTE" -> 2
            "FIELD" -> 3
            else -> 4
        }
    }

    /**
     * Closed counterpart of getOpenPaiList, with the same re-keying by category dn; a later group
     * with a duplicate dn replaces the earlier one.
     */
    fun getClosedPaiList(paiResponseModel: PaiResponseModel, categoryList: List<AssetCategory>): Map<String, List<AssetPAIDetails>> {
        val closedActionableInsights = PaiAPIManager().getClosedActionableInsights(
            paiResponseModel.assetPaiDetailsList,
            categoryList
        )
        val closedPaiList = LinkedHashMap<String, List<AssetPAIDetails>>()
        for (closed in closedActionableInsights) {
            closedPaiList[closed.key.dn] = closed.value
        }
        return closedPaiList
    }

    /**
     * When the option equals the localized all-good-to-hold text, groups sort ascending by closed
     * urgency rank, NONE before HOLD. For any other option the comparator reads o2 first, which
     * reverses this to HOLD before NONE. Only urgency is compared, and stable sorting keeps input
     * order among equal ranks. Every asset needs a latest insight with an urgency id, or the !!
     * throws.
     */
    fun sortClosedIssues(
        selectedOption: String,
        context: Context,
        assetPaiDetailListMap: Map<String, List<AssetPAIDetails>>
    ) : Map<String, List<AssetPAIDetails>> {
        val sortedClosedList = LinkedHashMap<String, List<AssetPAIDetails>>()
        if (selectedOption == context.getString(R.string.allgood_to_hold)) {
            assetPaiDetailListMap.forEach { entry ->
                sortedClosedList[entry.key] =  entry.value.sortedWith { o1: AssetPAIDetails,  o2: AssetPAIDetails ->
                    val pai1 = getSortValuesForUrgencyForClosed(getLatestInsights(
                        o1
                    )?.urgency?.id!!)
                    val pai2 = getSortValuesForUrgencyForClosed(getLatestInsights(
                        o2
                    )?.urgency?.id!!)
                    compareValues(pai1, pai2)
                }
            }
        } else {
            assetPaiDetailListMap.forEach { entry ->
                sortedClosedList[entry.key] =  entry.value.sortedWith { o1: AssetPAIDetails,  o2: AssetPAIDetails ->
                    val pai1 = getSortValuesForUrgencyForClosed(getLatestInsights(
                        o2
                    )?.urgency?.id!!)
                    val pai2 = getSortValuesForUrgencyForClosed(getLatestInsights(
                        o1
                    )?.urgency?.id!!)
                    compareValues(pai1, pai2)
                }
            }
        }
        return sortedClosedList
    }

    /**
     * Closed-issue urgency rank: NONE 1, HOLD 2. Any other id ranks 1, alongside NONE.
     */
    fun getSortValuesForUrgencyForClosed(id: String): Int {
        return when (id) {
            "NONE" -> 1
            "HOLD" -> 2
            else -> return 1
        }
    }

    /**
     * Builds a fresh list on each call with five priority categories, each holding a fixed code, a
     * localized label and a number, in the order availability, health, settings, compliance,
     * efficiency.
     */
    fun getDefaultPriorityList(context: Context): List<PaiPriority> {
        val priorityList = ArrayList<PaiPriority>()
        val availability = PaiPriority("AVAILABILITY", context.getString(R.string.availability), 10)
        val health = PaiPriority("HEALTH", context.getString(R.string.health), 20)
        val settings = PaiPriority("SETTINGS", context.getString(R.string.setting_tune_up), 40)
        val compliance = PaiPriority("COMPLIANCE", context.getString(R.string.ccmpliance), 20)
        val efficiency = PaiPriority("EFFICIENCY", context.getString(R.string.efficiency), 50)

        priorityList.add(availability)
        priorityList.add(health)
        priorityList.add(settings)
        priorityList.add(compliance)
        priorityList.add(efficiency)

        return priorityList
    }


    // Per filter title, keeps the assets whose latest urgency matches a selected state; unless the default
    // filter count is used, the service recommendation and recommendation attribute filters must match too
    fun retainFilterData(defaultPaidata: Map<String, List<AssetPAIDetails>>,
                         filteredData: List<PaiListFilterHelper.PaiListFilterModel>,
                         isFilterCountDefault: Boolean,
                         isWorkInProgressEnabled: String,
                         serviceRecommendationSelectedValue: String,
                         recommendationAttributeSelectedValue: String
    ): Map<String, List<AssetPAIDetails>> {
        // Output has one entry per filter model, keyed by its title, even when no asset passes. A
        // title absent from defaultPaidata yields an empty list, and a null title throws at the !!
        // below.
        val updatedPAIList = LinkedHashMap<String, List<AssetPAIDetails>>()
        filteredData.forEach { filterModel ->
            val parentList = ArrayList<AssetPAIDetails>()
            val assetList = defaultPaidata[filterModel.title] ?: listOf()

            for (assetPai in assetList) {
                val latestInsights: InsightDetails? = getLatestInsights(assetPai)
                // Each selected state key is tested separately, so an asset is appended once for
                // every key its urgency id matches, ignoring case. A null selectedStates leaves
                // the list empty.
                filterModel.selectedStates?.forEach {
                    if (isFilterCountDefault) {  // Each selected filter
                        if (latestInsights?.urgency?.id.equals(it.key, true)) {
                            parentList.add(assetPai)
                        }
                    } else {
                        // Only the exact value BOOKMARKED adds the work-in-progress requirement;
                        // any other value applies the plain urgency, service recommendation and
                        // attribute checks.
                        when (isWorkInProgressEnabled) {
                            "BOOKMARKED" -> {
                                // The latestInsights != null test lets Kotlin smart-cast before
                                // workInProgress is read.
                                if (latestInsights?.urgency?.id.equals(it.key, true)
                                    && latestInsights != null && latestInsights.workInProgress
                                    && checkForServiceRecommendation(latestInsights, serviceRecommendationSelectedValue)
                                    && filterByRecommAttribute(latestInsights, recommendationAttributeSelectedValue)) {
                                    parentList.add(assetPai)
                                }
                            } else -> {
                                if (latestInsights?.urgency?.id.equals(it.key, true)
                                    && checkForServiceRecommendation(latestInsights, serviceRecommendationSelectedValue)
                                    && filterByRecommAttribute(latestInsights, recommendationAttributeSelectedValue)) {
                                    parentList.add(assetPai)
                                }
                            }
                        }
                    }
                }
            }
                updatedPAIList[filterModel.title!!] = parentList
            }
        return updatedPAIList
    }

    /**
     * WITH_RECOMMENDATION needs a non-empty recommendation list and WITHOUT_RECOMMENDATION an
     * empty one; both fail when the insight or its list is null. Any other value, including one
     * naming no filter type, lets everything through.
     */
    fun checkForServiceRecommendation(
        insightDetails: InsightDetails?,
        serviceRecommendationValue: String
    ): Boolean {
        return if (serviceRecommendationValue == PaiListFilterHelper.ServiceRecommendationFilterType.WITH_RECOMMENDATION.name) {
            insightDetails?.recommendations?.isNotEmpty() ?: false
        } else if (serviceRecommendationValue == PaiListFilterHelper.ServiceRecommendationFilterType.WITHOUT_RECOMMENDATION.name) {
            insightDetails?.recommendations?.isEmpty() ?: false
        } else {
            true
        }
    }

    /**
     * Passes a null insight and any unrecognised attribute value. Otherwise the insight's
     * resolution kind must equal the kind the filter names, so FIELD does not match FIELD_REMOTE.
     * For example, an insight with one FLD-only and one REM-only recommendation resolves to
     * FIELD_REMOTE and is rejected by both the FIELD and REMOTE filters.
     */
    fun filterByRecommAttribute(insightDetails: InsightDetails?, selectedAttributeValue: String): Boolean {
        if (insightDetails == null) {
            return true
        }
        // Uses the InsightDetails overload, which classifies this insight directly instead of
        // looking up the latest one again.
        val resolutionData = getResolutionData(insightDetails)
        return if (selectedAttributeValue == PaiListFilterHelper.RecommendationAttributeFilterType.FIELD.name) {
            resolutionData == "FIELD"
        }  else if (selectedAttributeValue == PaiListFilterHelper.RecommendationAttributeFilterType.REMOTE.name) {
            resolutionData == "REMOTE"
        } else if (selectedAttributeValue == PaiListFilterHelper.RecommendationAttributeFilterType.REMOTE_AND_FIELD.name) {
            resolutionData == "FIELD_REMOTE"
        } else {
            true
        }
    }

    /**
     * For Technician mode only the urgent PAIs whose resolution is Field or Field/Remote are kept.
     */
    fun getTechnicianModeData(defaultPaidata: Map<String, List<AssetPAIDetails>>?): Map<String, List<AssetPAIDetails>> {
        // A null input gives an empty map; otherwise every key is kept, possibly with an empty
        // list.
        val updatedPAIList = LinkedHashMap<String, List<AssetPAIDetails>>()
        defaultPaidata?.forEach {entry ->
            val parentList = ArrayList<AssetPAIDetails>()
            for (assetPAIDetails in entry.value) {
                val latestInsights = getLatestInsights(assetPAIDetails)
                if (getResolutionData(latestInsights) == "FIELD_REMOTE"
                    || getResolutionData(latestInsights) == "FIELD") {
                    // Case-sensitive match, unlike the ignore-case urgency match in
                    // retainFilterData.
                    if (latestInsights?.urgency?.id.equals("URGENT")) {
                        parentList.add(assetPAIDetails)
                    }
                }
            }
            updatedPAIList[entry.key] = parentList
        }

        return updatedPAIList
    }

    /**
     * The one place this object picks an asset's current insight, so every sort and filter depends
     * on what PaiUtil returns. A null result fails the urgency matches and makes the !! in the
     * urgency sorts throw.
     */
    fun getLatestInsights(assetPAIDetails: AssetPAIDetails): InsightDetails? {
        return PaiUtil.getLatestInsights(assetPAIDetails)
    }

    /**
     * Returns a new list ordered by age, largest first, because compareValues gets o2 before o1:
     * ages 3, 7, 5 come out 7, 5, 3.
     */
    fun sortProgressiveIndicators(proactiveIndicators: List<ProactiveIndicator>): List<ProactiveIndicator> {
        return proactiveIndicators.sortedWith { o1: ProactiveIndicator, o2: ProactiveIndicator ->
            compareValues(o2.age, o1.age)
        }
    }

    /**
     * Builds a newest-first history timeline for one asset from three sources per insight: the
     * insight itself, its deduplicated work orders and its deduplicated feedback sources. Insights
     * are first sorted by change date, newest first, so each gap is measured to the next older
     * insight. A null or empty pai list returns an empty list. Any exception logs its stack trace
     * and returns only the insight entries built so far, without work orders or feedback.
     */
    fun createHistoryModelList(assetPAIDetails: AssetPAIDetails): List<TimelineModel> {
        val insightTimelineList: ArrayList<TimelineModel> = arrayListOf()
        val workOrderTimelineList: ArrayList<TimelineModel> = arrayListOf()
        val feedbackTimelineList: ArrayList<TimelineModel> = arrayListOf()
        val timelineList: ArrayList<TimelineModel> = arrayListOf()


        try {
            // A missing changeDate is passed to DateUtil.getDateInMillis as an empty string, so
            // whatever that returns decides where such insights land.
            val sortedList = assetPAIDetails.pai?.sortedWith { o1 : InsightDetails, o2 : InsightDetails ->
               compareValues(
                   DateUtil.getDateInMillis(
                       o2.changeDate ?: ""
                   ), DateUtil.getDateInMillis(o1.changeDate ?: ""))
            }

            if (!sortedList.isNullOrEmpty()) {
                for ((currentIndex, insight) in sortedList.withIndex()) {
                    var daysGap = 0
                    val currentInsightKey = currentIndex + 1

                    // The last, oldest insight has no successor, so its daysGap stays 0; a null
                    // result from getDiffDays also gives 0.
                    if (currentIndex != sortedList.size - 1) {
                        daysGap = DateUtil.getDiffDays(insight.changeDate, sortedList[currentInsightKey].changeDate) ?: 0
                    }

                    // Only the newest entry per id is kept
                    val sortedUserComments: ArrayList<UserComment> = arrayListOf()
                    // Comments from all feedbacks on this insight are flattened into one list, and
                    // a feedback without a body adds nothing. Deduplication runs within this
                    // insight only, so the same id under two insights shows in both entries.
                    val comments = insight.feedbacks.map { it.feedback?.userComments ?: listOf() }.flatten()

                    for (comment in comments) {
                        val currentComment = sortedUserComments.firstOrNull { it.id == comment.id }
                        if (currentComment == null) {
                            sortedUserComments.add(comment)
                        } else {
                            // Strict greater-than, so on equal timestamps the first-seen comment
                            // stays. A replaced comment moves to the end of the list, which the
                            // sort below puts back in order.
                            if (comment.ts > currentComment.ts) {
                                sortedUserComments.remove(currentComment)
                                sortedUserComments.add(comment)
                            }
                        }
                    }


                    if (sortedUserComments.size > 1)
                        // The lambda parameters are named in reverse, so compareValues(o1.ts,
                        // o2.ts) compares the second element with the first and the list ends
                        // newest first; for example, ts 5 and 9 come out 9, 5.
                        sortedUserComments.sortWith { o2, o1 -> compareValues(o1.ts, o2.ts) }

                    // User recommendations get the same newest-per-id deduplication as the
                    // comments.
                    val sortedUserRecomms: ArrayList<UserRecommendation> = arrayListOf()
                    val userRecomms = insight.feedbacks.map { it.feedback?.userRecomms ?: listOf() }.flatten()

                    for (comment in userRecomms) {
                        val currentComment = sortedUserRecomms.firstOrNull { it.id == comment.id }
                        if (currentComment == null) {
                            sortedUserRecomms.add(comment)
                        } else {
                            if (comment.ts > currentComment.ts) {
                                sortedUserRecomms.remove(currentComment)
                                sortedUserRecomms.add(comment)
                            }
                        }
                    }

                    // Same newest-first order as the comments, applied here even when there is
                    // only one entry.
                    sortedUserRecomms.sortWith { o2, o1 -> compareValues(o1.ts, o2.ts) }


                    // A missing category name, date or urgency id becomes an empty string, and
                    // missing proactive indicators become an empty list. The last argument is the
                    // change date in milliseconds, the same conversion used to order the insights.
                    val timelineModel = HistoryTimelineModel(
                        daysGap,
                        insight.insightCategory.dn ?: "",
                        insight.changeDate ?: "",
                        insight.urgency.id ?: "",
                        insight.recommendations,
                        insight.proactiveIndicators ?: listOf(),
                        sortedUserComments,
                        sortedUserRecomms,
                        DateUtil.getDateInMillis(insight.changeDate ?: "")
                    )

                    insightTimelineList.add(timelineModel)

                    val feedBacks: ArrayList<PaiFeedback> = arrayListOf()
                    // Feedback sources from all feedbacks on this insight are deduplicated by id,
                    // keeping the highest ts; each survivor becomes a ReasonForUserModel dated by
                    // that ts.
                    val userRecommendationFeedBacks = insight.feedbacks.map { it.feedback?.fbSrc ?: listOf() }.flatten()
                    userRecommendationFeedBacks.forEach {
                        val alreadyExistedFeedBack = feedBacks.find { ite -> ite.id == it.id}
                        if (alreadyExistedFeedBack == null) {
                            feedBacks.add(it)
                        } else {
                            if (it.ts > alreadyExistedFeedBack.ts) {
                                feedBacks.remove(alreadyExistedFeedBack)
                                feedBacks.add(it)
                            }
                        }
                    }

                    feedBacks.forEach {
                        val feedbackModel = ReasonForUserModel(it, it.ts)
                        feedbackTimelineList.add(feedbackModel)
                    }

                    val woes: ArrayList<WorkOrder> = arrayListOf()
                    val workOrders = insight.feedbacks.map { it.feedback?.workSts ?: listOf() }.flatten()
                    workOrders.forEach {
                        val alreadyExistedWo = woes.find { name -> name.id == it.id }
                        if (alreadyExistedWo == null) {
                            woes.add(it)
                        } else {
                            // Work orders are also deduplicated by id, but the one with the later
                            // woCreateDate is kept, and that date also dates its WorkOrderModel
                            // entry.
                            if (it.woCreateDate > alreadyExistedWo.woCreateDate) {
                                woes.remove(alreadyExistedWo)
                                woes.add(it)
                            }
                        }
                    }

                    woes.forEach {
                        val workOrderModel = WorkOrderModel(it, it.woCreateDate)
                        workOrderTimelineList.add(workOrderModel)
                    }
                }

                // Insight, work order and feedback entries are merged and then sorted together by
                // createdDateInMills, newest first; with a single entry the sort is skipped.
                timelineList.addAll(insightTimelineList)
                timelineList.addAll(workOrderTimelineList)
                timelineList.addAll(feedbackTimelineList)

                if (timelineList.size > 1)
                    timelineList.sortWith { o1, o2 ->  compareValues(o2.createdDateInMills, o1.createdDateInMills)}

                return timelineList
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return insightTimelineList
        }

        // Reached only when the asset has no insights, so the list is still empty.
        return insightTimelineList
    }

    /**
     * Classifies the latest insight's recommendations into one resolution kind. For example,
     * recommendations typed [FLD] and [REM] count one field and one remote, giving FIELD_REMOTE. A
     * single [FLD, REMOT] counts as field-and-remote directly, and [FLD] alone gives FIELD. No
     * latest insight, no recommendations, or only unrecognised type ids give the empty result,
     * which every rank table places last. The InsightDetails overload repeats this logic, so any
     * change must be made in both.
     */
    fun getResolutionData(asset: AssetPAIDetails) : String {
        var fieldRemoteDataCount = 0
        var fieldDataCount = 0
        var remoteDataCount = 0
        val latestInsights: InsightDetails? = getLatestInsights(asset)

        // Each recommendation counts as field, remote or both, depending on its resolution types
        latestInsights?.recommendations?.forEach {
            if (!(it.resolutionTypes.isNullOrEmpty())) {

                var fieldCount = 0
                var remoteCount = 0
                it.resolutionTypes?.forEach { resolutionTypes ->
                    if(resolutionTypes.id == "FLD") {
                        fieldCount++
                    } else if (resolutionTypes.id == "REM" || resolutionTypes.id == "REMOT") {
                        remoteCount++
                    }
                }
                // Counts per recommendation, not per type, so [FLD, FLD] still adds only one to
                // fieldDataCount.
                if (fieldCount > 0 && remoteCount > 0) {
                    fieldRemoteDataCount++
                } else if (fieldCount > 0) {
                    fieldDataCount++
                } else if (remoteCount > 0) {
                    remoteDataCount++
                }
            }
        }

        // Any field-and-remote recommendation, or a mix of field-only and remote-only ones, wins
        // over the single kinds.
        return if (fieldRemoteDataCount > 0 || (fieldDataCount > 0 && remoteDataCount > 0)) {
            "FIELD_REMOTE"
        } else if (fieldDataCount > 0) {
            "FIELD"
        } else if (remoteDataCount > 0) {
            "REMOTE"
        } else {
            ""
        }
    }

    /**
     * Same classification as the asset overload, applied to a given insight that may be null; the
     * filters and technician mode call it after fetching the latest insight themselves.
     */
    fun getResolutionData(insight: InsightDetails?) : String {
        var fieldRemoteDataCount = 0
        var fieldDataCount = 0
        var remoteDataCount = 0

        insight?.recommendations?.forEach {
            if (!(it.resolutionTypes.isNullOrEmpty())) {

                var fieldCount = 0
                var remoteCount = 0
                it.resolutionTypes?.forEach { resolutionTypes ->
                    if(resolutionTypes.id == "FLD") {
                        fieldCount++
                    } else if (resolutionTypes.id == "REM" || resolutionTypes.id == "REMOT") {
                        remoteCount++
                    }
                }
                if (fieldCount > 0 && remoteCount > 0) {
                    fieldRemoteDataCount++
                } else if (fieldCount > 0) {
                    fieldDataCount++
                } else if (remoteCount > 0) {
                    remoteDataCount++
                }
            }
        }

        return if (fieldRemoteDataCount > 0 || (fieldDataCount > 0 && remoteDataCount > 0)) {
            "FIELD_REMOTE"
        } else if (fieldDataCount > 0) {
            "FIELD"
        } else if (remoteDataCount > 0) {
            "REMOTE"
        } else {
            ""
        }
    }

    /**
     * Keeps, per key, the assets whose latest insight passes checkForServiceRecommendation for the
     * given state. Every key stays, and a state naming no filter type keeps every asset.
     */
    fun filterBasedOnRecommendation(
        defaultPaidata: Map<String, List<AssetPAIDetails>>,
        state: String
    ): Map<String, List<AssetPAIDetails>> {
        val updatedPaidata = LinkedHashMap<String, List<AssetPAIDetails>>()
        defaultPaidata.forEach { entry->
            val parentList = ArrayList<AssetPAIDetails>()
            val assetList = entry.value
            for (assetPai in assetList) {
                val latestInsights: InsightDetails? = getLatestInsights(assetPai)
                if (checkForServiceRecommendation(latestInsights, state)) {
                    parentList.add(assetPai)
                }
            }
            updatedPaidata[entry.key] = parentList
        }
        return updatedPaidata
    }
}
