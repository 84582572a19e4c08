/*
 * Callback for a request: a raw response string on success, otherwise a NetworkError.
 */
package network

import models.networking.NetworkError

interface ApiResultCallback {
    fun onSuccess(response: String)
    fun onFailure(error: NetworkError)
}
