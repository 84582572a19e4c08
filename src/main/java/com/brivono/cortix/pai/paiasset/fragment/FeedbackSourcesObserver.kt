/*
 * Keeps fragment.feedbackSourcesList in step with the feedback-source lookup. LOADING does
 * nothing, DATA_PRESENT refills the list in place, and NO_DATA and non-401 errors show a generic
 * snackbar. A 401 starts a token refresh whose observer calls getFeedbackSources again.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel

import models.STATE
import models.pai.feedback.ValueIdData

class FeedbackSourcesObserver (val fragment: AssetPaiFragment): Observer<UIResponseModel<List<ValueIdData>>> {

    override fun onChanged(response: UIResponseModel<List<ValueIdData>>) {

        when {
            response.instanceState is STATE.LOADING -> {}

            response.instanceState is STATE.DATA_PRESENT -> {
                // The list is cleared and refilled rather than replaced, so anything holding a
                // reference to it sees the new items. A null response leaves it empty.
                fragment.feedbackSourcesList?.clear()
                fragment.feedbackSourcesList?.addAll(response.response ?: emptyList())

            }

            response.instanceState is STATE.ERROR -> {
                if (response.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()
                        ?.observe(fragment.viewLifecycleOwner, FeedbackSourcesRefreshObserver(this))
                }
                else {
                    ToastUtil.showSnackbar(fragment.requireView(), fragment.getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
                }
            }

            response.instanceState is STATE.NO_DATA -> {
                // An empty lookup is reported to the user with the same message as a failure.
                ToastUtil.showSnackbar(fragment.requireView(), fragment.getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
            }

        }

    }
}
