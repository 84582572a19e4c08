package com.brivono.cortix.authenticationprovider.model;

/**
 * What an identity provider hands back to AuthProvider: the raw access token (without the
 * "Bearer " scheme), an optional refresh token and the signed-in account's id.
 */
public class InternalAuthResponse {
    private final String accessToken;
    private final String refreshToken;
    private final String userId;

    public InternalAuthResponse(String accessToken, String refreshToken, String userId) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }
}
