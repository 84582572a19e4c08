/*
 * Replays updateRecommendationStatus with the paiId, feedback and position saved in the failed
 * RecommendationStatusObserver. It does so once the token LiveData emits a value other than
 * "LOADING", null or empty.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

internal class RecommendationStatusRefreshObserver (private val observer: RecommendationStatusObserver) :
    Observer<String> {
    override fun onChanged(refreshToken: String?) {
        if (refreshToken != "LOADING" && refreshToken != null && refreshToken.isNotEmpty()) {
            observer.fragment.updateRecommendationStatus(
                observer.paiId, observer.recommendationFeedback, observer.pos
            )
        }
    }

}
