/*
 * Combines two repositories behind one ISiteSearchRepository: cache writes, deletes and cached
 * reads go to the local repository built with the driver factory, while site searches go to the
 * cloud repository. Results are passed back through wrapping callbacks to the caller's response.
 */
package apiManager.repository.impl

import apiManager.repository.ISiteSearchRepository
import apiManager.repository.NetworkError
import apiManager.repository.SiteSearchResponse
import models.SiteSearchModel

class SiteSearchRepository(
    val apiConfig: ApiConfig,
    private val driverFactory: DriverFactory
) :
    ISiteSearchRepository {

    /**
     * Both delegates are created once per instance and share the same apiConfig.
     */
    private val cloudSiteRepository: ISiteSearchRepository =
        CloudSiteSearchRepository(apiConfig)
    private val localSiteRepository: ISiteSearchRepository =
        LocalSiteSearchRepository(apiConfig, driverFactory)

    override fun cacheSite(siteInfo: SiteSearchModel) {
        localSiteRepository.cacheSite(siteInfo)
    }

    override fun deleteCachedSites() {
        localSiteRepository.deleteCachedSites()
    }

    override fun deleteSite(siteInfo: SiteSearchModel) {
        localSiteRepository.deleteSite(siteInfo)
    }

    override fun getCachedResult(response: SiteSearchResponse) {
        localSiteRepository.getCachedResult(object : SiteSearchResponse {
            override fun success(result: List<SiteSearchModel>) {
                response.success(result)
            }

            // Failures from the local cache are dropped here, so the caller's response receives no
            // callback when a cached read fails.
            override fun failure(error: NetworkError) {
            }

        })
    }

    /**
     * searchBy and query go straight to the cloud repository, and its results are passed through
     * without being cached locally.
     */
    override fun searchForSite(searchBy: String, query: String, response: SiteSearchResponse) {
        cloudSiteRepository.searchForSite(searchBy, query, object : SiteSearchResponse {
            override fun failure(error: NetworkError) {
                response.failure(error)
            }

            override fun success(result: List<SiteSearchModel>) {
                response.success(result)
            }

        })
    }
}
