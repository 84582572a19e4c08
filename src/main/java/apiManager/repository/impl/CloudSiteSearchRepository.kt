/*
 * Searches a remote site API and returns the results through a SiteSearchResponse callback, while
 * the cache operations of ISiteSearchRepository do nothing or fail at once. searchForSite launches
 * a coroutine that builds a fresh HttpClient, sends one GET using the configured base URL,
 * version, token, language and group, then decodes the JSON body. The decoded site list is
 * filtered and flattened so that each entry holds exactly one subscription before it goes to
 * response.success. Each success or failure callback runs on Dispatchers.Main.
 */
package apiManager.repository.impl

import apiManager.repository.ISiteSearchRepository
import apiManager.repository.NetworkError
import apiManager.repository.SiteSearchResponse
import io.ktor.client.HttpClient
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.timeout
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import models.SiteSearchAPIResponse
import models.SiteSearchModel

class CloudSiteSearchRepository constructor(val config: ApiConfig) : ISiteSearchRepository {


    override fun deleteSite(siteInfo: SiteSearchModel) {
        //DO Nothing
    }

    override fun cacheSite(siteInfo: SiteSearchModel) {
        //DO Nothing
    }

    /**
     * Callers asking for cached results always get a failure with code 4001.
     */
    override fun getCachedResult(response: SiteSearchResponse) {
        response.failure(NetworkError(4001, "Not Implemented"))

    }

    override fun deleteCachedSites()  = Unit


    override fun searchForSite(searchBy: String, query: String, response: SiteSearchResponse) {

        // The work runs in GlobalScope, so it is not tied to the caller's lifecycle and this
        // method returns before the request finishes.
        GlobalScope.launch {
            try {
                // A new client is built for each search and closed in the finally block right
                // after the GET, whether the call succeeds or throws.
                val client = HttpClient {
                    install(HttpTimeout.Feature) {
                        requestTimeoutMillis = 180000L
                        socketTimeoutMillis = 180000L
                        connectTimeoutMillis = 180000L
                    }
                }
                val httpResponse = try { client.get<HttpResponse>("${config.baseURL}/${config.version}/sites/search") {
                    headers.append("authorization", config.token)
                    headers.append("accept-language", config.language)
                    parameter(searchBy, query)
                    parameter("groups", config.group)
                    parameter("includeSubscription",true)
                    Logger().logString("Setting timeout")

                    // This call's request timeout is raised to 240 seconds, above the 180 seconds
                    // set on the client; the connect and socket limits stay at 180 seconds.
                    timeout {
                        this.requestTimeoutMillis = 240000L
                    }

                } } finally {
                    client.close()
                }
                // Any status other than 200, including other 2xx codes, is reported as a failure
                // with the HTTP status code and description.
                if (httpResponse.status.value == 200) {
                    try {

                        // A decoding error falls into the catch below and is reported with code
                        // 4001 and the exception message.
                        val format = Json { isLenient = true; ignoreUnknownKeys = true }
                        val data: SiteSearchAPIResponse =
                            format.decodeFromString(httpResponse.readText())
                         // Sites with no subscription are dropped from the result entirely.
                         data.sites?.removeAll { it.subscriptions.isEmpty() }
                        // Sites with several subscriptions are split into one entry per subscription
                        val listToRemove = mutableListOf<SiteSearchModel>()
                        data.sites?.forEach {
                            if(it.subscriptions.size > 1){
                                // Example: a site with subscriptions [A, B, C] yields copies
                                // holding [B] and [C], collected here, while the original is cut
                                // down to [A] below.
                                it.subscriptions.forEachIndexed { index, siteSearchSubscription ->
                                   if(index != 0){
                                       val newSite = it.copy()
                                       newSite.subscriptions = listOf(siteSearchSubscription)
                                       listToRemove.add(newSite)
                                   }
                                }
                                it.subscriptions = listOf(it.subscriptions.first())

                            }

                        }
                        // The copies are appended after the loop, so they land at the end of the
                        // list rather than beside their source site.
                        data.sites?.addAll(listToRemove)
                        withContext(Dispatchers.Main) {
                            // A null site list is delivered as an empty list.
                            response.success(data.sites ?: emptyList())
                        }
                    } catch (ex: Exception) {
                        withContext(Dispatchers.Main) {
                            response.failure(NetworkError(4001, ex.message ?: ""))
                        }
                    }

                } else {
                    withContext(Dispatchers.Main) {
                        response.failure(NetworkError(httpResponse.status.value, httpResponse.status.description))
                    }
                }
            } catch (ex: Exception) {
                // Network, timeout and client errors land here and are reported with code 1001,
                // with a generic message when the exception has none.
                Logger().logString("Exception :${ex.message}")
                withContext(Dispatchers.Main) {
                    response.failure(NetworkError(1001, ex.message ?: "Something went wrong"))
                }

            }
        }

    }
}
