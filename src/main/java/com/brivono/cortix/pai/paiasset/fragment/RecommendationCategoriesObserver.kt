/*
 * Loads the recommendation categories for one asset category into fragment.recomCategoryList. Only
 * DATA_PRESENT and 401 errors are acted on. Any other error, LOADING or NO_DATA leaves the list as
 * it was, with nothing shown to the user.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

import com.brivono.cortix.pai.UIResponseModel

import java.util.ArrayList

import models.STATE
import models.pai.RecommendationCategoryDetails

/**
 * assetCategory is kept so the refresh observer can repeat the same request.
 */
class RecommendationCategoriesObserver  (val fragment: AssetPaiFragment, val assetCategory: String)  : Observer<UIResponseModel<List<RecommendationCategoryDetails>>> {
    override fun onChanged(recommendationCategories: UIResponseModel<List<RecommendationCategoryDetails>>) {

        if(recommendationCategories.instanceState is STATE.DATA_PRESENT){
            // A fresh list is assigned on each success, so references to the previous list keep
            // their old contents.
            fragment.recomCategoryList = ArrayList()
            fragment.recomCategoryList?.clear()
            fragment.recomCategoryList?.addAll(
                recommendationCategories.response!!
            )
        }
        else if (recommendationCategories.instanceState is STATE.ERROR ){
            // The retry runs through RecommendationCategoriesRefreshObserver, which calls
            // getRecommendationCategories again with this observer's assetCategory.
            if (recommendationCategories.errorMessage?.contains("401") == true) {
                fragment.viewModel?.refreshToken()
                    ?.observe(fragment.viewLifecycleOwner, RecommendationCategoriesRefreshObserver(this))
            }

        }
    }
}
