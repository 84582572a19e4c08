// Stand-in for the Microsoft identity client (MSAL, com.microsoft.identity.client), because it is a
// sign-in service that cannot be reached from here: it signs in the local test user named in the raw
// auth config ({"client_id":...,"test_user":{"oid","name","domain"}}) and hands back an unsigned
// JWT-shaped token with the claims the app reads.
package com.microsoft.identity.client.exception;

/** A sign-in failure: an error code and a message. */
public class MsalException extends Exception {

    private final String errorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
