/*
 * Reacts to each state of a single-comment save request by updating the fragment's comment list,
 * save button, loader image and empty-state text. On success the whole cached feedback response is
 * replaced and the adapter's list is rebuilt from its user comments. On an error whose message
 * contains "401", it observes a token refresh with SaveCommentRetryObserver, which calls
 * saveComment again with the text held here. Other errors re-enable the button and show a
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
import models.STATE
import models.pai.feedback.PaiFeedbackResponse

class SaveCommentObserver<T>(var fragment: AssetPaiFragment,var text:String):Observer<UIResponseModel<PaiFeedbackResponse>>{

    override fun onChanged(
        it: UIResponseModel<PaiFeedbackResponse>?,
    ) {
        when (it?.instanceState) {
            is STATE.DATA_PRESENT -> {
                fragment.imgLoadUserComments?.visibility = View.GONE
                fragment.paiFeedbackResponse?.response =
                    it.response
                fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()
                // The adapter gets a fresh mutable copy, and a null comment list becomes an empty
                // one, so a missing list shows as no comments.
                fragment.userCommentsAdapter?.run {
                    userCommentsList = (it.response?.userComments
                        ?: listOf()).toMutableList()
                }
                fragment.userCommentsAdapter?.notifyItemChanged(0)
                fragment.userCommentsAdapter?.notifyItemInserted(0)
                fragment.btnSaveComments?.isEnabled = true
                fragment.tvNoComments?.visibility = View.GONE
                fragment.rvComments?.visibility = View.VISIBLE
            }
            is STATE.ERROR -> {
                if (it.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()?.observe(
                        fragment.viewLifecycleOwner,
                        SaveCommentRetryObserver(this)
                    )
                } else {
                    fragment.btnSaveComments?.isEnabled = true
                    fragment.imgLoadUserComments?.visibility = View.GONE
                    ToastUtil.showSnackbar(
                        fragment.requireView(),
                        fragment.getString(R.string.api_failure_message),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
            is STATE.LOADING -> {
                // The button stays disabled until a later data, no-data or non-401 error state
                // turns it back on, which blocks repeat submissions while the request runs.
                fragment.btnSaveComments?.isEnabled = false
                // The loader image must already be set on the fragment here, because the non-null
                // assertion throws otherwise.
                Glide.with(fragment.requireContext())
                    .load(R.drawable.cortix_logo)
                    .into(fragment.imgLoadUserComments!!)
            }
            is STATE.NO_DATA -> {
                fragment.btnSaveComments?.isEnabled = true
            }
        }
    }
}
