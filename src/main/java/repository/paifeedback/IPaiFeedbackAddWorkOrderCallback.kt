/*
 * Callback for addWorkOrder: a list of WorkOrder on success, or a NetworkError.
 */
package repository.paifeedback

import models.networking.NetworkError
import models.pai.feedback.WorkOrder

interface IPaiFeedbackAddWorkOrderCallback {
    fun onSuccess(feedbacks: List<WorkOrder>)
    fun onFailure(error: NetworkError)
}
