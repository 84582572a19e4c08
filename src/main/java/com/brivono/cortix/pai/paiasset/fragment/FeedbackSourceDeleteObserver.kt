/*
 * Handles the result of deleting one feedback source. On success it installs the already-edited
 * list and the response held in temp, animates the removal at pos and toggles the empty-state
 * views. While loading it shows an animated logo. A 401 error refreshes the token and retries the
 * delete through FeedbackSourceDeleteRetryObserver. Other errors hide the loader and show a
 * snackbar.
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
import models.pai.feedback.PaiFeedbackResponse

class FeedbackSourceDeleteObserver(
    val fragment: AssetPaiFragment,
    val temp: Ref.ObjectRef<*>,
    val feedbackSourceList: List<PaiFeedback>,
    val pos: Int
) :
    Observer<UIResponseModel<String>?> {
    override fun onChanged(data: UIResponseModel<String>?) {
        // A null value throws here, and nothing in this observer catches it.
        if (data!!.instanceState is STATE.DATA_PRESENT) {
            fragment.imgLoadFeedbackSource?.visibility = View.GONE
            fragment.paiFeedbackResponse?.let {
                // temp.element must hold a PaiFeedbackResponse or null, or the cast throws.
                it.response = temp.element as PaiFeedbackResponse?
            }
            fragment.feedbackSourceAdapter?.feedbackSourcesList = feedbackSourceList
            // Only one removal is notified, so feedbackSourceList must already lack the item at
            // pos.
            fragment.feedbackSourceAdapter?.notifyItemRemoved(pos)
            if (feedbackSourceList.isEmpty()) {
                // An empty list also asks the fragment to update its empty-response state before
                // the placeholder text is shown.
                fragment.updateIfPaiResponseIsEmpty()
                fragment.tvNoFeedbackSrc?.visibility = View.VISIBLE
                fragment.rvFeedbackSources?.visibility = View.GONE
            } else {
                fragment.tvNoFeedbackSrc?.visibility = View.GONE
                fragment.rvFeedbackSources?.visibility = View.VISIBLE
            }
        } else if (data.instanceState is STATE.NO_DATA) {
            fragment.imgLoadFeedbackSource?.visibility = View.GONE
        } else if (data.instanceState is STATE.ERROR) {
            // The retry calls onFeedbackSourceDeleteClicked with the same pos once the refresh
            // emits a non-empty value other than LOADING.
            if (data.errorMessage != null && data.errorMessage!!.contains("401")) {
                fragment.viewModel?.refreshToken()
                    ?.observe(
                        fragment.getViewLifecycleOwner(),
                        FeedbackSourceDeleteRetryObserver(this)
                    )
            } else {
                fragment.imgLoadFeedbackSource?.visibility = View.GONE
                ToastUtil.showSnackbar(
                    fragment.requireView(),
                    fragment.getString(R.string.api_failure_message),
                    Snackbar.LENGTH_SHORT
                )
            }
        } else if (data.instanceState is STATE.LOADING) {
            // imgLoadFeedbackSource must exist here, or the assertion throws.
            Glide.with(fragment.requireContext())
                .load(R.drawable.cortix_logo)
                .into(fragment.imgLoadFeedbackSource!!)
        }
    }
}
