/*
 * Handles the reply to a work-order list request. On success it sorts the orders and writes the
 * sorted list into both the feedback response and the adapter. A 401 starts a token retry through
 * WorkOrderListTokenRetryObserver, and other errors show a failure snackbar. NO_DATA is not
 * handled, so that state leaves the views unchanged.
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
import models.pai.feedback.WorkOrder

/**
 * workOrderList is supplied by the caller and edited in place, so the caller's list ends up
 * holding the sorted result.
 */
class WorkOrderObserver(val fragment: AssetPaiFragment, private val workOrderList: MutableList<WorkOrder>, val workOrder: WorkOrder) : Observer<UIResponseModel<List<WorkOrder>>> {

    override fun onChanged(workOrderResponse: UIResponseModel<List<WorkOrder>>) {

        when {

            workOrderResponse.instanceState is STATE.DATA_PRESENT -> {
                //Sorting the workOrder list in Descending order
                workOrderList.clear()
                // The ordering comes from WorkOrderCreateDateDescComparator, and the response must
                // be non-null here.
                workOrderList.addAll(workOrderResponse.response?.sortedWith(WorkOrderCreateDateDescComparator())!!.toMutableList())

                fragment.imgLoadWorkOrder?.visibility = View.GONE
                // The same list object becomes workSts, so the adapter and the stored feedback
                // response share one list.
                fragment.paiFeedbackResponse?.response?.workSts = workOrderList

                // The state is forced to DATA_PRESENT so the stored feedback response counts as
                // loaded even if it was NO_DATA before.
                fragment.paiFeedbackResponse?.instanceState = STATE.DATA_PRESENT()
                fragment.workOrderAdapter?.workOrderList = workOrderList
                // The adapter gets the new list and is told that everything changed, since the
                // sort may have moved every row.
                fragment.workOrderAdapter?.notifyDataSetChanged()

                fragment.tvNoWorkorder?.visibility = View.GONE
                fragment.rvWorkOrder?.visibility = View.VISIBLE
            }
            workOrderResponse.instanceState is STATE.ERROR -> {

                if (workOrderResponse.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()
                        ?.observe(fragment.viewLifecycleOwner, WorkOrderListTokenRetryObserver(this))
                }
               else {
                   // The loader is hidden only on a non-401 error. During the token retry it stays
                   // visible.
                   fragment.imgLoadWorkOrder?.visibility = View.GONE
                   ToastUtil.showSnackbar(fragment.requireView(), fragment.getString(R.string.api_failure_message), Snackbar.LENGTH_SHORT)
               }
            }
            workOrderResponse.instanceState is STATE.LOADING -> {
                // Only the image is loaded here; this branch does not change the loader's
                // visibility.
                Glide.with(fragment.requireContext()).load(R.drawable.cortix_logo).into(fragment.imgLoadWorkOrder!!)
            }
        }

    }
}
