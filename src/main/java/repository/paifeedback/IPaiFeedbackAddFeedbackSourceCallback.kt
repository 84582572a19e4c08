/*
 * Callback for addFeedbackSource: a list of PaiFeedback on success, or a NetworkError.
 */
package repository.paifeedback

import models.networking.NetworkError
import models.pai.feedback.PaiFeedback

interface IPaiFeedbackAddFeedbackSourceCallback {
    fun onSuccess(value: List<PaiFeedback>)
    fun onFailure(error: NetworkError)
}
