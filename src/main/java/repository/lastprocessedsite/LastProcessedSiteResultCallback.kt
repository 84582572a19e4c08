/*
 * Receives the parsed last-processed-site response, or a NetworkError when the request or parsing
 * fails.
 */
package repository.lastprocessedsite

import models.networking.NetworkError
import models.site.LastProcessedSiteResponse

interface LastProcessedSiteResultCallback {
    fun onSuccess(response: LastProcessedSiteResponse)
    fun onFailure(error: NetworkError)
}
