/*
 * Calls addFeedbackSource again for the outer observer's feedback on each non-null, non-empty
 * string other than LOADING.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class FeedbackSourceListTokenRetryObserver(private val outer: FeedbackSourceListObserver) : Observer<String> {
    override fun onChanged(response: String?) {
        if (response != "LOADING" && response != null && response.isNotEmpty()) {
            outer.fragment.addFeedbackSource(outer.feedback)
        }
    }
}
