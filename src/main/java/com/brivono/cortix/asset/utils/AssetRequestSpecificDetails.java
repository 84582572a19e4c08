/*
 * Immutable bundle of per-request settings: base URL, API version, language, headers, params and
 * token. It is Serializable so it can travel with a fragment, as AssetFragment.newInstance
 * receives it. The constructor stores the passed maps by reference, so the getters return those
 * same maps and changes to them are shared.
 */
package com.brivono.cortix.asset.utils;

import java.io.Serializable;
import java.util.HashMap;

public class AssetRequestSpecificDetails implements Serializable {

    private String baseUrl;
    private String version;
    private String language;
    private HashMap headers;
    private HashMap params;
    private String token;

    public AssetRequestSpecificDetails(String baseUrl, String version,String language,
                                       HashMap headers,HashMap params,String token){

        this.baseUrl = baseUrl;
        this.version = version;
        this.language = language;
        this.headers = headers;
        this.params = params;
        this.token = token;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HashMap getHeaders() {
        return headers;
    }

    public String getLanguage() {
        return language;
    }

    public HashMap getParams() {
        return params;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }
}
