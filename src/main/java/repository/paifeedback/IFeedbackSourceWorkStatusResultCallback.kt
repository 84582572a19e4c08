/*
 * One callback shape, a list of ValueIdData, shared by getFeedbackResources and getWorkStatus.
 */
package repository.paifeedback

import models.networking.NetworkError
import models.pai.feedback.ValueIdData

interface IFeedbackSourceWorkStatusResultCallback {
    fun onSuccess(items: List<ValueIdData>)
    fun onFailure(error: NetworkError)
}
