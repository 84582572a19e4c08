package com.brivono.cortix.cortixnetworkprovider.providers.retrofit

import com.brivono.cortix.cortixnetworkprovider.model.NetworkError
import retrofit2.Call
import retrofit2.Response

/**
 * Retrofit network handler class.
*/
class RetrofitNetworkHandler {

    /**
     * Retrofit response callback, which will let the caller know the response of the network request made via
     * Retrofit.
    */
    interface RetrofitResponseCallback {
        /**
         * Receives a NetworkError holding the HTTP status, or 600 when no response was received.
         */
        fun onError(error: Error)

        /**
         * This class calls it only for 2xx responses with a non-null body, so body is never null
         * from here.
         */
        fun onSuccess(body: String?, code: Int)
    }

    companion object {
        private var INSTANCE: RetrofitNetworkHandler? = null
        /**
         * The synchronized getter lets concurrent first reads share one handler.
         */
        @get:Synchronized
        val instance: RetrofitNetworkHandler
            get() {
                if (INSTANCE == null) {
                    INSTANCE = RetrofitNetworkHandler()
                }
                return INSTANCE!!
            }
    }

    private val somethingWentWrong: String = "Something went wrong"
    /**
     * 600 is outside the HTTP status range, so it marks failures that have no server response.
     */
    private val UNKNOWN_ERROR_CODE: Int = 600
    /**
     *
     * When an unexpected exception occurs during invocation of a method.
     * @param exception exception occurred.
     *  @param responseCallback response callback
    */
    private fun onExceptionOccurrence(exception: Exception, responseCallback: RetrofitResponseCallback) {
        // The caller gets the generic message instead of the exception text. The stack trace goes
        // only to the log.
        onFailure(responseCallback, somethingWentWrong)
        exception.printStackTrace()
    }

    /**
     * When network request is failed, or exception occurs the request processing, this method is used to callback the
     * caller about the failure.
     *  @param responseCallback      callee.
     *  @param message response message.
    */
    fun onFailure(responseCallback: RetrofitResponseCallback, message: String?) {
        // message may be null when the Throwable carries no message.
        val error: NetworkError = NetworkError(message)
        error.code = UNKNOWN_ERROR_CODE
        responseCallback.onError(error)
    }

    /**
     * Provide the response callback of the caller about response of the network request this class made.
     * @param response Response object.
     * @param responseCallback callback to inform the requester.
     */
    fun onResponse(response: Response<String>, responseCallback: RetrofitResponseCallback) {
        // A 2xx with no body (body() null, as for a 204) is reported through onError with that 2xx
        // code.
        if (response.isSuccessful && response.body() != null) {
            responseCallback.onSuccess(response.body(), response.code())
        } else {
            // string() consumes the error stream, so the error body can be read only once.
            val error: NetworkError = NetworkError(response.errorBody()?.string())
            error.code = response.code()
            responseCallback.onError(error)
        }
    }

    /**
     *
     * Retrofit implementation of performing HTTP/HTTPS Get Request.
     * @param url request endpoint.
     * @param headerInfo headers of the request.
     * @param queryParams query parameters of the request.
     * @param responseCallback response callback to inform the requester about the status of the request.
     */
    fun performGetRequest(url: String, headerInfo: Map<String, String>?, queryParams: Map<String, String>?, responseCallback: RetrofitResponseCallback) {
        // Exceptions from building or enqueuing the call reach the caller through onError instead
        // of propagating. This includes those declared by RetrofitModel.instance.
        try {
            val request = RetrofitModel.instance
                .create(IRetrofitRestMethods::class.java)
                .get(
                    url,
                    headerInfo ?: HashMap<String, String>(),
                    queryParams ?: HashMap<String, String>()
                )

            // Transport failures arrive in onFailure and are reported with code 600. Every HTTP
            // response, successful or not, goes through onResponse.
            RetroApiHelper.enqueueWithRetry(request, object  : RetrofitCustomCallBack<String>() {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    this@RetrofitNetworkHandler.onFailure(responseCallback, t.message)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    this@RetrofitNetworkHandler.onResponse(response, responseCallback)
                }

            })
        } catch (exception: Exception) {
            onExceptionOccurrence(exception, responseCallback)
        }
    }

    /**
     *
     * Retrofit implementation of performing HTTP/HTTPS Post Request.
     * @param url request endpoint.
     * @param data string data file.
     * @param headerInfo headers of the request.
     * @param responseCallback response callback to inform the requester about the status of the request.
     */
    fun performPostRequest(url: String, data: String, headerInfo: Map<String, String>?, responseCallback: RetrofitResponseCallback) {
        // Same flow as performGetRequest, with data sent as the raw request body.
        try {
            val request = RetrofitModel.instance
                .create(IRetrofitRestMethods::class.java)
                .post(url, headerInfo ?: HashMap<String, String>(), data)
            RetroApiHelper.enqueueWithRetry(request, object  : RetrofitCustomCallBack<String>() {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    this@RetrofitNetworkHandler.onFailure(responseCallback, t.message)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    this@RetrofitNetworkHandler.onResponse(response, responseCallback)
                }
            })
        } catch (exception: Exception) {
            onExceptionOccurrence(exception, responseCallback)
        }
    }

    /**
     *
     * Retrofit implementation of performing HTTP/HTTPS Put Request.
     * @param url request endpoint.
     * @param data string data file.
     * @param headerInfo headers of the request.
     * @param responseCallback response callback to inform the requester about the status of the request.
     */
    fun performPutRequest(url: String, data: String, headerInfo: Map<String, String>?, responseCallback: RetrofitResponseCallback) {
        try {
            val request = RetrofitModel.instance.create(IRetrofitRestMethods::class.java).put(url, headerInfo ?: HashMap<String, String>(), data)
            RetroApiHelper.enqueueWithRetry(request, object  : RetrofitCustomCallBack<String>() {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    this@RetrofitNetworkHandler.onFailure(responseCallback, t.message)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    this@RetrofitNetworkHandler.onResponse(response, responseCallback)
                }
            })
        } catch (exception: Exception) {
            onExceptionOccurrence(exception, responseCallback)
        }
    }
}
