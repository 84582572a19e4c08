/*
 * Declares the contract for an asynchronous HTTP client. Four verb methods each take a URL,
 * headers, and either query params or a body, and report back through the nested callback with the
 * response text and status code, or with an Error.
 */
package com.brivono.cortix.cortixnetworkprovider.interfaces;

import java.util.Map;

public interface IAPIRequestHandler {
    public interface IAPIResponseCallback {
        public void onSuccess(String response, int responseCode);
        public void onFailure(Error error);
    };

    public void getRequest(String url, Map<String, String> headers, Map<String, String> params, IAPIResponseCallback callback);
    public void postRequest(String url, String body, Map <String, String> headers, IAPIResponseCallback callback);
    public void putRequest(String url, String body, Map <String, String> headers, IAPIResponseCallback callback);
    public void deleteRequest(String url, Map<String, String> headers, IAPIResponseCallback callback);

}
