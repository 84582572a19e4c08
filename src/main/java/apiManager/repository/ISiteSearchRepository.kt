/*
 * Declares the site search contract, where every search or cached read answers through a
 * SiteSearchResponse callback instead of returning a value.
 */
package apiManager.repository

import models.SiteSearchModel

interface ISiteSearchRepository {
    fun searchForSite(searchBy: String, query: String, response: SiteSearchResponse)
    fun cacheSite(siteInfo: SiteSearchModel)
    fun getCachedResult(response: SiteSearchResponse)
    fun deleteSite(siteInfo: SiteSearchModel)
    fun deleteCachedSites()
}
