/*
 * Holds the site-search screen's state and sends its requests to a SiteSearchRepository, which
 * init must create before any repository-backed call. Searches and cached-site lookups each return
 * a new LiveData that starts in LOADING and is then updated by a repository callback to ERROR,
 * NO_DATA or DATA_PRESENT. Only the latest searchSite callback stays live, because each new search
 * or cache lookup discards the previous one so its late answer is dropped. The chosen filter and a
 * default result list are also kept here across calls for the screen.
 */
package com.brivono.cortixportfolio.sitesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import apiManager.repository.NetworkError
import apiManager.repository.SiteSearchResponse
import apiManager.repository.impl.ApiConfig
import apiManager.repository.impl.DriverFactory
import apiManager.repository.impl.SearchKeyOptions
import apiManager.repository.impl.SiteSearchOptionsKeyHelper
import apiManager.repository.impl.SiteSearchRepository

import com.brivono.cortix.commonresources.base.model.UIResponseModel

import models.STATE
import models.SiteSearchModel

class SearchSiteViewModel : ViewModel() {

    /**
     * Null means no filter has been chosen yet; passed to
     * SiteSearchHelper.prepareSiteSearchFilterData, null makes it build fresh lists with only All
     * selected.
     */
    var selectedFilterData: SiteSearchHelper.SiteSearchFilterData? = null
    private var defaultSiteResponseData: List<SiteSearchModel>? = null
    /**
     * lateinit, so every method that uses the repository throws
     * UninitializedPropertyAccessException until init has run.
     */
    private lateinit var siteSearchRepository: SiteSearchRepository

    /**
     * Callback of the most recent searchSite; null until the first search, and never reset after a
     * discard.
     */
    private var queryResult: QueryResult? = null

    /**
     * Mutates and reposts the single uiResponseData it was given, using postValue, so the
     * repository may answer from any thread.
     */
    class QueryResult(private var siteSearchLiveData: MutableLiveData<UIResponseModel<List<SiteSearchModel>>>, private var uiResponseData: UIResponseModel<List<SiteSearchModel>>) : SiteSearchResponse {
        /**
         * One-way flag; once set, both callbacks return without touching the LiveData.
         */
        private var isDiscard: Boolean = false

        fun discard() {
            isDiscard = true
        }

        override fun failure(error: NetworkError) {
            if (isDiscard) {
                return
            }
            uiResponseData.result = null
            uiResponseData.state = STATE.ERROR(error)

            siteSearchLiveData.postValue(uiResponseData)
        }

        override fun success(result: List<SiteSearchModel>) {
            if (isDiscard) {
                return
            }

            // An empty list still becomes the result, so observers see NO_DATA with an empty list
            // rather than null.
            if (result.isEmpty()) {
                uiResponseData.state = STATE.NO_DATA()
            } else {
                uiResponseData.state = STATE.DATA_PRESENT()
            }

            uiResponseData.result = result
            siteSearchLiveData.postValue(uiResponseData)
        }

    }

    /**
     * Calling this again replaces the repository; an earlier QueryResult still holds and may post
     * to its old LiveData.
     */
    fun init(apiConfig: ApiConfig, driverFactory: DriverFactory) {
        siteSearchRepository = SiteSearchRepository(apiConfig, driverFactory)

    }

    /**
     * Answers synchronously with NO_DATA and an empty list, without waiting for or wrapping the
     * result in LiveData.
     */
    fun deleteAllCachedSites(): UIResponseModel<List<SiteSearchModel>> {
        val uiResponse = UIResponseModel<List<SiteSearchModel>>()
        siteSearchRepository.deleteCachedSites()
        uiResponse.state = STATE.NO_DATA()
        uiResponse.result = emptyList()
        return uiResponse
    }

    fun getCahchedSites(): LiveData<UIResponseModel<List<SiteSearchModel>>> {
        // Stops a pending search from posting into its LiveData once the screen switches to cached
        // sites.
        queryResult?.discard()
        val siteSearchLiveData = MutableLiveData<UIResponseModel<List<SiteSearchModel>>>()
        val uiResponse = UIResponseModel<List<SiteSearchModel>>()
        uiResponse.state = STATE.LOADING()
        siteSearchLiveData.value = uiResponse

        // These callbacks assign value directly instead of posting, so the repository must invoke
        // them on the main thread; they also cannot be discarded.
        val siteSearchResponse: SiteSearchResponse = object : SiteSearchResponse {
            override fun failure(error: NetworkError) {
                uiResponse.state = STATE.ERROR(error)
                uiResponse.result = null
                siteSearchLiveData.value = uiResponse
            }

            override fun success(result: List<SiteSearchModel>) {
                uiResponse.result = result
                if (result.isEmpty()) {
                    uiResponse.state = STATE.NO_DATA()
                } else {
                    uiResponse.state = STATE.DATA_PRESENT()
                }
                siteSearchLiveData.value = uiResponse

            }

        }
        siteSearchRepository.getCachedResult(siteSearchResponse)
        return siteSearchLiveData
    }

    fun cacheSite(siteSearchModel: SiteSearchModel) {
        siteSearchRepository.cacheSite(siteSearchModel)
    }

    fun deleteSearchCachedSite(siteSearchModel: SiteSearchModel) {
        siteSearchRepository.deleteSite(siteSearchModel)
    }

    fun searchSite(query: String, searchBy: String): LiveData<UIResponseModel<List<SiteSearchModel>>> {
        val siteSearchLiveData = MutableLiveData<UIResponseModel<List<SiteSearchModel>>>()
        val uiResponse = UIResponseModel<List<SiteSearchModel>>()
        uiResponse.state = STATE.LOADING()
        siteSearchLiveData.value = uiResponse
        // Discarding first keeps a slower earlier search from updating the LiveData the screen may
        // still observe after this new search starts.
        queryResult?.discard()
        queryResult = QueryResult(siteSearchLiveData, uiResponse)

        // The repository takes searchBy before query, the reverse of this method's parameter
        // order.
        siteSearchRepository.searchForSite(searchBy, query, queryResult!!)
        return siteSearchLiveData
    }


    /**
     * Parses jsonString with a new helper on every call; nothing is cached between calls.
     */
    fun getSearchOptions(jsonString: String): List<SearchKeyOptions> {
        val searchKeyHelper = SiteSearchOptionsKeyHelper()
        searchKeyHelper.initialize(jsonString)
        return searchKeyHelper.searchKeyOptions
    }

    fun getDefaultSiteResponseData(): List<SiteSearchModel>? {
        return defaultSiteResponseData
    }

    fun setDefaultSiteResponseData(siteSearchResponseData: List<SiteSearchModel>?) {
        defaultSiteResponseData = siteSearchResponseData
    }

    /**
     * Writes straight into the repository's ApiConfig, so init must already have run.
     */
    fun updateToken(token: String) {
        siteSearchRepository.apiConfig.token = token
    }
}
