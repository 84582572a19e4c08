/*
 * Turns JSON text from the insight service into model objects and reshapes them for display.
 * processPaiListResponse and processIndividualPai decode assets and keep only insights whose
 * sub-family id is "EPI". They also stamp each insight with a priority looked up by category id,
 * using a list such as parsePaiPriority returns, and compute its benefit count through PaiUtil.
 * getOpenActionableInsights and getClosedActionableInsights then split the processed assets by
 * insight urgency and group them by category. The class holds no state; every method builds its
 * own lenient, unknown-key-tolerant Json and lets decoding exceptions propagate to the caller.
 */
package apiManager

import kotlinx.serialization.json.Json
import models.pai.AssetCategory
import models.pai.AssetPAIDetails
import models.pai.AssetPaiResponseV3
import models.pai.PaiPriority
import models.pai.RecommendationCategoryDetails
import models.pai.RecommendationFeedback
import models.pai.RecommendationForCodeResponse
import models.pai.feedback.PaiFeedback
import models.pai.feedback.PaiFeedbackResponse
import models.pai.feedback.UserComment
import models.pai.feedback.UserRecommendation
import models.pai.feedback.ValueIdData
import models.pai.feedback.WorkOrder
import models.pai.util.PaiUtil

class PaiAPIManager {

    /**
     * Keeps assets with at least one insight whose urgency id is neither "NONE" nor "HOLD"; an
     * asset with a null or empty pai list is dropped. For example, categories [A, B] with asset a1
     * in B and a2 in A give {A: [a2], B: [a1]}. An asset holding both open and held insights also
     * appears in the closed result.
     */
    fun getOpenActionableInsights(
        assetList: List<AssetPAIDetails>,
        assetCategoryList: List<AssetCategory>
    ): Map<AssetCategory, List<AssetPAIDetails>> {

        // Filter list based on pai (insight list) size
        val finalAssetPaiList = arrayListOf<AssetPAIDetails>()

        assetList.forEach { asset ->
            val openActionableList = asset.pai?.filter { insight ->
                insight.urgency.id != "NONE" && insight.urgency.id != "HOLD"
            }
            if ((openActionableList?.size ?: 0) > 0) {
                finalAssetPaiList.add(asset)
            }
        }

        // Filter list based on asset category
        if (assetCategoryList.isEmpty()) {
            // mutableMapOf keeps insertion order, so categories come out in the order their first
            // asset appears. Keys are the asset's own category objects, whereas the other branch
            // matches by code.
            val resultMap = mutableMapOf<AssetCategory, MutableList<AssetPAIDetails>>()
            finalAssetPaiList.forEach { item ->
                val category = item.assetCategory

                if (!resultMap.containsKey(category))
                    resultMap[category] = mutableListOf()

                resultMap[category]?.add(item)
            }
            return resultMap
        } else {
            val resultMap: MutableMap<AssetCategory, MutableList<AssetPAIDetails>> = linkedMapOf()
            // This writes onto the caller's category objects, so after the call each one's
            // position equals its index in assetCategoryList, even if it received no assets.
            assetCategoryList.forEachIndexed { position, assetCategory ->
                assetCategory.position = position  // Match position of categoryList
            }

            assetCategoryList.forEach { category ->
                val data = arrayListOf<AssetPAIDetails>()
                finalAssetPaiList.forEach { item ->
                    if (item.assetCategory.code == category.code) {
                        data.add(item)
                    }
                }
                // Categories with no matching asset are left out, so the map can be smaller than
                // assetCategoryList.
                if (data.size > 0) {
                    resultMap[category] = data
                }
            }

            return resultMap
        }
    }

