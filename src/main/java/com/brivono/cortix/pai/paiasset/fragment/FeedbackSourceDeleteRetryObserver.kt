package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

// Retries the delete once the token refresh has delivered a value.
class FeedbackSourceDeleteRetryObserver(private val owner: FeedbackSourceDeleteObserver) :
    Observer<String?> {
    override fun onChanged(data: String?) {
        // Skips the "LOADING" marker, null and empty values. Any other value re-runs the delete
        // for the same position.
        if (data != "LOADING" && data != null && data.length > 0) {
            owner.fragment.onFeedbackSourceDeleteClicked(owner.pos)
        }
    }
}
