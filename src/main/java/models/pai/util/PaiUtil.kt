/*
 * Tallies benefits by counting objective types across an insight's recommendations, or by counting
 * benefit tags over many assets. The per-asset tally first calls getLatestInsights for each asset.
 * That method keeps only insights with the latest changeDate and breaks ties by the lowest
 * priority. The stored PaiBenefitData objects are the ones held by those insights, and their count
 * fields are overwritten.
 */
package models.pai.util

import date.Date
import models.pai.AssetPAIDetails
import models.pai.InsightDetails
import models.pai.PaiBenefitData

object PaiUtil {

    fun getBenefitCount(insightDetails: InsightDetails): MutableMap<String, PaiBenefitData> {
        val benefitsWithCount = mutableMapOf<String, PaiBenefitData>()
        insightDetails.run {
            // Each objective adds one to the entry for its type id. Objectives with a null id all
            // share the empty-string key. The name of an entry comes from the first objective seen
            // with that key.
            recommendations.forEach { recommendation ->
                recommendation.prgmObjectives?.forEach { objectives ->
                    val benefitData =
                        benefitsWithCount[objectives.type.id ?: ""]?.apply { count += 1 }
                            ?: PaiBenefitData(
                                id = objectives.type?.id ?: "",
                                name = objectives.type?.dn ?: "",
                                count = 1
                            )
                    benefitsWithCount[objectives.type.id ?: ""] = benefitData
                }
            }
        }
        return benefitsWithCount
    }

    fun getLatestInsights(assetPAIDetails: AssetPAIDetails): InsightDetails? {
        if (assetPAIDetails.pai.isNullOrEmpty()) {
            return null
        }
        if (assetPAIDetails.pai!!.size == 1) {
            return assetPAIDetails.pai!![0]
        }
        val latestInsight = mutableListOf<InsightDetails>()
        assetPAIDetails.pai!!.forEach {
            // Insights without a changeDate are skipped, so if every insight lacks one, the result
            // is null.
            if (it.changeDate.isNullOrEmpty()) {
                return@forEach
            }
            if (latestInsight.isEmpty()) {
                latestInsight.add(it)
            } else {
                val todayDate = Date()
                val compareDate = Date()
                val latestDateMillis = compareDate.getDateInMillis(it.changeDate ?: "")
                val oldestDateMillis = todayDate.getDateInMillis(latestInsight.first().changeDate ?: "")
                // A later date replaces the kept candidates, an equal date joins them, and an
                // earlier date is ignored.
                if (latestDateMillis > oldestDateMillis) {
                    latestInsight.clear()
                    latestInsight.add(it)
                } else if (latestDateMillis == oldestDateMillis) {
                    latestInsight.add(it)
                }
            }
        }
        if (latestInsight.isNotEmpty() && assetPAIDetails.pai!!.size == 1) {
            return latestInsight[0]
        } else if (latestInsight.isNotEmpty()) {
            // Ties go to the smallest priority: with equal dates and priorities 2 and 1, the
            // insight with priority 1 wins.
            return latestInsight.sortedBy { it.priority }[0]
        }
        return null
    }

    fun getBenefitCount(assetCategoryMap: Map<String, List<AssetPAIDetails>>): Map<String, PaiBenefitData> {
        val benefitsWithCount = mutableMapOf<String, PaiBenefitData>()
        assetCategoryMap.forEach { (category, assets) ->
            assets.forEach { assetPAIDetails ->
                val latestInsight = getLatestInsights(assetPAIDetails) ?: return@forEach
                // A tag counts at most once per asset. The first benefit object stored for a tag
                // has its count reset to 1, and later assets with that tag add one to it.
                latestInsight.benefitsWithCount?.forEach { (tag, benefit) ->
                    if (benefitsWithCount[tag] == null) {
                        benefit.count = 1
                        benefitsWithCount[tag] = benefit
                    } else {
                        benefitsWithCount[tag]?.apply { count += 1 }
                    }
                }
            }
        }
        return benefitsWithCount
    }
}
