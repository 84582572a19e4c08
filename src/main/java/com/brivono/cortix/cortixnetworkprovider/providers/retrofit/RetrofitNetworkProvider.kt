/*
 * Implements IAPIRequestHandler by passing GET, POST and PUT requests to the shared
 * RetrofitNetworkHandler. Each method wraps the caller's responseCallback in an anonymous
 * RetrofitResponseCallback. That wrapper forwards errors to onFailure, and successes to onSuccess
 * with the body and status code unchanged. An exception thrown while the request is built also
 * reaches onFailure, with code 600 and a generic message.
 */
package com.brivono.cortix.cortixnetworkprovider.providers.retrofit

import com.brivono.cortix.cortixnetworkprovider.interfaces.IAPIRequestHandler

class RetrofitNetworkProvider : IAPIRequestHandler {
    /**
     * Null headerInfo or queryParams are allowed, because the handler replaces them with empty
     * maps.
     */
    override fun getRequest(url: String, headerInfo: Map<String, String>?, queryParams: Map<String, String>?, responseCallback: IAPIRequestHandler.IAPIResponseCallback) {
        RetrofitNetworkHandler.instance.performGetRequest(url, headerInfo, queryParams,
            object : RetrofitNetworkHandler.RetrofitResponseCallback {
                // error is a NetworkError. Its code is the HTTP status for a failed response, or
                // 600 when the call failed without a response.
                override fun onError(error: Error) {
                    responseCallback.onFailure(error)
                }

                // The handler calls onSuccess only for a successful response with a non-null body,
                // so body is not null here even though its type allows it.
                override fun onSuccess(body: String?, statusCode: Int) {
                    responseCallback.onSuccess(body, statusCode)
                }
            })
    }

    /**
     * Null headerInfo is replaced by an empty map, and body is sent unchanged as the request body.
     */
    override fun postRequest(url: String, body: String, headerInfo: Map<String, String>?, responseCallback: IAPIRequestHandler.IAPIResponseCallback) {
        RetrofitNetworkHandler.instance.performPostRequest(url, body, headerInfo,
            object : RetrofitNetworkHandler.RetrofitResponseCallback {
                override fun onError(error: Error) {
                    responseCallback.onFailure(error)
                }

                // As with GET, a successful status with a null body goes to onError instead of
                // reaching here.
                override fun onSuccess(body: String?, statusCode: Int) {
                    responseCallback.onSuccess(body, statusCode)
                }
            })
    }

    override fun putRequest(url: String, body: String, headerInfo: Map<String, String>?, responseCallback: IAPIRequestHandler.IAPIResponseCallback) {
       RetrofitNetworkHandler.instance.performPutRequest(url, body, headerInfo,
            object : RetrofitNetworkHandler.RetrofitResponseCallback {
                override fun onError(error: Error) {
                    responseCallback.onFailure(error)
                }

                override fun onSuccess(body: String?, statusCode: Int) {
                    responseCallback.onSuccess(body, statusCode)
                }
            })
    }

    override fun deleteRequest(url: String, headerInfo: Map<String, String>?, responseCallback: IAPIRequestHandler.IAPIResponseCallback) {
    }
}
