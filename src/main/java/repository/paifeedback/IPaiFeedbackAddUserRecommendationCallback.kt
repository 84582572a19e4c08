/*
 * Callback for addUserRecommendation: a list of UserRecommendation on success, or a NetworkError
 * on failure.
 */
package repository.paifeedback

import models.networking.NetworkError
import models.pai.feedback.UserRecommendation

interface IPaiFeedbackAddUserRecommendationCallback {
    fun onSuccess(feedbacks: List<UserRecommendation>)
    fun onFailure(error: NetworkError)
}
