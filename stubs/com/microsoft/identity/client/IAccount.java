// Stand-in for the Microsoft identity client (MSAL, com.microsoft.identity.client), because it is a
// sign-in service that cannot be reached from here: it signs in the local test user named in the raw
// auth config ({"client_id":...,"test_user":{"oid","name","domain"}}) and hands back an unsigned
// JWT-shaped token with the claims the app reads.
package com.microsoft.identity.client;

/** A signed-in account. */
public interface IAccount {
    /** The account's object id (the token's oid). */
    String getId();
}
