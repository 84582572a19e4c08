/*
 * Reacts to the result of loading the user recommendation list by moving the fragment's UI through
 * its loading, data and error states. On data it replaces the mutable list it was given, sorted
 * newest first, and points both the fragment's cached feedback response and the recommendation
 * adapter at that same list. When an error message mentions 401, it asks the view model for a
 * fresh token and hands itself to a RecommendationListRefreshObserver, which retries the add
 * through the fragment using the stored userRecommendation. Any other error hides the loader and
 * shows a failure snackbar.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import models.STATE
import models.pai.feedback.UserRecommendation

class AddRecommendationListObserver(
    val fragment: AssetPaiFragment,
    val recommList: MutableList<UserRecommendation>,
    val userRecommendation: UserRecommendation
) : Observer<UIResponseModel<List<UserRecommendation>>?> {
    override fun onChanged(recommList: UIResponseModel<List<UserRecommendation>>?) {
        // A null emission throws here.
        when (recommList!!.instanceState) {
            is STATE.LOADING -> {
                fragment.tvNoAddtionalFixes?.visibility = View.GONE
                Glide.with(fragment.requireContext()).load(R.drawable.cortix_logo)
                    .into(fragment.imgLoadUserRecommendation!!)
            }
            is STATE.DATA_PRESENT -> {
                this.recommList.clear()
                // Sorting by ts descending puts the latest entry at index 0, where the insert
                // notification below points. A null response throws.
                this.recommList.addAll(recommList.response?.sortedByDescending { it.ts }!!)
                if (fragment.imgLoadUserRecommendation != null) {
                    fragment.imgLoadUserRecommendation?.visibility = View.GONE
                }

                // The cached response and the adapter now share this.recommList, so a later clear
                // of that list changes both of them.
                fragment.paiFeedbackResponse?.response?.userRecomms = this.recommList
                fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()
                fragment.userRecommendationAdapter?.userRecommendationList = this.recommList
                fragment.userRecommendationAdapter?.notifyItemInserted(0)
                fragment.updateNoProblemsFoundUI()
                fragment.tvNoAddtionalFixes?.visibility = View.GONE
                fragment.rvUserRecommendation?.visibility = View.VISIBLE
            }
            is STATE.ERROR -> {
                // Only a 401 in the message leads to a token refresh and a retry. Other errors end
                // with the snackbar.
                if (recommList.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()?.observe(
                        fragment.viewLifecycleOwner,
                        RecommendationListRefreshObserver(this@AddRecommendationListObserver)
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
