// Stand-in for the Microsoft identity client (MSAL, com.microsoft.identity.client), because it is a
// sign-in service that cannot be reached from here: it signs in the local test user named in the raw
// auth config ({"client_id":...,"test_user":{"oid","name","domain"}}) and hands back an unsigned
// JWT-shaped token with the claims the app reads.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/** A client application that keeps several signed-in accounts. */
public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {

    void getAccounts(LoadAccountsCallback callback);

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface RemoveAccountCallback {
        void onRemoved();

        void onError(MsalException exception);
    }
}
