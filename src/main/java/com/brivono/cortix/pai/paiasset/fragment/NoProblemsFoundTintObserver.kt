/*
 * Handles the save result of the "no problems found" checkbox and sets the add-recommendation
 * button to match. Success stores the checkbox state in the feedback response, then tints and
 * enables or disables the button from that value. Failure or empty data flips the checkbox back
 * and shows a snackbar. A 401 error hands off to NoProblemsFoundRefreshObserver, which reads
 * fragment from this observer to retry the save.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import models.STATE

internal class NoProblemsFoundTintObserver(val fragment: AssetPaiFragment) :
  Observer<UIResponseModel<String>> {
  override fun onChanged(uiResponseModel: UIResponseModel<String>) {
    when (uiResponseModel.instanceState) {
      is STATE.DATA_PRESENT -> {
        fragment.imgNoProblemLoader?.visibility = View.GONE
          // If the checkbox view is missing, the value defaults to true, which leads to the
          // disabled branch below.
          fragment.paiFeedbackResponse?.response?.noIssueExists =
            fragment.cbNoProblemFound?.isChecked ?: true
        // With no response, or with noIssueExists false, recommendations can still be added, so
        // the button is tinted primary and enabled. For example, a checked box gives true, and the
        // button turns grey and disabled.
        if (
            fragment.paiFeedbackResponse?.response == null ||
          !fragment.paiFeedbackResponse?.response!!.noIssueExists
          ) {
            fragment.btnAddRecommendation?.let {
              it.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                  fragment.requireContext(), R.color.colorPrimary
                )
              )
            }
            fragment.btnAddRecommendation?.isEnabled = true

        } else {
            fragment.btnAddRecommendation?.let {
              it.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                  fragment.requireContext(), R.color.grey1
                )
              )
            }
            fragment.btnAddRecommendation?.isEnabled = false

        }

      }
      is STATE.ERROR -> {
        if (uiResponseModel?.errorMessage != null && uiResponseModel?.errorMessage?.contains("401")!!) {
          fragment.viewModel?.refreshToken()?.observe(
            fragment.viewLifecycleOwner, NoProblemsFoundRefreshObserver(this)
          )
        } else {
          // The user's toggle is reverted because the save did not succeed.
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
        // LOADING only loads the logo into the loader image and does not change its visibility.
        Glide.with(fragment.requireContext())
          .load(R.drawable.cortix_logo)
          .into(fragment.imgNoProblemLoader!!)
      }
    }
  }
}
