/*
 * Handles each state of a work-order response for AssetPaiFragment. On data it replaces the
 * fragment's cached response and shows its workSts through the work-order adapter. A 401 error
 * refreshes the token and retries addWorkOrder via WorkOrderTokenRetryObserver, other errors show
 * a snackbar, and loading puts the logo into the work-order loader image.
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
import models.pai.feedback.WorkOrder

class WorkOrderModelObserver(val fragment: AssetPaiFragment, val workOrder: WorkOrder) :
    Observer<UIResponseModel<PaiFeedbackResponse>> {

    override fun onChanged(model: UIResponseModel<PaiFeedbackResponse>) {

        if (model.instanceState is STATE.DATA_PRESENT) {
            fragment.imgLoadWorkOrder?.visibility = View.GONE
            fragment.paiFeedbackResponse?.response = model.response
            fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()

            // The list is read back from the cache, so when paiFeedbackResponse is null the
            // adapter gets an empty list even if the model carried work orders.
            fragment.workOrderAdapter?.workOrderList = fragment.paiFeedbackResponse?.response?.workSts ?: emptyList()
            fragment.workOrderAdapter?.notifyItemInserted(0)

            fragment.tvNoWorkorder?.visibility = View.GONE
            fragment.rvWorkOrder?.visibility = View.VISIBLE

        } else if (model.instanceState is STATE.ERROR) {
            // An expired token is refreshed and the request retried
            if (model.errorMessage?.contains("401") == true) {
                fragment.viewModel?.refreshToken()?.observe(
                    fragment.viewLifecycleOwner,
                    WorkOrderTokenRetryObserver(this)
                )
            } else {
                fragment.imgLoadWorkOrder?.visibility = View.GONE
                ToastUtil.showSnackbar(
                    fragment.requireView(),
                    fragment.getString(R.string.api_failure_message),
                    Snackbar.LENGTH_SHORT
                )
            }
        } else if (model.instanceState is STATE.LOADING) {
            // requireContext throws if the fragment is detached, and !! throws if the loader image
            // is null.
            Glide.with(fragment.requireContext())
                .load(R.drawable.cortix_logo)
                .into(fragment.imgLoadWorkOrder!!)
        }
    }
}
