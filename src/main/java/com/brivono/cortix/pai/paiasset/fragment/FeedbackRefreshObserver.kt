/*
 * Re-runs the feedback request once a token refresh emits a usable token.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class FeedbackRefreshObserver (private val parent: FeedbackObserver): Observer<String> {
    override fun onChanged(token: String?) {

        if (token != "LOADING" && !token.isNullOrEmpty()) {
            parent.fragment.getFeedback()
        }

    }

}
