/*
 * Sends GET, POST, PUT and DELETE calls through a pluggable request handler. Paths that start with
 * "/" get the base URL in front and an Authorization token from the auth provider. Each call is
 * timed, and its body goes to the caller's callback. Status, message, URL and duration in whole
 * seconds go to analytics, and responses and errors go to the optional logger. A 401 on a request
 * with headers, when an auth provider is set, starts a token refresh. The failed request waits in
 * a map keyed by URL and is then reissued once with the new token; other failures reach the caller
 * with a localized message and the original code. Instances are built through
 * CortixNetworkProviderBuilder.
 */
package com.brivono.cortix.cortixnetworkprovider;

import android.content.Context;
import android.content.Intent;

import com.brivono.cortix.analytics.AnalyticsProvider;
import com.brivono.cortix.cortixnetworkprovider.interfaces.IAPIRequestHandler;
import com.brivono.cortix.cortixnetworkprovider.model.LoggerType;
import models.networking.NetworkError;
import com.brivono.cortix.cortixnetworkprovider.model.RequestDetails;

import interfaces.authentication.android.IAuthProvider;
import interfaces.logger.ILogger;
import interfaces.network.android.INetworkProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import models.auth.AuthResponse;

/**
 * CortixNetworkProvider is the implementation of {@link INetworkProvider} which takes a concrete
 * implementation of {@link com.brivono.cortix.cortixnetworkprovider.interfaces.IAPIRequestHandler}. This
 * request handler is used to call the api; failures and successes are logged here.
 * If no request handler is given, one is created from the handler type.
 */

public class CortixNetworkProvider implements INetworkProvider, Serializable {

    private Context                             context;
    private String                              baseUrl;
    private IAuthProvider                       authProvider;
    private IAPIRequestHandler                  apiRequestHandler;
    /**
     * Holds requests waiting on a token refresh, keyed by complete URL; entries are added in
     * handlerError and removed in either refresh callback.
     */
    private HashMap<String, RequestDetails>     requestDetailsHashMap;
    /**
     * Copied into the retry count of failed GET requests only; POST, PUT and DELETE failures
     * record 0.
     */
    private int                                 maxRetries = 3;
    /**
     * Optional; when null, updateLogs does nothing.
     */
    private ILogger                             iLogger;
    /**
     * Optional; when null, neither network nor authentication events are tracked.
     */
    private AnalyticsProvider                   analyticsProvider;

