/*
 * Handles each state of a request that returns the full list of user comments, keeping the
 * fragment's cached feedback response, adapter and visibility flags in step. The commentsList
 * passed in is refilled in place, then set both as the cached response's userComments and as the
 * adapter's list, so all three refer to one list. A "401" error starts a token refresh observed by
 * SaveCommentsRetryObserver, which saves the stored text again. Other errors re-enable the save
 * button and show a snackbar.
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
import models.pai.feedback.UserComment

    class SaveCommentsObserver<T>(var fragment: AssetPaiFragment,private var commentsList:MutableList<UserComment>,var text:String):
        Observer<UIResponseModel<List<UserComment>>>{

        override fun onChanged(
            it: UIResponseModel<List<UserComment>>?,
        ) {
            when (it?.instanceState) {
                is STATE.DATA_PRESENT -> {
                    // Clearing first makes the list mirror the response exactly; for example, a
                    // held list of 3 and a response of 4 leaves 4 items, not 7.
                    commentsList.clear()
                    // newest comments first
                    commentsList.addAll(it.response?.sortedByDescending { it.ts }
                        ?.toMutableList() as MutableList<UserComment>)
                    fragment.imgLoadUserComments?.visibility = View.GONE
                    // Only runs if a response is already cached; with none, the new comments reach
                    // the adapter but not the cached response.
                    fragment.paiFeedbackResponse?.response?.apply {
                        this.userComments = commentsList
                    }
                    fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()
                    fragment.userCommentsAdapter?.run {
                        userCommentsList = commentsList
                    }
                    fragment.userCommentsAdapter?.notifyItemInserted(0)
                    fragment.btnSaveComments?.isEnabled = true
                    fragment.tvNoComments?.visibility = View.GONE
                    fragment.rvComments?.visibility = View.VISIBLE
                }
                is STATE.ERROR -> {
                    if (it.errorMessage?.contains("401") == true) {
                        fragment.viewModel?.refreshToken()?.observe(
                            fragment.viewLifecycleOwner,
                            SaveCommentsRetryObserver(this)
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
                    fragment.btnSaveComments?.isEnabled = false
                    // The loader image must be non-null here, or the assertion throws.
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
