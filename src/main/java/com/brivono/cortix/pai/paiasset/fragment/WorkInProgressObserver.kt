/*
 * Drives the toggle of the work-in-progress mark and its progress dialog. The dialog shows while
 * loading and closes on success or on a non-401 error. Success flips fragment.isStartProgress,
 * updates insightDetails and the bookmark icon, then shows a toast and logs. A 401 keeps the
 * dialog open while WorkInProgressRefreshObserver retries updateWorkInProgress.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.widget.Toast
import android.app.Dialog
import androidx.lifecycle.Observer
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import models.STATE

internal class WorkInProgressObserver(val fragment: AssetPaiFragment, private val dialog: Dialog) :
  Observer<UIResponseModel<Boolean>> {
  override fun onChanged(it: UIResponseModel<Boolean>) {
    when (it.instanceState) {
      is STATE.LOADING -> {
        dialog.show()
      }

      is STATE.DATA_PRESENT -> {
        if (dialog.isShowing) {
          dialog.cancel()
        }

        // This is written before the flip, so it equals the new value. For example, with
        // isStartProgress false, workInProgress and isStartProgress both become true and the
        // filled bookmark shows.
        fragment.insightDetails!!.workInProgress = !fragment.isStartProgress!!
        fragment.isStartProgress = !fragment.isStartProgress!!
        if (fragment.isStartProgress!!) {
          fragment.imgWorkInprogress!!.setImageResource(R.drawable.bookmark_check)
          Toast.makeText(
            fragment.context, fragment.getString(R.string.marked_work_in_progress),
            Toast.LENGTH_SHORT
          ).show()
        } else {
          fragment.imgWorkInprogress!!.setImageResource(R.drawable.bookmark_check_outline)
          Toast.makeText(
            fragment.context, fragment.getString(R.string.unmarked_work_in_progress),
            Toast.LENGTH_SHORT
          ).show()
        }
        fragment.logWorkInProgress(
          fragment.assetPAIDetails!!.uuid,
          fragment.isStartProgress!!,
          "Success"
        )
      }

      is STATE.ERROR -> {
        if (it?.errorMessage != null && it.errorMessage?.contains("401")!!) {
          fragment.viewModel?.refreshToken()?.observe(
            fragment.viewLifecycleOwner,
            WorkInProgressRefreshObserver(this)
          )
        } else {
          if (dialog.isShowing) {
            dialog.cancel()
          }
          // On failure the stored flag is set back to the current state, while the log gets the
          // negated value that was requested.
          fragment.insightDetails!!.workInProgress = fragment.isStartProgress
          fragment.showErrorDialog(fragment.getString(R.string.api_failure_message))
          fragment.logWorkInProgress(
            fragment.assetPAIDetails!!.uuid,
            !fragment.isStartProgress!!,
            "Failed"
          )
        }
      }
    }
  }
}
