package com.brivono.cortix.consentlibrary.providers.eula;

public class EulaUtils {

    /**
     * @return The user consent Eula api
     */
    public static String getUserConsentEulaUrl(String baseUrl, String userConsentVersion) {
        // Plain concatenation with no separators: "api/" + "v2" gives
        // "api/v2/users/consents/eula".
        return baseUrl + userConsentVersion + EulaConstants.UserConsentEulaEndpoint;
    }
}
