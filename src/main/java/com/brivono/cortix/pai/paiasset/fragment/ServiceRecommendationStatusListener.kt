/*
 * Adapts the fragment's onServiceRecommendationStatusChanged into a (Recommendation, Int) -> Unit
 * callback and passes both arguments through unchanged.
 */
package com.brivono.cortix.pai.paiasset.fragment

import models.pai.Recommendation

class ServiceRecommendationStatusListener(private val fragment: AssetPaiFragment) :
    (Recommendation, Int) -> Unit {
    override fun invoke(recommendation: Recommendation, status: Int) {
        fragment.onServiceRecommendationStatusChanged(recommendation, status)
    }
}
