/*
 * Callback that receives either a list of site models or a NetworkError.
 */
package apiManager.repository

import models.SiteSearchModel

interface SiteSearchResponse {
    fun success(list: List<SiteSearchModel>)
    fun failure(error: NetworkError)
}
