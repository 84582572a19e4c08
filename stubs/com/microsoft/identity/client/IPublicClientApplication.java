// Stand-in for the Microsoft identity client (MSAL, com.microsoft.identity.client), because it is a
// sign-in service that cannot be reached from here: it signs in the local test user named in the raw
// auth config ({"client_id":...,"test_user":{"oid","name","domain"}}) and hands back an unsigned
// JWT-shaped token with the claims the app reads.
package com.microsoft.identity.client;

import android.app.Activity;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

/** A client application: interactive and silent token requests. */
public interface IPublicClientApplication {

    void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback);

    void acquireTokenSilentAsync(String[] scopes, IAccount account, String authority, SilentAuthenticationCallback callback);

    interface IMultipleAccountApplicationCreatedListener {
        void onCreated(IMultipleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }

    interface LoadAccountsCallback {
        void onTaskCompleted(List<IAccount> accounts);

        void onError(MsalException exception);
    }
}
