/*
 * Opens the add-work-order bottom sheet on click, giving it the fragment's work statuses and a
 * callback for new orders.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View
import com.brivono.cortix.pai.paiasset.AddWorkOrderFragment

class AddWorkOrderClickListener(val fragment: AssetPaiFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val instance = AddWorkOrderFragment.getInstance()
        // A null status list is passed as an empty list.
        instance.setData(fragment.workStatusList ?: listOf(), AssetPaiFragmentWorkOrderListener(this))
        instance.show(
            fragment.childFragmentManager,
            "workorder bottomsheet dialog"
        )
    }
}
