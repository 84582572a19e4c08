/*
 * Passes a work order created in the add-work-order sheet to addWorkOrder on the fragment held by
 * the click listener.
 */
package com.brivono.cortix.pai.paiasset.fragment

import com.brivono.cortix.pai.paiasset.AddWorkOrderFragment
import models.pai.feedback.WorkOrder

class AssetPaiFragmentWorkOrderListener(private val clickListener: AddWorkOrderClickListener) :
    AddWorkOrderFragment.IAddWorkOrderListener {
    override fun onWorkerAdded(workOrder: WorkOrder) {
        clickListener.fragment.addWorkOrder(workOrder)
    }
}
