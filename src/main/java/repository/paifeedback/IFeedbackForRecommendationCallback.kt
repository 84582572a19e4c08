/*
 * Callback for updateFeedbackForRecommendation: the resulting RecommendationFeedback, or a
 * NetworkError.
 */
package repository.paifeedback

import models.networking.NetworkError
import models.pai.RecommendationFeedback

interface IFeedbackForRecommendationCallback {
    fun onSuccess(feedback: RecommendationFeedback)
    fun onFailure(error: NetworkError)
}
