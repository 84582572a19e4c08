/*
 * Implements IAPIRequestHandler for the four HTTP verbs; as written, each method returns at once
 * without sending anything or calling its callback, so a caller waiting on onSuccess or onFailure
 * gets neither.
 */
package com.brivono.cortix.cortixnetworkprovider.providers.picasso;

import com.brivono.cortix.cortixnetworkprovider.interfaces.IAPIRequestHandler;

import java.util.Map;

public class PicassoNetworkHandler implements IAPIRequestHandler {
    @Override
    public void getRequest(String url, Map<String, String> headers, Map<String, String> params, IAPIResponseCallback callback) {

    }

    @Override
    public void postRequest(String url, String body, Map<String, String> headers, IAPIResponseCallback callback) {

    }

    @Override
    public void putRequest(String url, String body, Map<String, String> headers, IAPIResponseCallback callback) {

    }

    @Override
    public void deleteRequest(String url, Map<String, String> headers, IAPIResponseCallback callback) {

    }
}
