/*
 * Adapts the singleton VolleyNetworkHandler to IAPIRequestHandler. getRequest and postRequest
 * fetch the handler with the stored application context. Each wraps the caller's
 * IAPIResponseCallback in a VolleyResponseCallback that forwards the result text, status code and
 * errors unchanged.
 */
package com.brivono.cortix.cortixnetworkprovider.providers.volley;

import android.content.Context;

import com.brivono.cortix.cortixnetworkprovider.interfaces.IAPIRequestHandler;

import java.util.Map;

public class VolleyNetworkProvider implements IAPIRequestHandler {

    private Context mContext;

    public VolleyNetworkProvider(Context context){
        // Keeps only the application context, the same kind of context the handler singleton
        // stores.
        this.mContext = context.getApplicationContext();
    }
    @Override
    public void getRequest(String url, final Map<String, String> headers, final Map<String, String> params, final IAPIResponseCallback responseCallback) {
        VolleyNetworkHandler.getInstance(mContext).performGetRequest(url, headers, params, new VolleyNetworkHandler.VolleyResponseCallback() {
            @Override
            public void onSuccess(String result, int responseCode) {
                // For GET this is the decoded body text; the handler supplies the status code.
                responseCallback.onSuccess(result, responseCode);
            }

            @Override
            public void onFailure(Error error) {
                responseCallback.onFailure(error);
            }
        });
    }

    @Override
    public void postRequest(String url, final String body, final Map<String, String> headers, final IAPIResponseCallback responseCallback) {
        // performPostRequest takes headers before body, the reverse of this method's order, so the
        // arguments are swapped here on purpose.
        VolleyNetworkHandler.getInstance(mContext).performPostRequest(url, headers, body, new VolleyNetworkHandler.VolleyResponseCallback() {
            @Override
            public void onSuccess(String result, int responseCode) {
                // For POST the result is the handler's JSON wrapper holding data and responseCode,
                // not the raw body.
                responseCallback.onSuccess(result, responseCode);
            }

            @Override
            public void onFailure(Error error) {
                responseCallback.onFailure(error);
            }
        });
    }

    @Override
    public void putRequest(String url, String body, Map<String, String> headers, IAPIResponseCallback callback) {

    }

    @Override
    public void deleteRequest(String url, Map<String, String> headers, IAPIResponseCallback callback) {

    }
}
