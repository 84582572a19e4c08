/*
 * Adapts the multiple-account MSAL public client to the IIdentityProvider contract. The
 * constructor starts asynchronous creation of the client from the config's activity and raw
 * resource id, and the created listener stores it in azureApplicaion, so the other calls depend on
 * that having completed. acquireToken runs interactive sign-in and remembers the result. logout
 * removes either that remembered account or the first cached account. refreshToken silently renews
 * a token for the first cached account. Each outcome reaches the given callback as an
 * InternalAuthResponse with the access token and account id, or as an Error.
 */
package com.brivono.cortix.authenticationprovider.authproviders;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;
import com.brivono.cortix.authenticationprovider.interfaces.IIdentityProvider;
import com.brivono.cortix.authenticationprovider.model.InternalAuthResponse;

import interfaces.logger.ILogger;

import java.util.List;

import models.auth.android.AzureAuthConfig;

public class AzureNewVersionIdentityProvider implements IIdentityProvider {
    private AzureAuthConfig azureAuthConfig;
    /**
     * Assigned only by the creation listener in the constructor, and null until that callback
     * fires.
     */
    private IMultipleAccountPublicClientApplication azureApplicaion;
    /**
     * Result of the latest interactive sign-in; logout uses it to remove that exact account and
     * resets it to null once removal succeeds.
     */
    private IAuthenticationResult iAuthenticationResult;

    public AzureNewVersionIdentityProvider(final AzureAuthConfig azureAuthConfig, final ILogger logger) {
        this.azureAuthConfig = azureAuthConfig;

        // The activity is cast to Context here and to AppCompatActivity in acquireToken, so the
        // config must hold an activity of that type. Creation errors are only logged, which leaves
        // azureApplicaion null.
        PublicClientApplication.createMultipleAccountPublicClientApplication((Context) azureAuthConfig.getActivity(), azureAuthConfig.getRawId(),
                new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(IMultipleAccountPublicClientApplication application) {
                        azureApplicaion = application;

                    }

                    @Override
                    public void onError(MsalException exception) {
                        /* Failed to create a PublicClientApplication */
                        logger.e("AzureNewVersionIdentityProvider", new Error(exception.getMessage()));
                    }
                });

    }


    @Override
    public void acquireToken(final IdentityAuthCallback callback) {
        try{
            // Interactive sign-in on the config's activity with the configured scopes copied into
            // an array; an exception thrown while starting it is caught below and reported as a
            // failure.
            azureApplicaion.acquireToken((AppCompatActivity) azureAuthConfig.getActivity(),
                    azureAuthConfig.getScopes().toArray(new String[azureAuthConfig.getScopes().size()])
                    , new AuthenticationCallback() {

                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            // The access token and the account id are passed; the middle argument
                            // is null.
                            InternalAuthResponse response = new InternalAuthResponse(authenticationResult.getAccessToken(), null,
                            authenticationResult.getAccount().getId());
                            callback.onSuccess(response);
                            // The result is saved only after the callback returns, so later logout
                            // calls target this account.
                            iAuthenticationResult = authenticationResult;
                        }

                        @Override
                        public void onError(MsalException exception) {
                            callback.onFailure(new Error(exception.getMessage()));
                        }

                        @Override
                        public void onCancel() {
                            // Cancellation is reported through onFailure with its own message
                            // rather than as a separate outcome.
                            callback.onFailure(new Error("User Cancelled"));
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            callback.onFailure(new Error(e.getMessage()));
        }

    }

    @Override
    public void logout(final IIdentityLogoutCallback callback) {
        try{
            // When this instance has no remembered sign-in, the first account in the client's
            // cache is removed instead.
            if(iAuthenticationResult==null) {

                azureApplicaion.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
                    @Override
                    public void onTaskCompleted(List<IAccount> iAccounts) {
                        try {
                            // An empty account list makes get(0) throw; the catch below turns that
                            // into a "logout failed" error.
                            azureApplicaion.removeAccount(iAccounts.get(0), new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
                                @Override
                                public void onRemoved() {
                                    callback.onSuccess("successfully logged out");
                                }

                                @Override
                                public void onError(MsalException exception) {
                                    Error error = new Error("logout failed");
                                    callback.onFailure(error);
                                    exception.printStackTrace();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            Error error = new Error("logout failed");
                            callback.onFailure(error);
                        }


                    }

                    @Override
                    public void onError(MsalException exception) {
                        Error error = new Error("logout failed");
                        callback.onFailure(error);

                    }
                });

            }else{
                // The field is cleared only on successful removal, so after a failed removal the
                // next logout targets the same account again.
                azureApplicaion.removeAccount(iAuthenticationResult.getAccount(), new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
                    @Override
                    public void onRemoved() {
                        iAuthenticationResult = null;
                        callback.onSuccess("successfully logged out");
                    }

                    @Override
                    public void onError(MsalException exception) {
                        Error error = new Error("logout failed");
                        callback.onFailure(error);
                        exception.printStackTrace();

                    }
                });
            }



        }catch (Exception e){
            // Covers exceptions thrown while starting either branch; the message differs from the
            // "logout failed" used inside the callbacks.
            callback.onFailure(new Error("Logout failure"));
            e.printStackTrace();
        }

    }

    @Override
    public void refreshToken(final IdentityAuthCallback callback) {
        try{
            azureApplicaion.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
                @Override
                public void onTaskCompleted(List<IAccount> iAccounts) {
                   // Unlike logout, an empty cache is checked explicitly here and reported as "No
                   // account available".
                   if (iAccounts.isEmpty()) {
                       callback.onFailure(new Error("No account available"));
                       return;
                   }
                   IAccount account = iAccounts.get(0);
                   // Silent renewal uses the config's authority URL and the same scopes as
                   // interactive sign-in; unlike acquireToken, it leaves iAuthenticationResult
                   // unchanged.
                   azureApplicaion.acquireTokenSilentAsync(azureAuthConfig.getScopes().toArray(new String[azureAuthConfig.getScopes().size()]), account, azureAuthConfig.getAuthorityUrl(), new SilentAuthenticationCallback() {

                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            InternalAuthResponse response = new InternalAuthResponse(authenticationResult.getAccessToken(), null,
                            authenticationResult.getAccount().getId());
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            Error error = new Error(exception.getMessage());
                            callback.onFailure(error);
                        }
                    });
                }

                @Override
                public void onError(MsalException exception) {
                    Error error = new Error(exception.getMessage());
                    callback.onFailure(error);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callback.onFailure(new Error(e.getMessage()));
        }


    }

    /**
     * Returns true regardless of sign-in state, so AuthProvider.acquireTokenSync reads from
     * storage whenever this provider is used.
     */
    @Override
    public boolean isTokenAvailable() {
        return true;
    }
}
