/*
 * Applies the result of changing the feedback on one service recommendation in an
 * AssetPaiFragment. The constructor keeps the row position, the requested feedback and the paiId,
 * so RecommendationStatusRefreshObserver can replay updateRecommendationStatus with the same
 * arguments after a 401. On success the returned feedback is written into the recommendation at
 * pos. A copied list then goes to the adapter and back to insightDetails, followed by the
 * no-problems UI update and a log entry. Other failures redraw the row and show a snackbar.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.ServiceRecommendationAdapter
import com.brivono.cortix.pai.UIResponseModel
import models.STATE
import models.pai.RecommendationFeedback

internal class RecommendationStatusObserver(
    val fragment: AssetPaiFragment,
    val pos: Int,
    val recommendationFeedback: RecommendationFeedback,
    val paiId: String
) : Observer<UIResponseModel<RecommendationFeedback>> {
    override fun onChanged(uiResponseModel: UIResponseModel<RecommendationFeedback>) {
        when (uiResponseModel.instanceState) {
            is STATE.DATA_PRESENT -> {
                val recommendation = fragment.insightDetails?.recommendations?.get(pos)
                // A null response clears the feedback rather than keeping the old value.
                recommendation?.feedback = if (uiResponseModel != null && uiResponseModel.response != null) {
                    uiResponseModel?.response?.feedback
                } else {
                    null
                }

                // toMutableList makes a new list, so the adapter and insightDetails get the same
                // fresh copy with index pos replaced.
                val recommendationsList = fragment.insightDetails?.recommendations?.toMutableList()
                recommendationsList?.set(pos, recommendation!!)

                (fragment.mrv_servicerecdn?.adapter as ServiceRecommendationAdapter).recommendationsList =
                    recommendationsList!!

                fragment.mrv_servicerecdn?.adapter?.notifyItemChanged(pos)
                fragment.insightDetails?.recommendations = recommendationsList
                fragment.updateNoProblemsFoundUI()
                // The log records the feedback that was requested, not the one returned, and true
                // marks success.
                fragment.logRecommendationSelection(
                    fragment.assetPAIDetails!!.uuid,
                    recommendationFeedback.feedback,
                    true
                )
            }
            is STATE.ERROR -> {
                if (uiResponseModel?.errorMessage != null && uiResponseModel?.errorMessage?.contains(
                        "401"
                    )!!
                ) {
                    fragment.viewModel?.refreshToken()
                        ?.observe(
                            fragment.viewLifecycleOwner,
                            RecommendationStatusRefreshObserver(this)
                        )
                } else {
                    // Rebinding the row makes it show the data still held in the adapter list,
                    // which this branch leaves unchanged.
                    fragment.mrv_servicerecdn?.adapter?.notifyItemChanged(pos)
                    ToastUtil.showSnackbar(
                        fragment.requireView(),
                        fragment.getString(R.string.api_failure_message),
                        com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
                    )

                }
            }
            is STATE.NO_DATA -> {
                fragment.mrv_servicerecdn?.adapter?.notifyItemChanged(pos)
                ToastUtil.showSnackbar(
                    fragment.requireView(),
                    fragment.getString(R.string.api_failure_message),
                    com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
                )
            }
        }
    }
}
