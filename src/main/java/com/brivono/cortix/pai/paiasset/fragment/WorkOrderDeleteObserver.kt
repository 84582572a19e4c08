/*
 * Applies the result of deleting one work order to the fragment, in the same way as the
 * recommendation delete flow. On success, the feedback response in temp's element becomes the
 * fragment's cached response, workOrderList becomes the adapter's list, and pos is reported as
 * removed. An emptied list shows the no-work-order text and asks the fragment to check for an
 * empty response. A "401" error refreshes the token, and WorkOrderRefreshObserver repeats the
 * delete at pos. Other errors hide the loader and show a snackbar.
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
import models.pai.feedback.WorkOrder

class WorkOrderDeleteObserver<T>(var fragment: AssetPaiFragment,
                                     private var temp: Ref.ObjectRef<*>,
                                     private var workOrderList: MutableList<T>,
                                     var pos: Int):Observer<UIResponseModel<String>>{

    override fun onChanged(it: UIResponseModel<String>?) {
        when (it?.instanceState) {
            is STATE.DATA_PRESENT -> {
                fragment.imgLoadWorkOrder?.visibility = View.GONE
                fragment.paiFeedbackResponse?.response = temp.element as PaiFeedbackResponse?
                fragment.workOrderAdapter?.let { adapter ->
                    adapter.run {
                        // The labelled this tells the observer's list apart from the adapter's
                        // property of the same name; without it, the adapter's list would be
                        // assigned to itself.
                        this.workOrderList = this@WorkOrderDeleteObserver.workOrderList as List<WorkOrder>
                    }
                }
                fragment.workOrderAdapter?.notifyItemRemoved(pos)

                // The list is checked after the adapter update, so the empty state matches what
                // the adapter now shows.
                if (workOrderList.isEmpty()) {
                    fragment.updateIfPaiResponseIsEmpty()
                    fragment.tvNoWorkorder?.visibility = View.VISIBLE
                    fragment.rvWorkOrder?.visibility = View.GONE
                } else {
                    fragment.tvNoWorkorder?.visibility = View.GONE
                    fragment.rvWorkOrder?.visibility = View.VISIBLE
                }
            }
            is STATE.NO_DATA -> {
                fragment.imgLoadWorkOrder?.visibility = View.GONE
            }
            is STATE.ERROR -> {

                if (it.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()?.observe(
                        fragment.viewLifecycleOwner,
                        WorkOrderRefreshObserver(this)
                    )
                } else {
                    fragment.imgLoadWorkOrder?.visibility = View.GONE
                    ToastUtil.showSnackbar(
                        fragment.requireView(),
                        fragment.getString(R.string.api_failure_message),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
            is STATE.LOADING -> {
                // Unlike the recommendation flow, the empty-state text is left as it is while
                // loading.
                Glide.with(fragment.requireContext())
                    .load(R.drawable.cortix_logo)
                    .into(fragment.imgLoadWorkOrder!!)
            }
        }
    }
}
