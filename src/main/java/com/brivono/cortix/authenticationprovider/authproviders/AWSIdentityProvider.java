/*
 * Serves AWS-type configs chosen by the factory; because isTokenAvailable returns false,
 * AuthProvider.acquireTokenSync returns null whenever this provider is in use.
 */
package com.brivono.cortix.authenticationprovider.authproviders;

import com.brivono.cortix.authenticationprovider.interfaces.IIdentityProvider;

import models.auth.IAuthConfig;

public class AWSIdentityProvider implements IIdentityProvider {

    public AWSIdentityProvider(IAuthConfig awsAuthConfig) {

    }


    @Override
    public void acquireToken(IdentityAuthCallback callback) {

    }

    @Override
    public void logout(IIdentityLogoutCallback callback) {

    }

    @Override
    public void refreshToken(IdentityAuthCallback callback) {

    }

    @Override
    public boolean isTokenAvailable() {
        return false;
    }
}
