/*
 * Handles each state of a feedback-source list response for AssetPaiFragment. On data it refills
 * the shared list newest first, caches it on the fragment's response and hands it to the adapter.
 * A 401 error refreshes the token and passes the result to FeedbackSourceListTokenRetryObserver,
 * other errors show a snackbar, and loading puts the logo into the loader image.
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
import models.pai.feedback.PaiFeedback

class FeedbackSourceListObserver(
    val fragment: AssetPaiFragment,
    private val feedbackSourceList: Ref.ObjectRef<MutableList<PaiFeedback>>,
    val feedback: PaiFeedback
) : Observer<UIResponseModel<List<PaiFeedback>>> {

    override fun onChanged(model: UIResponseModel<List<PaiFeedback>>) {

        if (model.instanceState is STATE.DATA_PRESENT) {

            fragment.imgLoadFeedbackSource?.visibility = View.GONE
            feedbackSourceList.element.clear()
            // A DATA_PRESENT model must carry a response or !! throws; timestamps 5, 9, 7 come out
            // as 9, 7, 5.
            feedbackSourceList.element.addAll(model.response!!.sortedWith(FeedbackTimestampDescComparator()))
            fragment.paiFeedbackResponse?.response?.fbSrc = feedbackSourceList.element
            fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()

            fragment.feedbackSourceAdapter?.feedbackSourcesList = feedbackSourceList.element
            fragment.feedbackSourceAdapter?.notifyItemInserted(0)

            fragment.tvNoFeedbackSrc?.visibility = View.GONE
            fragment.rvFeedbackSources?.visibility = View.VISIBLE

        } else if (model.instanceState is STATE.ERROR) {
            // An expired token is refreshed and the request retried
            if (model.errorMessage?.contains("401") == true) {
                // Any error message containing 401 lands here; a null message takes the snackbar
                // branch.
                fragment.viewModel?.refreshToken()?.observe(
                    fragment.viewLifecycleOwner,
                    FeedbackSourceListTokenRetryObserver(this)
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
