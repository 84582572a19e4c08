package repository.paifeedback

import models.networking.NetworkError
import models.pai.RecommendationCategoryDetails

/**
 * Outcome of getRecommendationCategories; on success it delivers the category details list.
 */
interface IRecommendationCategoriesResultCallback {
    fun onSuccess(recommendationCategories: List<RecommendationCategoryDetails>)
    fun onFailure(error: NetworkError)
}
