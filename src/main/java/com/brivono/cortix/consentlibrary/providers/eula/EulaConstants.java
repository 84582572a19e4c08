/*
 * Holds the path suffix EulaUtils appends when building the user EULA consent URL.
 */
package com.brivono.cortix.consentlibrary.providers.eula;

public class EulaConstants {
    public static String UserConsentEulaEndpoint = "/users/consents/eula";
}