    /**
     * Private, so instances come only from the builder. defaultTimeOut is accepted but not kept in
     * any field.
     */
    private CortixNetworkProvider(Context context, String baseUrl, IAuthProvider authProvider,
                                  IAPIRequestHandler apiRequestHandler, long defaultTimeOut,
                                  int totalRetry, String handlerType, ILogger iLogger, AnalyticsProvider analyticsProvider){
        this.context = context;
        this.baseUrl = baseUrl;
        this.authProvider = authProvider;
        this.apiRequestHandler = apiRequestHandler;
        this.maxRetries = totalRetry;
        this.requestDetailsHashMap = new HashMap<>();

        // A supplied handler wins; otherwise APIRequestHandlerFactory picks one from handlerType,
        // so handlerType only matters when no handler is given.
        if (apiRequestHandler == null) {
            this.apiRequestHandler = APIRequestHandlerFactory.getInstance(context, handlerType);
        } else {
            this.apiRequestHandler = apiRequestHandler;
        }

        this.iLogger = iLogger;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * The headers map is changed in place when the URL is internal, so the caller's map gains the
     * Authorization entry.
     */
    @Override
    public void getRequest(String url, Map<String, String> headers,
                           Map<String, String> params, final IResponseCallback responseCallback) {

        String completeUrl = getCompleteUrl(url);

        //Add authentication headers
        addAuthHeaders(url, headers, authProvider);

        // A one-element array lets the anonymous callback overwrite the start time, because
        // captured locals must stay effectively final.
        final long[] responseTime = {System.currentTimeMillis()};
        apiRequestHandler.getRequest(completeUrl, headers, params, new IAPIRequestHandler.IAPIResponseCallback() {
            @Override
            public void onSuccess(String response, int statusCode) {
                // Turns the start timestamp into elapsed milliseconds, for example a start of T
                // and a reply at T+2300 gives 2300.
                responseTime[0] = System.currentTimeMillis() - responseTime[0];
                responseCallback.onSuccess(response);
                // Integer division drops the remainder, so 2300 ms is reported as "2 sec" and
                // anything under 1000 ms as "0 sec".
                logNetworkEvent(String.valueOf(statusCode), "Successful", completeUrl, responseTime[0]/1000+" sec");

                //Log it only if response is retrieved successfully
                updateLogs(response, LoggerType.VERBOSE, null);
            }

            @Override
            public void onFailure(Error error) {
                responseTime[0] = System.currentTimeMillis() - responseTime[0];
                // Captures everything needed to replay the call, since a 401 may send it back
                // through getRequest after a refresh.
                RequestDetails requestDetails = new RequestDetails
                        (RequestDetails.RequestType.REQUEST_TYPE_GET,
                                completeUrl, headers, params, null, responseCallback);
                requestDetails.setRetryCount(maxRetries);
                updateLogs(null, LoggerType.ERROR, error);
                // The error is cast to NetworkError, so the handler must report failures as
                // NetworkError instances to reach the refresh logic.
                logNetworkEvent(String.valueOf(((NetworkError) error).getCode()), error.getMessage(), completeUrl, responseTime[0]/1000+" sec");
                updateRequestFailure(error, responseCallback, requestDetails);
            }
        });

        // This runs after the handler call returns, so a handler that calls back synchronously
        // logs the result before this "calling" line.
        updateLogs("calling GET " + completeUrl + " headers "+ getMapInString(headers)+
                " params "+getMapInString(params), LoggerType.VERBOSE, null);
    }

    /**
     * Same flow as getRequest, with a body instead of query params; the replay record stores a
     * null params map.
     */
    @Override
    public void postRequest(String url, String body,
                            Map<String, String> updatedHeaders, final IResponseCallback responseCallback) {

        String completeUrl  = getCompleteUrl(url);
        addAuthHeaders(url, updatedHeaders, authProvider);
        final long[] responseTime = {System.currentTimeMillis()};
        apiRequestHandler.postRequest(completeUrl, body, updatedHeaders,
                new IAPIRequestHandler.IAPIResponseCallback() {
                    @Override
                    public void onSuccess(String response, int statusCode) {
                        responseTime[0] = System.currentTimeMillis() - responseTime[0];
                        responseCallback.onSuccess(response);
                        logNetworkEvent(String.valueOf(statusCode), "Successful", completeUrl, responseTime[0]/1000+" sec");
                        updateLogs(response, LoggerType.VERBOSE, null);
                    }

                    @Override
                    public void onFailure(Error error) {

                        responseTime[0] = System.currentTimeMillis() - responseTime[0];
                        RequestDetails requestDetails = new RequestDetails
                                (RequestDetails.RequestType.REQUEST_TYPE_POST,
                                        completeUrl, updatedHeaders, null, body, responseCallback);
                        //TODO: What is default retry ??
                        requestDetails.setRetryCount(0);
                        updateLogs(null, LoggerType.ERROR, error);
                        logNetworkEvent(String.valueOf(((NetworkError) error).getCode()), error.getMessage(), completeUrl, responseTime[0]/1000+" sec");
                        updateRequestFailure(error, responseCallback, requestDetails);
                    }
                });

        updateLogs("calling POST " + completeUrl + " headers "+ getMapInString(updatedHeaders)+" \nbody: "+body, LoggerType.VERBOSE, null);
    }

    /**
     * Same flow as postRequest, but the replay record is typed PUT so a refresh reissues it
     * through putRequest.
     */
    @Override
    public void putRequest(String url,
                           String body, Map<String, String> updatedHeaders, final IResponseCallback responseCallback) {

        String completeUrl      = getCompleteUrl(url);
        addAuthHeaders(url, updatedHeaders, authProvider);
        final long[] responseTime = {System.currentTimeMillis()};
        apiRequestHandler.putRequest(completeUrl, body, updatedHeaders, new IAPIRequestHandler.IAPIResponseCallback() {
            @Override
            public void onSuccess(String response, int statusCode) {
                responseTime[0] = System.currentTimeMillis() - responseTime[0];
                responseCallback.onSuccess(response);
                logNetworkEvent(String.valueOf(statusCode), "Successful", completeUrl, responseTime[0]/1000+" sec");
                updateLogs(response, LoggerType.VERBOSE, null);
            }

            @Override
            public void onFailure(Error error) {

                responseTime[0] = System.currentTimeMillis() - responseTime[0];
                RequestDetails requestDetails = new RequestDetails
                        (RequestDetails.RequestType.REQUEST_TYPE_PUT,
                                completeUrl, updatedHeaders, null, body, responseCallback);
                //TODO: What is default retry ??
                requestDetails.setRetryCount(0);
                updateLogs(null, LoggerType.ERROR, error);
                logNetworkEvent(String.valueOf(((NetworkError) error).getCode()), error.getMessage(), completeUrl, responseTime[0]/1000+" sec");
                updateRequestFailure(error, responseCallback, requestDetails);
            }
        });

        updateLogs("calling PUT " + url + " headers "+ getMapInString(updatedHeaders)+" \n body: "+body, LoggerType.VERBOSE, null);

    }

    /**
     * Carries neither body nor params; the replay record holds only URL, headers and callback.
     */
    public void deleteRequest(String url, Map<String, String> updatedHeaders, final IResponseCallback responseCallback) {

        String completeUrl      = getCompleteUrl(url);
        addAuthHeaders(url, updatedHeaders, authProvider);
        final long[] responseTime = {System.currentTimeMillis()};
        apiRequestHandler.deleteRequest(completeUrl, updatedHeaders, new IAPIRequestHandler.IAPIResponseCallback() {
            @Override
            public void onSuccess(String response, int statusCode) {
                responseTime[0] = System.currentTimeMillis() - responseTime[0];
                responseCallback.onSuccess(response);
                logNetworkEvent(String.valueOf(statusCode), "Successful", completeUrl, responseTime[0]/1000+" sec");
                updateLogs(response, LoggerType.VERBOSE, null);
            }

            @Override
            public void onFailure(Error error) {

                responseTime[0] = System.currentTimeMillis() - responseTime[0];
                RequestDetails requestDetails = new RequestDetails
                        (RequestDetails.RequestType.REQUEST_TYPE_DELETE,
                                completeUrl, updatedHeaders, null, null, responseCallback);
                //TODO: What is default retry ??
                requestDetails.setRetryCount(0);
                logNetworkEvent(String.valueOf(((NetworkError) error).getCode()), error.getMessage(), completeUrl, responseTime[0]/1000+" sec");
                updateLogs(null, LoggerType.ERROR, error);
                updateRequestFailure(error, responseCallback, requestDetails);
            }
        });

        updateLogs("calling DELETE " + url + " headers "+ getMapInString(updatedHeaders), LoggerType.VERBOSE, null);

    }

    /**
     * @param error error returned by the API.
     * If header is null means the API was for public not for internal
     * if authProvider is null means the consumer has not implements IAuthProvider
     */
    private void updateRequestFailure(Error error, IResponseCallback responseCallback,
                                      RequestDetails requestDetails) {

        // A request sent with null headers cannot carry a token, so it never triggers a refresh
        // and fails at once with the localized message.
        if (requestDetails.getHeaders() == null) {
            responseCallback.onFailure(getUpdatedError(error));
        } else {
            // Without an auth provider there is nothing to refresh, so the failure goes straight
            // to the caller.
            if (authProvider == null) {
                responseCallback.onFailure(getUpdatedError(error));
            } else {
                NetworkError networkError = (NetworkError) error;
                // A request already reissued after a refresh hands a further 401 to its caller, so
                // a server that keeps refusing the new token does not loop.
                if (canHandleError(String.valueOf(networkError.getCode())) && !(responseCallback instanceof ReissuedCallback)) {
                    // The caller's callback is not invoked here; handlerError reports to it once
                    // the refresh ends.
                    handlerError(requestDetails, String.valueOf(networkError.getCode()));
                } else {
                    // Any other code, or a 401 on a reissued request, reaches the caller with the
                    // api_failure_msg text and the original code.
                    responseCallback.onFailure(getUpdatedError(error));
                }
            }
        }
    }

    /**
     * The token is added only for URLs starting with "/" and only when headers is non-null. A null
     * token leaves any existing Authorization entry untouched. Callers ignore the returned map and
     * rely on the in-place change.
     */
    private Map<String, String> addAuthHeaders( String url, Map<String, String> headers,
                                                IAuthProvider authProvider) {

        //Add Authorization token in headers
        if (isInternalApi(url) && headers !=null) {
            String authToken = authProvider.acquireTokenSync();
            if (authToken != null) {
                headers.put("Authorization", authToken);
            }
        }
        return headers;
    }

    /**
     * We are considering if the api starts from / it is internal.
     */
    private boolean isInternalApi(String url){
        // For example "/orders" is internal, while "orders", a full URL or null are not.
        return (url != null) && url.startsWith("/");
    }

    /**
     * More error can be handled here.
     */
    private boolean canHandleError(String errorCode) {
        // The code is compared as a string, so only the exact text "401" qualifies.
        switch (errorCode) {

            case "401":
                return true;

        }
        return false;
    }

    private void handlerError(final RequestDetails requestDetails, String errorCode) {

        // Keyed by complete URL, so a second pending failure for the same URL replaces the first.
        // The entry is removed when the refresh ends, whether it succeeds or fails.
        requestDetailsHashMap.put(requestDetails.getUrl(), requestDetails);
        // Only 401 reaches here from canHandleError, so this guard always passes on the current
        // path.
        if (errorCode.contentEquals("401")) {
            authProvider.refreshToken(new IAuthProvider.AuthCallback() {
                @Override
                public void onFailure(Error error) {

                    // On refresh failure the request's callback receives the refresh error. The
                    // outcome is also announced by the "grant_expired" broadcast and the error log.
                    Intent intent = new Intent("grant_expired");
                    // Sent with the provider's Context, so any receiver registered for
                    // "grant_expired" learns that the refresh failed.
                    context.sendBroadcast(intent);
                    logAuthenticationEvent("Refresh token failed");
                    updateLogs(null, LoggerType.ERROR, error);
                    // Removal comes before the callback so a caller that retries from inside
                    // onFailure does not find a stale entry.
                    requestDetailsHashMap.remove(requestDetails.getUrl());
                    // This is the refresh error as given, not the localized api_failure_msg error
                    // used for other failures.
                    requestDetails.getCallback().onFailure(error);

                }

                @Override
                public void onSuccess(AuthResponse authResponse) {
                    // The entry is cleared before reissuing, since the reissued call may fail and
                    // store the same URL again.
                    requestDetailsHashMap.remove(requestDetails.getUrl());
                    generateNewRequestWithAuthToken(authResponse, requestDetails);
                    logAuthenticationEvent("Refresh token successful");
                }
            });
        }
    }

    /**
     * Reissues a request after a successful token refresh. The stored url is already the complete
     * one. If baseUrl does not itself start with "/", that url is not prefixed again and
     * addAuthHeaders skips it, so the token set here is the one sent. A further 401 on the
     * reissued call goes to its callback without another refresh.
     */
    private void generateNewRequestWithAuthToken(AuthResponse authResponse, RequestDetails requestDetails) {

        String url              = requestDetails.getUrl();
        Map<String, String> headers  = requestDetails.getHeaders();
        // Headers are non-null here because only requests with headers reach handlerError, and the
        // new token replaces the one that was refused.
        headers.put("Authorization", authResponse.getAuthToken());
        Map<String, String> params = requestDetails.getParams();
        String body = requestDetails.getBody();
        // The wrapper is what updateRequestFailure checks to stop a second refresh for the same
        // request.
        IResponseCallback callback = new ReissuedCallback(requestDetails.getCallback());
        RequestDetails.RequestType requestType = requestDetails.getRequestType();

        switch (requestType) {

            case REQUEST_TYPE_GET:
                getRequest(url, headers, params, callback);
                break;
            case REQUEST_TYPE_POST:
                postRequest(url, body, headers, callback);
                break;
            case REQUEST_TYPE_PUT:
                putRequest(url, body, headers, callback);
                break;
            case REQUEST_TYPE_DELETE:
                deleteRequest(url, headers, callback);
                break;
        }
    }

    /**
     * Marks a request reissued after a token refresh and passes its results on unchanged.
     */
    private static class ReissuedCallback implements IResponseCallback {
        /**
         * Every result is passed to this original callback, so the caller sees no difference from
         * a first-time request.
         */
        private final IResponseCallback callback;

        ReissuedCallback(IResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String response) {
            callback.onSuccess(response);
        }

        @Override
        public void onFailure(Error error) {
            callback.onFailure(error);
        }
    }

    private String getMapInString(Map<String, String> map) {

        // A null map is logged as an empty string.
        String mapString= "";
        if (map != null) {
            // Mask the auth token so it is not written to the logs
            Map<String, String> loggedMap = new HashMap<>(map);
            if (loggedMap.containsKey("Authorization")) {
                loggedMap.put("Authorization", "***");
            }
            mapString = loggedMap.toString();
        }
        return mapString;
    }

    private Error getUpdatedError(Error error) {

        // Replaces the server's message with the localized api_failure_msg text, so callers see
        // one fixed message per locale.
        String errorMsg     = context.getString(R.string.api_failure_msg);
        NetworkError errorNetwork      = new NetworkError(errorMsg);
        // Keeps the original code, so callers can still tell a 401 from a 500; a non-NetworkError
        // input fails on this cast.
        errorNetwork.setCode(((NetworkError)error).getCode());
        return errorNetwork;

    }

    private String getCompleteUrl(String url) {

        // For example baseUrl "host" with url "/users" gives "host/users", while "other/users" is
        // returned unchanged.
        if (isInternalApi(url)) {
            return baseUrl + url;
        }
        return url;

    }

    private void updateLogs(String response, LoggerType loggerType, Error error) {

        if (iLogger == null) {
            return;
        }

        // ERROR logs the Error object and ignores response; VERBOSE logs the response text and
        // ignores error.
        switch (loggerType) {
            case ERROR:
                iLogger.e(CortixNetworkProvider.class.getSimpleName(), error);
                break;
            case VERBOSE:
                iLogger.v(CortixNetworkProvider.class.getSimpleName(), response);
                break;
            default:
                break;
        }

    }

    private void logNetworkEvent(String status, String message, String url, String responseTime) {

        if (analyticsProvider == null) {
            return;
        }

        // Each network result becomes one "NETWORK" event with four string fields; the duration is
        // already formatted, as in "2 sec".
        HashMap<String, String> realTimeEventMap = new HashMap<>();
        realTimeEventMap.put("Status Code", status);
        realTimeEventMap.put("Message", message);
        realTimeEventMap.put("URL", url);
        realTimeEventMap.put("Response Time", responseTime);
        analyticsProvider.trackEvent("NETWORK", realTimeEventMap);

    }

    private void logAuthenticationEvent(String message) {

        if (analyticsProvider == null) {
            return;
        }

        // Authentication events carry only a message, either the successful or the failed refresh.
        HashMap<String, String> realTimeEventMap = new HashMap<>();
        realTimeEventMap.put("Message", message);
        analyticsProvider.trackEvent("AUTHENTICATION", realTimeEventMap);

    }



    /**
     * Context, base URL, auth provider and handler type come through the constructor; logger and
     * analytics provider are optional and set afterwards.
     */
    public static class CortixNetworkProviderBuilder {

        private Context context;
        private IAuthProvider authProvider;
        private String baseUrl;
        /**
         * These defaults reach the provider unchanged, since the builder has no setters for them.
         */
        private long defaultTimeOut = 1500;
        private int maxRetries = 3;
        /**
         * No builder method assigns this field, so build always passes null and the provider
         * creates its handler from handlerType.
         */
        private IAPIRequestHandler handler;
        private String handlerType;
        private ILogger iLogger;
        private AnalyticsProvider analyticsProvider;

        public CortixNetworkProviderBuilder(Context context, String baseUrl,
                                            IAuthProvider authProvider, String handlerType) {
            this.context        = context;
            this.authProvider   = authProvider;
            this.baseUrl        = baseUrl;
            this.handlerType    = handlerType;
        }

        public CortixNetworkProvider build() {
            // Logger and analytics provider set after this call do not reach the built instance,
            // because their values are copied here.
            return new CortixNetworkProvider(context, baseUrl, authProvider, handler, defaultTimeOut, maxRetries, handlerType, iLogger, analyticsProvider);
        }

        /**
         * Returns void, so the setters cannot be chained and must be called before build.
         */
        public void setLogger(ILogger iLogger) {
            this.iLogger = iLogger;
        }

        public void setiAnalyticsProvider(AnalyticsProvider analyticsProvider) {
            this.analyticsProvider = analyticsProvider;
        }
    }
}
