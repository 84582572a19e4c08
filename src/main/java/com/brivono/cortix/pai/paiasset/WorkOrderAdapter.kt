/*
 * Shows work orders in a RecyclerView, one row each with the id, the status display name and a
 * creation date formatted by DateUtil. When the layout has a delete icon, tapping it passes the
 * row's current adapter position to onWorkOrderDeleteClicked. Removing the item and notifying the
 * adapter is left to the caller, which owns workOrderList.
 */
package com.brivono.cortix.pai.paiasset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.pai.R
import models.pai.feedback.WorkOrder

/**
 * workOrderList is a var that getItemCount reads directly, so replacing it needs a notify call
 * before the rows refresh.
 */
class WorkOrderAdapter(var workOrderList: List<WorkOrder>,val onWorkOrderDeleteClicked:(Int) -> Unit): RecyclerView.Adapter<WorkOrderAdapter.WorkOrderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkOrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_work_order, parent, false)
        return WorkOrderViewHolder(view)
    }

    override fun getItemCount() = workOrderList.size

    override fun onBindViewHolder(holder: WorkOrderViewHolder, position: Int) {
        val workOrder = workOrderList[position]
        holder.tvWorkOrderId.text = workOrder.woId
        // A null status or a null dn shows as an empty string.
        holder.tvWorkOrderStatus.text = workOrder.sts?.dn ?: ""
        // The date text comes entirely from DateUtil, which receives woCreateDate and an empty
        // string.
        holder.tvDate.text = DateUtil.getDateTimeFromMilliSeconds(workOrder.woCreateDate, "")
        // The safe call means a layout without img_delete_work_order gets no listener, so its rows
        // cannot trigger a delete.
        holder.imgDelete?.setOnClickListener {
            onWorkOrderDeleteClicked(holder.adapterPosition )
        }
    }

    class WorkOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWorkOrderId: CustomContentTextView = itemView.findViewById(R.id.tv_work_id)
        val tvWorkOrderStatus: CustomContentTextView = itemView.findViewById(R.id.tv_work_status)
        val tvDate: CustomContentTextView = itemView.findViewById(R.id.tv_work_date)
        /**
         * findViewById returns null when the inflated layout has no view with this id, so the
         * field is nullable.
         */
        val imgDelete: ImageView? = itemView.findViewById(R.id.img_delete_work_order)
    }
}
