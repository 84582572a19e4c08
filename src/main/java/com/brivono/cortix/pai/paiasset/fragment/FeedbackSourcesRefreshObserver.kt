/*
 * Repeats getFeedbackSources after a token refresh emits a value that is neither "LOADING" nor
 * empty.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class FeedbackSourcesRefreshObserver (private val parent: FeedbackSourcesObserver): Observer<String> {
    override fun onChanged(token: String?) {

        if (token != "LOADING" && !token.isNullOrEmpty()) {
            parent.fragment.getFeedbackSources()
        }

    }

}
