/*
 * Callback for updateNoIssuesFound; success carries only a raw response string.
 */
package repository.paifeedback

import models.networking.NetworkError

interface IPaiFeedbackPatchResponseCallback {
    fun onSuccess(response: String)
    fun onFailure(error: NetworkError)
}
