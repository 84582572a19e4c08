/*
 * Shared by all four delete calls; success carries only a raw response string.
 */
package repository.paifeedback

import models.networking.NetworkError

interface IPaiFeedbackDeleteResponseCallback {
    fun onSuccess(response: String)
    fun onFailure(error: NetworkError)
}
