/*
 * Holds one request's verb, URL, headers, query params, body and result callback, set once in the
 * constructor and read back through getters; the callback type is INetworkProvider's, not
 * IAPIRequestHandler's.
 */
package com.brivono.cortix.cortixnetworkprovider.model;

import interfaces.network.android.INetworkProvider;

import java.util.Map;

public class RequestDetails {
    public enum RequestType {
        REQUEST_TYPE_GET, REQUEST_TYPE_POST, REQUEST_TYPE_DELETE, REQUEST_TYPE_PUT
    }
    private RequestType requestType;
    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;
    private String body;
    private INetworkProvider.IResponseCallback callback;

    /**
     * No argument is checked, so any may be null, and the maps are kept by reference, so later
     * changes by the caller show through getHeaders and getParams.
     */
    public RequestDetails(RequestType requestType, String url,
                          Map<String, String> headers, Map<String, String> params,
                          String body, INetworkProvider.IResponseCallback callback) {
        this.requestType = requestType;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.callback = callback;
    }

    public String getBody() {
        return body;
    }

    public INetworkProvider.IResponseCallback getCallback() {
        return callback;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    public void setRetryCount(int retryCount) {

    }

}
