package repository.paifeedback

import models.networking.NetworkError
import models.pai.RecommendationForCodeResponse

/**
 * Outcome of getRecommCodesForRecommCategory; on success it delivers the codes response.
 */
interface IRecommendationCodeResultCallback {
    fun onSuccess(recommendationCodeResponse: RecommendationForCodeResponse)
    fun onFailure(error: NetworkError)
}
