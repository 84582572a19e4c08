/*
 * Fronts a pluggable identity provider. Each async call (acquire, refresh, logout) is forwarded to
 * the IIdentityProvider, and the reply is wrapped so that results are logged, persisted and then
 * passed to the caller's callback. On acquire or refresh success the token gets a "Bearer " prefix
 * and is saved under "token_key", with the user id under "user_id", before being returned as an
 * AuthResponse; acquireTokenSync reads that stored value back. Instances come from the nested
 * AuthenticationBuilder, and when no provider is supplied the constructor asks
 * IdentityProviderFactory for one based on the config type.
 */
package com.brivono.cortix.authenticationprovider;

import com.brivono.cortix.authenticationprovider.interfaces.IIdentityProvider;
import com.brivono.cortix.authenticationprovider.model.InternalAuthResponse;

import interfaces.authentication.android.IAuthProvider;
import interfaces.logger.ILogger;
import interfaces.storage.android.IStorageProvider;

import models.auth.AuthResponse;
import models.auth.IAuthConfig;

/**
 * AuthProvider Class, forwards auth calls to the configured identity provider
 * and stores the resulting token. Instances are created through AuthenticationBuilder.
 **/
public class AuthProvider implements IAuthProvider {

    private IAuthConfig authConfig;
    private IStorageProvider mStorageProvider;
    private ILogger logger;
    private IIdentityProvider identityProvider;
    private static final String TAG = AuthProvider.class.getSimpleName();


    /**
     * Calls the logger's error method when type equals "ERROR" ignoring case, and its verbose
     * method with msg otherwise; a null logger turns every call into a no-op, so the logger is
     * optional.
     */
    private void log(ILogger logger, String msg, String type, Error error) {
        if (logger == null)
            return;

        if (type.equalsIgnoreCase("ERROR"))
            logger.e(TAG, error);
        else
            logger.v(TAG, msg);
    }


    /**
     * Shared by the acquireToken and refreshToken success paths. Example: a raw token "abc"
     * becomes "Bearer abc", which is both stored and returned, so acquireTokenSync later yields
     * the prefixed form. Without a storage provider nothing is saved, but the response is still
     * built.
     */
    private AuthResponse storeNGenerateAuthResponse(InternalAuthResponse iAuthResponse) {
        String accessTokenType = "Bearer ";
        String userId = iAuthResponse.getUserId();
        String accessToken = iAuthResponse.getAccessToken();
        accessToken = accessTokenType +accessToken;
        if (mStorageProvider != null) {
            mStorageProvider.putString("token_key", accessToken);
            mStorageProvider.putString("user_id", userId);
            log(logger, "Access token stored", "SUCCESS", null);
        }
        return new AuthResponse(accessToken, userId);

    }

    @Override
    public void acquireToken(final AuthCallback callback) {

        identityProvider.acquireToken(new IIdentityProvider.IdentityAuthCallback<InternalAuthResponse>() {
            @Override
            public void onFailure(Error e) {
                log(logger, "", "ERROR", e);
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(InternalAuthResponse iAuthResponse) {
                log(logger, "in acquireToken: onSuccess called", "SUCCESS", null);
                AuthResponse authResponse = storeNGenerateAuthResponse(iAuthResponse);
                callback.onSuccess(authResponse);
            }
        });

    }

    @Override
    public String acquireTokenSync() {

        // Returns the stored prefixed token when the provider reports one available, or null if
        // nothing was stored under "token_key". It returns an empty string when there is no
        // storage provider, and null when the provider reports none.
        if (identityProvider.isTokenAvailable())
            return mStorageProvider!=null ? mStorageProvider.getString("token_key",null):"";

        return null;
    }

    /**
     * Private so that construction goes through build(). The builder never sets its
     * identityProvider field, so the factory fallback below picks the provider from authConfig.
     */
    private AuthProvider(AuthenticationBuilder builder) {

        authConfig = builder.authConfig;
        mStorageProvider = builder.storageProvider;
        logger = builder.logger;
        identityProvider = builder.identityProvider;

        if(identityProvider==null){
            identityProvider = IdentityProviderFactory.getInstance(authConfig,logger);
        }

    }

    void clear() {
        IdentityProviderFactory.clear();
    }


    @Override
    public void logout(final LogoutCallback callback) {
        identityProvider.logout(new IIdentityProvider.IIdentityLogoutCallback() {
            @Override
            public void onFailure(Error e) {
                log(logger, null, "ERROR", e);
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(String result) {
               log(logger,"onSuccess: logout() result:"+result,"SUCCESS",null);
               // Local storage is wiped only after the provider confirms logout, which removes the
               // stored token and user id; clear() runs after the caller has been notified.
               if (mStorageProvider != null)
                   mStorageProvider.clear();
                callback.onSuccess(result);
                clear();

            }
        });

    }

    @Override
    public void refreshToken(final AuthCallback callback) {
        // Wrapped the same way as acquireToken, so a refreshed token overwrites the stored one.
        identityProvider.refreshToken(new IIdentityProvider.IdentityAuthCallback<InternalAuthResponse>() {
            @Override
            public void onFailure(Error e) {
                log(logger, null, "ERROR", e);
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(InternalAuthResponse iAuthResponse) {
                log(logger, "in refreshToken: onSuccess called", "SUCCESS", null);
                AuthResponse authResponse = storeNGenerateAuthResponse(iAuthResponse);
                callback.onSuccess(authResponse);
            }
        });
    }

    /**
     * Authentication Manager Builder (Builder Design Pattern)
     **/
    public static class AuthenticationBuilder {

        private IAuthConfig authConfig;
        private IStorageProvider storageProvider;
        private ILogger logger;
        private String identityProviderType;
        private IIdentityProvider  identityProvider;


        /**
         * The identity provider and its type stay unset here, so build() relies on the config's
         * type to choose the provider.
         */
        public AuthenticationBuilder(IAuthConfig authConfig, IStorageProvider storageProvider,
                                      ILogger logger) {

                 this.authConfig = authConfig;
                 this.storageProvider = storageProvider;
                 this.logger = logger;
        }

        public AuthProvider build() {
            return new AuthProvider(this);
        }

    }
}
