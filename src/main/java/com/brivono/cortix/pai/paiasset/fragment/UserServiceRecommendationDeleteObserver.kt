/*
 * Applies the result of deleting one user recommendation to the fragment. On success, temp's
 * element becomes the fragment's cached feedback response, recommList becomes the adapter's list,
 * and position pos is reported as removed. An emptied list then switches to the
 * no-additional-fixes text and lets the fragment check whether the whole response is empty. A
 * "401" error refreshes the token, and UserServiceRecommendationRefreshObserver calls the delete
 * handler again for the same pos. Other errors hide the loader and show a snackbar.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import kotlin.jvm.internal.Ref
import models.STATE
import models.pai.feedback.PaiFeedbackResponse
import models.pai.feedback.UserRecommendation

class UserServiceRecommendationDeleteObserver<T>(var fragment: AssetPaiFragment,
                                                 private var temp: Ref.ObjectRef<*>,
                                                 private var recommList: MutableList<T>,
                                                 var pos: Int):Observer<UIResponseModel<String>>{

    override fun onChanged(it: UIResponseModel<String>?) {
        when (it?.instanceState) {
            is STATE.DATA_PRESENT -> {
                // The response is committed only in this branch, so a failed delete leaves the
                // cached response as it was.
                fragment.paiFeedbackResponse?.response =
                    temp.element as PaiFeedbackResponse?
                fragment.imgLoadUserRecommendation?.visibility = View.GONE
                fragment.userRecommendationAdapter?.let { adapter ->
                    adapter.run {
                        userRecommendationList = recommList as List<UserRecommendation>
                    }
                }
                // pos must be the index the item held before removal; for example, deleting the
                // third row passes 2.
                fragment.userRecommendationAdapter?.notifyItemRemoved(pos)
                fragment.updateNoProblemsFoundUI()
                // Emptiness is read from recommList, the same list the adapter now shows.
                if (recommList.isEmpty()) {
                    fragment.updateIfPaiResponseIsEmpty()
                    fragment.tvNoAddtionalFixes?.visibility = View.VISIBLE
                    fragment.rvUserRecommendation?.visibility = View.GONE
                } else {
                    fragment.tvNoAddtionalFixes?.visibility = View.GONE
                    fragment.rvUserRecommendation?.visibility = View.VISIBLE
                }
            }
            is STATE.NO_DATA -> {
                fragment.imgLoadUserRecommendation?.visibility = View.GONE
            }
            is STATE.ERROR -> {
                if (it.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()?.observe(
                        fragment.viewLifecycleOwner,
                        UserServiceRecommendationRefreshObserver(this)
                    )
                } else {
                    fragment.imgLoadUserRecommendation?.visibility = View.GONE
                    ToastUtil.showSnackbar(
                        fragment.requireView(),
                        fragment.getString(R.string.api_failure_message),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
            is STATE.LOADING -> {
                // Hides the empty-state text while the delete runs; the success branch decides
                // whether it shows again.
                fragment.tvNoAddtionalFixes?.visibility = View.GONE
                Glide.with(fragment.requireContext())
                    .load(R.drawable.cortix_logo)
                    .into(fragment.imgLoadUserRecommendation!!)
            }
        }
    }
}
