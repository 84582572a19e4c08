package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

// Retries the delete once the token refresh has delivered a value.
class UserServiceRecommendationDeleteRetryObserver(private val owner: UserServiceRecommendationDeleteObserver<*>) :
    Observer<String?> {
    override fun onChanged(data: String?) {
        // Ignores the "LOADING" marker, null and empty values. Any other value retries the
        // recommendation delete.
        if (data != "LOADING" && data != null && data.length > 0) {
            owner.fragment.onUserServiceRecommendationDeleteClicked(owner.pos)
        }
    }
}
