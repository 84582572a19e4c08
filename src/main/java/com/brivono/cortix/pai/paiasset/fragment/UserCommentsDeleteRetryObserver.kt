package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

// Retries the delete once the token refresh has delivered a value.
class UserCommentsDeleteRetryObserver(private val owner: UserCommentsDeleteObserver) :
    Observer<String?> {
    override fun onChanged(data: String?) {
        // Skips the "LOADING" marker, null and empty values. Any other value retries the comment
        // delete.
        if (data != "LOADING" && data != null && data.length > 0) {
            owner.fragment.onUserCommentsDeleteClicked(owner.pos)
        }
    }
}
