/*
 * Callback for addUserComment: a list of UserComment on success, or a NetworkError.
 */
package repository.paifeedback

import models.networking.NetworkError
import models.pai.feedback.UserComment

interface IPaiFeedbackAddCommentsCallback {
    fun onSuccess(feedbacks: List<UserComment>)
    fun onFailure(error: NetworkError)
}
