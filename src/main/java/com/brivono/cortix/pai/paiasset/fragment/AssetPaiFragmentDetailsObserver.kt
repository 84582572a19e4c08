/*
 * Applies each new asset details value to the fragment: it stores the details, records the
 * category code, starts fetches for categories, indicators, feedback, work status and feedback
 * sources, and fills the screen. Insights from PaiDataProcessor drive the recommendation adapter,
 * the work-in-progress icon and which sections are visible. Any exception, including a null value
 * failing the non-null assertion, is caught and printed, so the screen can be left partly updated.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.ServiceRecommendationAdapter
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiProvider
import com.brivono.cortix.pai.util.PaiDataProcessor
import models.pai.AssetPAIDetails
import models.pai.Recommendation

class AssetPaiFragmentDetailsObserver(private val fragment: AssetPaiFragment) :
    Observer<AssetPAIDetails?> {
    override fun onChanged(data: AssetPAIDetails?) {
        try {
            val details = data!!
            fragment.assetPAIDetails = details
            // A missing category becomes an empty code, both in the shared info and in the
            // category fetch below.
            IndividualPaiProvider.individualPaiInfo
                .assetCategory = details.assetCategory?.code ?: ""
            fragment.getRecommendationCategories(details.assetCategory?.code ?: "")
            fragment.getProgressiveIndicators(details)
            fragment.setAssetUi(details)
            fragment.insightDetails = PaiDataProcessor.getLatestInsights(details)
            // The adapter is replaced only when the list view exists, and recommendations default
            // to empty when there are no insights.
            if (fragment.mrv_servicerecdn != null) {
                val recommendations: List<Recommendation> =
                    fragment.insightDetails?.recommendations ?: listOf()
                val callBack = ServiceRecommendationStatusListener(fragment)
                fragment.mrv_servicerecdn!!.adapter =
                    ServiceRecommendationAdapter(
                        recommendations,
                        callBack
                    )
            }
            fragment.updateNoProblemsFoundUI()
            fragment.getFeedback()
            fragment.getWorkStatus()
            fragment.getFeedbackSources()
            // An empty date falls back to the site date in IndividualPaiProvider. If that is also
            // empty, dashes are shown.
            if (fragment.lastProcessedDate.length == 0) {
                fragment.lastProcessedDate =
                    IndividualPaiProvider.individualPaiInfo.lastProcessedSiteDate
            }
            if (fragment.lastProcessedDate.length == 0) fragment.tvLastProcessedSiteDate?.text =
                "------" else fragment.tvLastProcessedSiteDate?.text = fragment.lastProcessedDate
            // With no insights, isStartProgress and the icon keep their earlier values.
            if (fragment.insightDetails != null) {
                fragment.isStartProgress = fragment.insightDetails?.workInProgress ?: false
                if (fragment.insightDetails!!.workInProgress) {
                    fragment.imgWorkInprogress?.setImageResource(R.drawable.bookmark_check)
                } else {
                    fragment.imgWorkInprogress?.setImageResource(R.drawable.bookmark_check_outline)
                }
            }
            var hasRecommendations: Boolean
            // The sections and benefits summary appear only when insights exist with at least one
            // recommendation. The flag is passed to the logging call below.
            if (fragment.insightDetails != null && !fragment.insightDetails!!.recommendations.isEmpty()) {
                fragment.serviceRecommendationHeaderLayout?.visibility = View.VISIBLE
                fragment.mrv_servicerecdn?.visibility = View.VISIBLE
                hasRecommendations = true
                fragment.updateResolutionData(fragment.insightDetails!!)
                fragment.benefitsContainer?.visibility = View.VISIBLE
                fragment.showBenefitsSummary(details)
            } else {
                hasRecommendations = false
                fragment.benefitsContainer?.visibility = View.GONE
                fragment.serviceRecommendationHeaderLayout?.visibility = View.GONE
                fragment.mrv_servicerecdn?.visibility = View.GONE
            }
            // Both log calls use the asset's uuid and run after the UI has been updated.
            fragment.logPaiDetailVisitPage(details.uuid)
            fragment.logPaiRecommendation(details.uuid, hasRecommendations)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
