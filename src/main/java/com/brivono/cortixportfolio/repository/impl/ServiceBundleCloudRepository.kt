/*
 * Fetches service bundle data through an INetworkProvider and reports it via ResponseCallback.
 * getServiceBundle posts a JSON body built from the user group and the current hour, then hands
 * the parsed ServiceBundleCollection to the callback. loadServiceBundleTemplates fetches templates
 * for each bundle, attaches them to that bundle and reports the bundle. Each fetch wraps the
 * provider's callback in suspendCoroutine so a GlobalScope coroutine can await it. Network errors
 * are never thrown: they come back through onSuccess as a collection whose instanceState is
 * STATE.ERROR.
 */
package com.brivono.cortixportfolio.repository.impl

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.commonresources.utils.utils.ResponseCallback
import com.brivono.cortixportfolio.repository.IServiceBundleRepository
import com.brivono.cortixportfolio.util.UrlUtil
import interfaces.network.android.INetworkProvider
import apiManager.ServiceBundleApiManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.comparisons.compareValues
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import models.STATE
import models.ServiceBundle
import models.ServiceBundleCollection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * apiConfiguration supplies the base URL, version and headers for both request types; the class
 * keeps no other state.
 */
class ServiceBundleCloudRepository(
    private val networkProvider: INetworkProvider,
    private val apiConfiguration: ApiConfig
) : IServiceBundleRepository {

    class RequestHelpers {
        companion object {
            /**
             * Builds the "__cct.default" hierarchy entry in the same shape getGroupDefaultJSON
             * uses for the group: a one-element "set" array and "range" false.
             */
            fun getCurrentTimeDefaultJSON(): JSONObject {
                // Current date and hour in the default time zone.
                val dateString = SimpleDateFormat("dd-MM-yyyy/HH").let {
                    // HH is the 24-hour field, so 02:00 and 14:00 produce different hour text.
                    it.format(Date())
                }

                return JSONArray()
                    .apply {
                        put(dateString)
                    }.let {
                        JSONObject()
                            .apply {
                                put("set", it)
                                put("range", false)
                            }
                    }
            }
        }
    }

    /**
     * For group "admins" the body holds type "summaryTile", namespace "dscommon" and a
     * "hierarchies" object in which "Groups.default" is {"set":["admins"],"range":false} and
     * "__cct.default" carries the current hour text in the same form, so the body for one group
     * changes every hour.
     */
    private fun generateBodyForServiceBundleRequest(group: String): String {
        val requestBody = JSONObject()

        try {
            requestBody.put("type", "summaryTile")
            requestBody.put("namespace", "dscommon")

            val hierarchies = JSONObject()
            hierarchies.put(
                "Groups.default",
                getGroupDefaultJSON(group)
            )
            hierarchies.put(
                "__cct.default",
                RequestHelpers.getCurrentTimeDefaultJSON()
            )

            requestBody.put("hierarchies", hierarchies)
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
            // On a JSON failure the trace is printed and an empty string is returned, which
            // fetchServiceBundle still posts as the body.
            return ""
        }

        return requestBody.toString()
    }

    private fun getGroupDefaultJSON(group: String): JSONObject {
        val groupArrayJSON = JSONArray()
        groupArrayJSON.put(group)

        val groupDefaultJSON = JSONObject()
        groupDefaultJSON.put("set", groupArrayJSON)
        groupDefaultJSON.put("range", false)

        return groupDefaultJSON
    }


    /**
     * Pull latest service bundles data from the cloud.
     */
    private suspend fun fetchServiceBundle(userGroup: String): ServiceBundleCollection {

        // Suspends until the provider calls back; exactly one of onFailure or onSuccess must fire,
        // and only once, because resuming the same continuation twice throws
        // IllegalStateException.
        return suspendCoroutine { continuation ->
            val url =
                UrlUtil.generateUrlForServiceBundle(apiConfiguration.baseUrl, apiConfiguration.version) +
                        Common.appendTileType("summaryTile")
            generateBodyForServiceBundleRequest(userGroup).run {
                networkProvider.postRequest(
                    url,
                    this,
                    apiConfiguration.headers,
                    object : INetworkProvider.IResponseCallback {
                        // Wraps the provider's Error in a fresh collection tagged STATE.ERROR, so
                        // callers must check instanceState to detect failure.
                        override fun onFailure(error: Error) {
                            ServiceBundleCollection().apply {
                                this.instanceState = STATE.ERROR(error)
                            }.apply {
                                continuation.resume(this)
                            }
                        }

                        override fun onSuccess(response: String) {
                            // The parser's collection is passed on unchanged, including whatever
                            // instanceState it set.
                            ServiceBundleApiManager().processServiceBundle(data = response)
                                .run {
                                    continuation.resume(this)
                                }
                        }
                    }
                )
            }
        }
    }

    /**
     * Fetch a service bundle's templates.
     */
    private suspend fun fetchServiceBundleTemplate(serviceBundle: ServiceBundle): ServiceBundle.ServiceTemplateCollection {

        return suspendCoroutine { continuation ->
            val url = UrlUtil.generateUrlForServiceBundleTemplate(apiConfiguration.baseUrl, apiConfiguration.version)
            // The bundle's bundleId is sent as the single request parameter "bundleCode";
            // getRequest takes this map after the headers.
            mapOf(
                "bundleCode" to serviceBundle.bundleId
            ).run {
                networkProvider.getRequest(
                    url,
                    apiConfiguration.headers,
                    this,
                    object : INetworkProvider.IResponseCallback {
                        override fun onFailure(error: Error) {
                            ServiceBundle.ServiceTemplateCollection().apply {
                                this.instanceState = STATE.ERROR(error)
                            }.run {
                                continuation.resume(this)
                            }
                        }

                        override fun onSuccess(response: String) {
                            ServiceBundleApiManager().run {
                                // processTemplates turns the body into a list; a non-empty list is
                                // attached, and an empty one takes the NO_DATA branch below.
                                this.processTemplates(data = response)
                                    .apply templates@{
                                        if (this.isNotEmpty()) {
                                            // this@run is the ServiceBundleApiManager and this is
                                            // the parsed list, so the bundle and its templates go
                                            // to processTemplate before they are wrapped.
                                            this@run.processTemplate(serviceBundle, this)

                                            // Valid data being returned. Deliver the response in a success.
                                            ServiceBundle.ServiceTemplateCollection().apply {
                                                this.serviceTemplates = this@templates
                                                this.instanceState =
                                                    if (this@templates.isNotEmpty())
                                                        STATE.DATA_PRESENT()
                                                    else
                                                        STATE.NO_DATA()

                                                // Sort the service functions by position.
                                                serviceBundle.serviceFunctions.run {
                                                    // The sort changes the bundle's own serviceFunctions
                                                    // list in place, not the new collection, and skips
                                                    // null or single-item lists. compareValues places
                                                    // null positions first and the sort is stable, so
                                                    // positions [3, null, 1] become [null, 1, 3], with
                                                    // equal positions keeping their order.
                                                    if (this != null && this.size > 1) {
                                                        this.sortWith(kotlin.Comparator { serviceFunction1, serviceFunction2 ->
                                                            compareValues(serviceFunction1.position, serviceFunction2.position)
                                                        })
                                                    }
                                                }

                                            }.run {
                                                continuation.resume(this)
                                            }
                                        } else {
                                            // Here processTemplate is not called and
                                            // serviceFunctions stays unsorted.
                                            ServiceBundle.ServiceTemplateCollection().apply {
                                                // No templates returned. Deliver the response in a success.
                                                this.instanceState = STATE.NO_DATA()
                                            }.run {
                                                continuation.resume(this)
                                            }
                                        }
                                    }
                            }
                        }
                    }
                )
            }
        }
    }

    override fun getServiceBundle(
        userGroup: String,
        callback: ResponseCallback<ServiceBundleCollection>
    ) {
        // Set current loading state.
        callback.onSuccess(
            ServiceBundleCollection().apply {
                this.instanceState = STATE.LOADING()
            }
        )
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the fetched
        // collection reaches the callback on a background thread, after the LOADING call made on
        // the caller's thread. The job is not kept, so it cannot be cancelled here.
        GlobalScope.launch {
            // Awaiting the async at once makes this the same as calling fetchServiceBundle
            // directly; nothing runs in parallel.
            async {
                fetchServiceBundle(userGroup = userGroup)
            }.await().run {
                callback.onSuccess(value = this)
            }
        }
    }

    override fun loadServiceBundleTemplates(
        serviceBundles: List<ServiceBundle>,
        callback: ResponseCallback<ServiceBundle>
    ) {
        // On the main thread: each bundle's templates are attached and reported there, one at a
        // time, so the list never sees a bundle change without its own callback.
        GlobalScope.launch(Dispatchers.Main) {
            // Each async is awaited before the next bundle's request starts, so three bundles mean
            // three back-to-back requests and three callbacks in list order. An empty list makes
            // no request and no callback.
            serviceBundles.forEach sb@{ serviceBundle ->

                async {
                    fetchServiceBundleTemplate(serviceBundle = serviceBundle)
                }.await().run {
                    // Attach to the Service Bundle.
                    serviceBundle.serviceTemplateCollection = this

                    // Post back to callback.
                    callback.onSuccess(value = serviceBundle)
                }
            }
        }
    }
}
