/*
 * Calls addWorkOrder again with the outer observer's work order on each non-null, non-empty string
 * other than LOADING.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class WorkOrderTokenRetryObserver(private val outer: WorkOrderModelObserver) : Observer<String> {
    override fun onChanged(response: String?) {
        if (response != "LOADING" && response != null && response.isNotEmpty()) {
            outer.fragment.addWorkOrder(outer.workOrder)
        }
    }
}
