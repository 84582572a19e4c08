/*
 * Opens the add-feedback-source bottom sheet on a click. It hands the sheet the fragment's current
 * feedback sources and passes any source the user adds back to the fragment.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View
import com.brivono.cortix.pai.paiasset.AddFeedbackSourceFragment
import models.pai.feedback.PaiFeedback

class AddFeedbackSourceClickListener(val fragment: AssetPaiFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val instance = AddFeedbackSourceFragment.getInstance()
        // A null source list is passed on as an empty list.
        instance.setData(
            fragment.feedbackSourcesList ?: listOf(),
            object : AddFeedbackSourceFragment.IAddFeedbackSourceListener {
                override fun onFeedbackAdded(feedbackSource: PaiFeedback) {
                    fragment.addFeedbackSource(feedbackSource)
                }

            })
        instance
            .show(fragment.childFragmentManager, "bottom sheet feedbac src")
    }
}
