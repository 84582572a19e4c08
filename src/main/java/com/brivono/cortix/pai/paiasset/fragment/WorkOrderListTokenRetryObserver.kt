/*
 * Calls fragment.addWorkOrder with the outer observer's workOrder on each non-null, non-empty
 * string other than LOADING.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class WorkOrderListTokenRetryObserver(private val outer: WorkOrderObserver) : Observer<String> {
    override fun onChanged(response: String?) {
        if (response != "LOADING" && response != null && response.isNotEmpty()) {
            outer.fragment.addWorkOrder(outer.workOrder)
        }
    }
}
