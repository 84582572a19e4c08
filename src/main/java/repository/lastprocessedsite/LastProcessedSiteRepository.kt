/*
 * Passes last-processed-site requests straight to one cloud repository, created once from the
 * constructor's details.
 */
package repository.lastprocessedsite

class LastProcessedSiteRepository(private val apiRequestDetails: ApiRequestDetails) {
    private var cloudRepository: LastProcessedSiteCloudRepository =
        LastProcessedSiteCloudRepository(apiRequestDetails)

    /**
     * Returns Unit; the site result arrives only through the callback.
     */
    fun getLastProcessedSite(
        lastProcessedSiteResultCallback: LastProcessedSiteResultCallback
    ) =
        cloudRepository.getLastProcessedSite(
            lastProcessedSiteResultCallback
        )
}
