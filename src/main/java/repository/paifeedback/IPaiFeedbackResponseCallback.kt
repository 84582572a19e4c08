package repository.paifeedback

import models.networking.NetworkError
import models.pai.feedback.PaiFeedbackResponse

/**
 * Shared by createFeedback and getFeedback; the success response may be null.
 */
interface IPaiFeedbackResponseCallback {
    fun onSuccess(response: PaiFeedbackResponse?)
    fun onFailure(error: NetworkError)
}