    /**
     * Mirror of getOpenActionableInsights, except an asset qualifies when at least one insight has
     * urgency id "NONE" or "HOLD". The category grouping, ordering and position side effect are
     * identical.
     */
    fun getClosedActionableInsights(
        assetList: List<AssetPAIDetails>,
        assetCategoryList: List<AssetCategory>
    ): Map<AssetCategory, List<AssetPAIDetails>> {

        // Filter list based on pai (insight list) size
        val finalAssetPaiList = arrayListOf<AssetPAIDetails>()

        assetList.forEach { asset ->
            val closeActionableList = asset.pai?.count { insight ->
                insight.urgency.id == "NONE" || insight.urgency.id == "HOLD"
            } ?: 0
            if (closeActionableList > 0) {
                finalAssetPaiList.add(asset)
            }
        }

        // Filter list based on asset category
        if (assetCategoryList.isEmpty()) {
            val resultMap = mutableMapOf<AssetCategory, MutableList<AssetPAIDetails>>()
            finalAssetPaiList.forEach { item ->
                val category = item.assetCategory

                if (!resultMap.containsKey(category))
                    resultMap[category] = mutableListOf()

                resultMap[category]?.add(item)
            }
            return resultMap
        } else {
            val resultMap: MutableMap<AssetCategory, MutableList<AssetPAIDetails>> = linkedMapOf()
            assetCategoryList.forEachIndexed { position, assetCategory ->
                assetCategory.position = position  // Match position of categoryList
            }

            assetCategoryList.forEach { category ->
                val data = arrayListOf<AssetPAIDetails>()
                finalAssetPaiList.forEach { item ->
                    if (item.assetCategory.code == category.code) {
                        data.add(item)
                    }
                }
                if (data.size > 0) {
                    resultMap[category] = data
                }
            }

            return resultMap
        }
    }

    /**
     * Decodes an AssetPaiResponseV3 and mutates its assets in place before returning them. An
     * asset left with no EPI insights is still kept, with an empty pai list. An empty
     * assetCategoryList means no category filter; otherwise only assets whose category code is
     * listed survive, in response order.
     */
    fun processPaiListResponse(
        version: String,
        data: String,
        assetCategoryList: List<AssetCategory>,
        priorityList: List<PaiPriority>
    ): List<AssetPAIDetails> {

        try {
            var assetPAIList: List<AssetPAIDetails> = emptyList()

            // isLenient accepts loosely formatted JSON, such as unquoted strings, and
            // ignoreUnknownKeys keeps extra server fields from failing the decode.
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            val response: AssetPaiResponseV3 = json.decodeFromString(data)
            assetPAIList = response.assets

            val finalAssetPaiList: MutableList<AssetPAIDetails> = arrayListOf()

            assetPAIList.forEach { asset ->
                // Filter essential insights
                asset.pai = asset.pai?.filter { insight ->
                    insight.insightSubFamily.id == "EPI"
                }

                // Update priority field
                asset.pai?.forEach { insight ->
                    val priorityItem = priorityList.firstOrNull { priority ->
                        insight.insightCategory.id == priority.id
                    }
                    // An unmatched category gets priority 0 here, while processIndividualPai
                    // leaves the decoded value untouched.
                    insight.priority = priorityItem?.priority ?: 0

                    insight.benefitsWithCount = PaiUtil.getBenefitCount(insight)
                }

                if (assetCategoryList.isEmpty()) {
                    finalAssetPaiList.add(asset)
                } else if (assetCategoryList.any { category -> category.code == asset.assetCategory.code }) {
                    finalAssetPaiList.add(asset)
                }
            }

            assetPAIList = finalAssetPaiList

            return assetPAIList
        }
        catch (e: Exception) {
            // Rethrowing unchanged means decode errors from kotlinx.serialization reach the caller
            // as they were thrown.
            throw e
        }
    }

