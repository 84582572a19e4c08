/*
 * Asynchronous identity contract: callers acquire, refresh or log out a token, receive the outcome
 * through success or failure callbacks, and can ask whether a token is held.
 */
package com.brivono.cortix.authenticationprovider.interfaces;

public interface IIdentityProvider {

    void acquireToken(IdentityAuthCallback onLoadAuthCallback);

    void refreshToken(IdentityAuthCallback onRefreshAuthCallback);

    void logout(IIdentityLogoutCallback onLogoutAuthCallback);

    boolean isTokenAvailable();

    interface IdentityAuthCallback<T> {
        void onSuccess(T result);

        void onFailure(Error error);

    }

    interface IIdentityLogoutCallback {
        void onSuccess(String result);

        void onFailure(Error error);

    }
}
