/*
 * Once a refreshed token is neither "LOADING" nor empty, requests the categories again for the
 * parent's asset category.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class RecommendationCategoriesRefreshObserver (private val parent: RecommendationCategoriesObserver): Observer<String> {
    override fun onChanged(token: String?) {

        if (token != "LOADING" && !token.isNullOrEmpty()) {
            parent.fragment.getRecommendationCategories(parent.assetCategory)
        }

    }

}
