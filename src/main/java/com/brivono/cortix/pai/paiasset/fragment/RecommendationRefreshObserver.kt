/*
 * Retries an add started by AddRecommendationObserver. After the token refresh emits a non-empty
 * value other than LOADING, it calls onAddRecommendationClicked with that observer's
 * recommendation.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class RecommendationRefreshObserver(val observer: AddRecommendationObserver) : Observer<String?> {
    override fun onChanged(accessToken: String?) {
        if (accessToken != "LOADING") {
            if (accessToken != null && accessToken.isNotEmpty()) {
                // Retry again with latest access token
                observer.fragment.onAddRecommendationClicked(observer.userRecommendation)
            }
        }


    }

}
