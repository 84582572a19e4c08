/*
 * Handles the result of adding one user recommendation, which comes back as a whole feedback
 * response rather than a list. On data it replaces the fragment's cached response with the new
 * one, updates the empty-state UI, and gives the adapter that response's recommendations, or an
 * empty list if there are none. When an error message mentions 401, it triggers a token refresh,
 * and RecommendationRefreshObserver then repeats the add with the stored userRecommendation. Any
 * other error hides the loader and shows a failure snackbar.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View
import com.bumptech.glide.Glide
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import models.STATE
import models.pai.feedback.PaiFeedbackResponse
import models.pai.feedback.UserRecommendation

class AddRecommendationObserver(
    val fragment: AssetPaiFragment,
    val userRecommendation: UserRecommendation
) : androidx.lifecycle.Observer<UIResponseModel<PaiFeedbackResponse>?> {
    override fun onChanged(paiFeedbackResponse: UIResponseModel<PaiFeedbackResponse>?) {

        when (paiFeedbackResponse!!.instanceState) {
            is STATE.LOADING -> {
                fragment.tvNoAddtionalFixes?.visibility = View.GONE
                // The loader image is force-unwrapped, so it must exist while loading is shown.
                Glide.with(fragment.requireContext()).load(R.drawable.cortix_logo)
                    .into(fragment.imgLoadUserRecommendation!!)
            }
            is STATE.DATA_PRESENT -> {
                if (fragment.imgLoadUserRecommendation != null) {
                    fragment.imgLoadUserRecommendation?.visibility = View.GONE
                }

                fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()
                // If the fragment has no cached response yet, the safe calls skip this step and
                // the adapter then receives an empty list.
                fragment.paiFeedbackResponse?.response = paiFeedbackResponse.response

                // This runs after the cached response is replaced, so the empty-state check sees
                // the new data.
                fragment.updateNoProblemsFoundUI()
                fragment.userRecommendationAdapter?.userRecommendationList =
                    fragment.paiFeedbackResponse?.response?.userRecomms
                        ?: listOf()

                fragment.userRecommendationAdapter?.notifyItemInserted(0)
                fragment.tvNoAddtionalFixes?.visibility = View.GONE
                fragment.rvUserRecommendation?.visibility = View.VISIBLE
            }
            is STATE.ERROR -> {
                if (paiFeedbackResponse.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()?.observe(
                        fragment.viewLifecycleOwner,
                        RecommendationRefreshObserver(this@AddRecommendationObserver)
                    )
                } else {
                    if (fragment.imgLoadUserRecommendation != null) {
                        fragment.imgLoadUserRecommendation?.visibility = View.GONE
                    }

                    ToastUtil.showSnackbar(
                        fragment.requireView(),
                        fragment.getString(R.string.api_failure_message),
                        -1
                    )
                }

            }
            else -> {
            }
        }
    }
}