    /**
     * Same per-insight processing as processPaiListResponse, applied to a single decoded asset
     * with no category filter.
     */
    fun processIndividualPai(
        version: String,
        data: String,
        priorityList: List<PaiPriority>
    ): AssetPAIDetails {

        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            val assetPAI: AssetPAIDetails = json.decodeFromString(data)

            // Filter essential insights
            assetPAI.pai = assetPAI.pai?.filter { insight ->
                insight.insightSubFamily.id == "EPI"
            }

            // Update priority field; the last matching priority wins
            assetPAI.pai?.forEach { insight ->
                priorityList.forEach { priority ->
                    if (insight.insightCategory.id == priority.id) {
                        // Every matching entry overwrites the previous one, so the last match in
                        // priorityList decides. With no match, the priority keeps whatever the
                        // JSON supplied.
                        insight.priority = priority.priority
                    }
                }

                insight.benefitsWithCount = PaiUtil.getBenefitCount(insight)
            }

            return assetPAI
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Returns the categories sorted ascending by recommCategoryDisplay. sortBy is stable, so
     * entries with equal display values keep their JSON order.
     */
    fun parseAllRecommendationCategories(data: String): List<RecommendationCategoryDetails> {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            val recommendationCategoryList= json.decodeFromString<List<RecommendationCategoryDetails>>(data)

            val mList = recommendationCategoryList.toMutableList()

            // Sort by recommCategoryDisplay
            if(mList.size > 1) {
                mList.sortBy {
                    it.recommCategoryDisplay
                }
            }
            return mList
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Decodes the priority table whose id and priority fields the two process methods match
     * against insight category ids.
     */
    fun parsePaiPriority(data: String): List<PaiPriority> {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.decodeFromString(data)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Plain decode of a single feedback object with the shared lenient settings.
     */
    fun parseRecommendationFeedback(data: String): RecommendationFeedback {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.decodeFromString(data)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * The sorted copy is written back into recommCodes, so the returned response lists codes
     * ascending by recommDesc.
     */
    fun parseSpecificRecommendationCategory(data: String): RecommendationForCodeResponse {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            val recommendationCodeResponse= json.decodeFromString<RecommendationForCodeResponse>(data)

            val mRecommendationList = recommendationCodeResponse.recommCodes.toMutableList()
            if(mRecommendationList.size > 1) {
                mRecommendationList.sortBy {
                    it.recommDesc
                }
            }
            recommendationCodeResponse.recommCodes = mRecommendationList

            return recommendationCodeResponse
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Each of the list parsers below decodes a top-level JSON array straight into the model list
     * without reordering it.
     */
    fun parseUserComments(data: String): List<UserComment> {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.decodeFromString<List<UserComment>>(data)
        } catch (e: Exception) {
            throw e
        }
    }

    fun parseUserRecommendationList(data: String): List<UserRecommendation> {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.decodeFromString<List<UserRecommendation>>(data)
        } catch (e: Exception) {
            throw e
        }
    }

    fun parseValueIdData(data: String): List<ValueIdData> {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.decodeFromString<List<ValueIdData>>(data)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Reorders three lists newest-first by the natural order of their timestamp fields. A list
     * that decoded as null stays null, because the safe call skips sorting it.
     */
    fun parsePaiFeedbackResponse(data: String): PaiFeedbackResponse {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            val paiFeedbackResponse: PaiFeedbackResponse = json.decodeFromString<PaiFeedbackResponse>(data)

            paiFeedbackResponse.userComments = paiFeedbackResponse.userComments?.sortedByDescending {
                it.ts
            }

            // Work orders sort on woCreateDate rather than ts, also in descending order.
            paiFeedbackResponse.workSts = paiFeedbackResponse.workSts?.sortedByDescending {
                it.woCreateDate
            }

            paiFeedbackResponse.fbSrc = paiFeedbackResponse.fbSrc?.sortedByDescending {
                it.ts
            }

            return paiFeedbackResponse
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Unlike workSts inside parsePaiFeedbackResponse, this list keeps the order in which the JSON
     * delivered it.
     */
    fun parseWorkOrderList(data: String): List<WorkOrder> {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.decodeFromString<List<WorkOrder>>(data)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Unlike fbSrc inside parsePaiFeedbackResponse, feedback sources here are returned unsorted.
     */
    fun parseFeedbackSourceList(data: String): List<PaiFeedback> {
        try {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.decodeFromString<List<PaiFeedback>>(data)

        } catch (e: Exception) {
            throw e
        }
    }
}
