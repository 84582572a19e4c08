/*
 * Retries the work order delete at the parent's stored position after a token refresh emits a
 * non-empty value other than "LOADING".
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class WorkOrderRefreshObserver(private val parent: WorkOrderDeleteObserver<*>) :
    Observer<String> {

    override fun onChanged(it: String?) {
        when (it) {
            "LOADING" -> {}
            else -> {
                if ((it?.length ?: 0) > 0) {
                    parent.fragment.onWorkOrderDeleteClicked(parent.pos)
                }
            }
        }
    }
}
