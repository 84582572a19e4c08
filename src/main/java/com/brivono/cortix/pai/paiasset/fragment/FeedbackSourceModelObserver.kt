/*
 * Handles each state of a feedback-source response for AssetPaiFragment. On data it replaces the
 * fragment's cached response and points the adapter at its fbSrc. A 401 error refreshes the token
 * and retries addFeedbackSource through FeedbackSourceTokenRetryObserver, other errors show a
 * snackbar, and loading puts the logo into the loader image.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel

import models.STATE
import models.pai.feedback.PaiFeedback
import models.pai.feedback.PaiFeedbackResponse

class FeedbackSourceModelObserver(val fragment: AssetPaiFragment, val feedback: PaiFeedback) :
    Observer<UIResponseModel<PaiFeedbackResponse>> {

    override fun onChanged(model: UIResponseModel<PaiFeedbackResponse>) {
        if (model.instanceState is STATE.DATA_PRESENT) {

            fragment.imgLoadFeedbackSource?.visibility = View.GONE
            // The whole response replaces the cached one, whereas the list observer swaps only
            // fbSrc; a null paiFeedbackResponse skips caching.
            fragment.paiFeedbackResponse?.response = model.response
            fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()

            // A missing response or fbSrc gives the adapter an empty list rather than null.
            fragment.feedbackSourceAdapter?.feedbackSourcesList = model.response?.fbSrc ?: emptyList()
            fragment.feedbackSourceAdapter?.notifyItemInserted(0)

            fragment.tvNoFeedbackSrc?.visibility = View.GONE
            fragment.rvFeedbackSources?.visibility = View.VISIBLE
        } else if (model.instanceState is STATE.ERROR) {
            // An expired token is refreshed and the request retried
            if (model.errorMessage?.contains("401") == true) {
                // The retry observer is bound to the view lifecycle, so it is removed when the
                // view is destroyed.
                fragment.viewModel?.refreshToken()?.observe(
                    fragment.viewLifecycleOwner,
                    FeedbackSourceTokenRetryObserver(this)
                )
            } else {
                fragment.imgLoadFeedbackSource?.visibility = View.GONE
                ToastUtil.showSnackbar(
                    fragment.requireView(),
                    fragment.getString(R.string.api_failure_message),
                    Snackbar.LENGTH_SHORT
                )
            }
        } else if (model.instanceState is STATE.LOADING) {
            Glide.with(fragment.requireContext())
                .load(R.drawable.cortix_logo)
                .into(fragment.imgLoadFeedbackSource!!)
        }
    }
}
