/*
 * Sends GET and POST requests through one process-wide Volley RequestQueue and reports results
 * through VolleyResponseCallback. getInstance creates the single handler from the first Context
 * given, and its application context backs the lazily built queue. Each perform method builds a
 * StringRequest whose parseNetworkResponse override stores the HTTP status in a one-slot array
 * before Volley delivers the result to onResponse, which passes text and status to the callback.
 * Failures become a NetworkError that carries the status code when a response arrived. Both
 * requests turn caching off and use a 5000 ms initial timeout.
 */
package com.brivono.cortix.cortixnetworkprovider.providers.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import models.networking.NetworkError;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton class that can be used for normal network requests.
 */

public class VolleyNetworkHandler {

    private static VolleyNetworkHandler instance;
    /**
     * Static so getRequestQueue can reach it; it stores the application context rather than the
     * Context passed in.
     */
    private static Context ctx;
    /**
     * Built on the first getRequestQueue call, which the constructor makes, so it is set before
     * getInstance returns.
     */
    private RequestQueue requestQueue;

    private VolleyNetworkHandler(Context context){
        ctx = context.getApplicationContext();
        requestQueue = getRequestQueue();

        ImageLoader imageLoader = new ImageLoader( requestQueue,
                new ImageLoader.ImageCache() {
                    // LruCache counts entries by default, so this keeps up to 20 bitmaps keyed by
                    // URL and evicts the least recently used one.
                    private LruCache<String, Bitmap> cache = new LruCache<>(20);
                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized so concurrent first calls create just one instance; once it exists, the Context
     * of later calls is ignored.
     */
    public static synchronized VolleyNetworkHandler getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyNetworkHandler(context);
        }
        return instance;
    }

    /**
     * Lazily creates the queue from the stored application context and reuses it on every later
     * call.
     */
    public RequestQueue getRequestQueue() {
        if(requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return requestQueue;
    }

    void performGetRequest(String url, final Map<String, String> headers, final Map<String, String> params, final VolleyResponseCallback callback) {
        // Params are appended to the URL as an encoded query string, so path /x with q = "a b"
        // becomes /x?q=a%20b; a null or empty map leaves the URL as given.
        if (params != null && !params.isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = uriBuilder.build().toString();
        }
        // A one-element array, because the anonymous request and listener can only capture
        // effectively final locals yet must share this mutable status; it stays 0 until
        // parseNetworkResponse runs.
        final int responseCode[] = {0};

        Request<String> getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley runs parseNetworkResponse before delivering the result, so
                        // responseCode[0] already holds the HTTP status here.
                        callback.onSuccess(response, responseCode[0]);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // When the server answered, its status code goes on the NetworkError; otherwise
                // the error carries only Volley's message.
                if (error != null && error.networkResponse != null) {
                    NetworkError netError = new NetworkError(error.getMessage());
                    netError.setCode(error.networkResponse.statusCode);
                    callback.onFailure(netError);
                } else {
                    NetworkError networkError = new NetworkError(error.getMessage());
                    if (error.networkResponse != null)
                        networkError.setCode(error.networkResponse.statusCode);
                    callback.onFailure(networkError);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns an empty map instead of null; the params are already in the URL built
                // above.
                Map<String, String> requestParams = params;
                if (requestParams == null) {
                    requestParams = new HashMap<String, String>();
                }
                return requestParams;
            }

            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() {
                // A null headers map becomes an empty one, so no caller headers are added.
                Map<String, String> requestHeadears = headers;
                if (requestHeadears == null) {
                    requestHeadears = new HashMap<>();
                }
                return requestHeadears;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Records the status first, then leaves decoding of the body text to
                // StringRequest.
                responseCode[0] = response.statusCode;
                return super.parseNetworkResponse(response);
            }
        };
        // Caching is off so each call goes to the network; the retry policy uses a 5000 ms timeout
        // with Volley's default retry count and backoff multiplier.
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(getRequest);
    }

    void performPostRequest(String url, final Map<String, String> headers, final String requestBody, final VolleyResponseCallback callback) {
        // Overwritten with the HTTP status in parseNetworkResponse before onResponse reads it.
        final int responseCode[] = {123};

        Request<String> postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response, responseCode[0]);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkError netError = null;
                netError = new NetworkError(error.getMessage());
                // The status code is attached only when a response was received; a failure with no
                // response leaves networkResponse null.
                if (error.networkResponse != null) {
                    netError.setCode(error.networkResponse.statusCode);
                }
                callback.onFailure(netError);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Encodes the body string as UTF-8; a null requestBody returns null.
                byte[] body = null;
                try {
                    if (requestBody != null) {
                        body = requestBody.getBytes("utf-8");
                    }
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
                return body;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                responseCode[0] = response.statusCode;
                // Unlike the GET path, the body is wrapped before it is delivered: the raw text
                // goes under data and the status, as a string, under responseCode, so a 201 reply
                // with body ok reaches onSuccess as a JSON string with data "ok" and responseCode
                // "201", plus 201 as the int code.
                JSONObject resp = new JSONObject();
                if (response != null) {
                    String responseString = "";
                    try {
                        // If decoding fails, the text stays empty, so data is stored as an empty
                        // string.
                        responseString = new String(response.data, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String respCode = String.valueOf(response.statusCode);

                    try {
                        resp.put("data", responseString);
                        resp.put("responseCode", respCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String finalStr = resp.toString();
                // Cache headers are parsed for Volley even though caching is off for this request.
                return Response.success(finalStr, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postRequest);
    }

    /**
     * Internal callback between this handler and VolleyNetworkProvider, with the same shape as
     * IAPIResponseCallback.
     */
    public interface VolleyResponseCallback {
        void onSuccess(String result, int responseCode);
        void onFailure(Error error);
    }
}
