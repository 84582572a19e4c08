/*
 * Handles the result of deleting one user comment, in the same way as the feedback source delete.
 * On success it installs the edited comments list and the response in temp, animates the removal
 * at pos and switches between the list and the no-comments text. While loading it shows an
 * animated logo. A 401 error refreshes the token and retries through
 * UserCommentsDeleteRetryObserver. Any other error shows a snackbar and hides the loader.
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
import models.pai.feedback.UserComment

class UserCommentsDeleteObserver(
    val fragment: AssetPaiFragment,
    val temp: Ref.ObjectRef<*>, val commentsList: MutableList<UserComment>?, val pos: Int
) : Observer<UIResponseModel<String>?> {
    override fun onChanged(data: UIResponseModel<String>?) {
        // A null value throws here, and nothing in this observer catches it.
        if (data!!.instanceState is STATE.DATA_PRESENT) {
            fragment.imgLoadUserComments?.visibility = View.GONE
            fragment.paiFeedbackResponse?.let {
                // temp.element must hold a PaiFeedbackResponse or null, or the cast throws.
                it.response = temp.element as PaiFeedbackResponse?
            }
            // On success commentsList must be non-null, or the assertion throws, so the null-safe
            // check below always sees a list.
            fragment.userCommentsAdapter?.userCommentsList = commentsList!!
            // Only the item at pos is reported removed, so the list must already be missing it.
            fragment.userCommentsAdapter?.notifyItemRemoved(pos)
            if (commentsList?.isEmpty() == true) {
                fragment.updateIfPaiResponseIsEmpty()
                fragment.tvNoComments?.visibility = View.VISIBLE
                fragment.rvComments?.visibility = View.GONE
            } else {
                fragment.tvNoComments?.visibility = View.GONE
                fragment.rvComments?.visibility = View.VISIBLE
            }
        } else if (data.instanceState is STATE.NO_DATA) {
            fragment.imgLoadUserComments?.visibility = View.GONE
        } else if (data.instanceState is STATE.ERROR) {
            // The retry calls onUserCommentsDeleteClicked with the same pos once the refresh emits
            // a non-empty value other than LOADING.
            if (data.errorMessage != null && data.errorMessage!!.contains("401")) {
                fragment.viewModel?.refreshToken()
                    ?.observe(
                        fragment.getViewLifecycleOwner(),
                        UserCommentsDeleteRetryObserver(this)
                    )
            } else {
                ToastUtil.showSnackbar(
                    fragment.requireView(),
                    fragment.getString(R.string.api_failure_message),
                    Snackbar.LENGTH_SHORT
                )
                fragment.imgLoadUserComments?.visibility = View.GONE
            }
        } else if (data.instanceState is STATE.LOADING) {
            // imgLoadUserComments must exist here, or the assertion throws.
            Glide.with(fragment.requireContext())
                .load(R.drawable.cortix_logo)
                .into(fragment.imgLoadUserComments!!)
        }
    }
}
