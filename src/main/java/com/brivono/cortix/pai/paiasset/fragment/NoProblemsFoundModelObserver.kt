/*
 * Reacts to the result of saving the "no problems found" checkbox for an AssetPaiFragment. On
 * success it copies the checkbox state into the cached feedback response and refreshes the
 * add-recommendation button. On failure or empty data it undoes the user's toggle and shows a
 * snackbar. A 401 error instead waits for a new token from the view model and then calls
 * updateNoProblemsFound again.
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

internal class NoProblemsFoundModelObserver(private val fragment: AssetPaiFragment) :
  Observer<UIResponseModel<PaiFeedbackResponse>> {
  override fun onChanged(uiResponseModel: UIResponseModel<PaiFeedbackResponse>) {
    when (uiResponseModel.instanceState) {
      is STATE.DATA_PRESENT -> {
        fragment.imgNoProblemLoader?.visibility = View.GONE
        // A missing checkbox counts as checked, so noIssueExists becomes true.
        fragment.paiFeedbackResponse?.response?.noIssueExists =
          fragment.cbNoProblemFound?.isChecked ?: true
          fragment.updateAddRecommendationButton()
      }
      is STATE.ERROR -> {
        // Only error messages containing "401" start the token refresh, and the checkbox stays as
        // the user set it while the retry runs.
        if (uiResponseModel?.errorMessage != null && uiResponseModel?.errorMessage?.contains("401")!!) {
          // Retry the update once a fresh token is available
          fragment.viewModel?.refreshToken()?.observe(
            fragment.viewLifecycleOwner, Observer<String> { refreshToken ->
              if (refreshToken != "LOADING" && refreshToken != null && refreshToken.isNotEmpty()) {
                fragment.updateNoProblemsFound()
              }
            }
          )
        } else {
          // Flipping the checkbox back restores the state from before the failed save, e.g.
          // checked becomes unchecked again.
          fragment.cbNoProblemFound?.isChecked = !(fragment.cbNoProblemFound?.isChecked ?: true)
          fragment.imgNoProblemLoader?.visibility = View.GONE
          ToastUtil.showSnackbar(
            fragment.requireView(), fragment.getString(R.string.api_failure_message), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
          )
        }
      }
      is STATE.NO_DATA -> {
        fragment.cbNoProblemFound?.isChecked = !(fragment.cbNoProblemFound?.isChecked ?: true)
        fragment.imgNoProblemLoader?.visibility = View.GONE
        ToastUtil.showSnackbar(
          fragment.requireView(), fragment.getString(R.string.api_failure_message), Snackbar.LENGTH_SHORT
        )
      }
      is STATE.LOADING -> {
        Glide.with(fragment.requireContext())
          .load(R.drawable.cortix_logo)
          .into(fragment.imgNoProblemLoader!!)
      }
    }
  }
}
