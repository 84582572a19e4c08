/*
 * Chooses the identity provider implementation from the config's type, lowercased and compared
 * against the Azure and AWS constants, and casts the config to the matching concrete class. Any
 * exception, such as a failed cast, is printed and swallowed. An unmatched type also leaves the
 * result null. AuthProvider calls this when its builder supplies no provider.
 */
package com.brivono.cortix.authenticationprovider;

import com.brivono.cortix.authenticationprovider.authproviders.AWSIdentityProvider;
import com.brivono.cortix.authenticationprovider.authproviders.AzureNewVersionIdentityProvider;
import com.brivono.cortix.authenticationprovider.interfaces.IIdentityProvider;

import interfaces.logger.ILogger;

import models.auth.AwsAuthConfig;
import models.auth.IAuthConfig;
import models.auth.android.AzureAuthConfig;
import models.utils.AuthConstants;

public class IdentityProviderFactory {
    public static IIdentityProvider getInstance(IAuthConfig iAuthConfig, ILogger logger) {
        IIdentityProvider identityProvider = null;

        try{
            if (iAuthConfig.getType().toLowerCase().equals(AuthConstants.INSTANCE.getIDENTITY_PROVIDER_AZURE())) {
                AzureAuthConfig azureAuthConfig = (AzureAuthConfig) iAuthConfig;
                identityProvider = new AzureNewVersionIdentityProvider(azureAuthConfig, logger);
            }else if (iAuthConfig.getType().toLowerCase().equals(AuthConstants.INSTANCE.getIDENTITY_PROVIDER_AWS())) {
                AwsAuthConfig awsAuthConfig = (AwsAuthConfig) iAuthConfig;
                identityProvider = new AWSIdentityProvider(awsAuthConfig);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return identityProvider;

    }

    /**
     * Invoked from AuthProvider.clear after a successful logout.
     */
    static void clear(){

    }

}
