/*
 * Describes, for each backend region the app can reach, the API base URL, the path version
 * segments, the sign-in settings and the remote-config key names. Instances only hold values. The
 * companion rebuilds the region list on every read of configurations, with a US entry first and an
 * EU entry second. Each entry's remoteConfigKeys maps the shared key names declared at the bottom
 * of the companion to values for its region. A caller picks a configuration and then looks up, for
 * example, fcmFeatureKey in that configuration's map. Base URLs come from LocalSetting.baseUrlOr
 * on every read, so a list held from an earlier read keeps the URL that call returned at that
 * time.
 */
package com.brivono.cortixandroidportfolio

import com.brivono.cortix.R

import java.util.HashMap

/**
 * The version fields come in two forms. Most carry a leading slash ("/v5"), but paiVersion,
 * paiMetadataVersion, siteSearchVersion and lastProcessedSiteVersion do not ("v6"), so code that
 * joins these four to a URL must add the separator itself. authConfigJson and
 * forgotPasswordConfigJson hold raw resource ids and default to -1 when none is passed.
 */
class CortixApiConfiguration(
    val configurationName: String,
    val baseUrl: String,
    val dsRestVersion: String,
    val idpSyncVersion: String,
    val preferenceVersion: String,
    val metadataVersion: String,
    val userConsent: String,
    val reportVersion: String,
    val contractsVersion: String,
    val authorizationScope: String,
    val authConfigJson: Int = -1,
    val forgotPasswordConfigJson: Int = -1,
    val authorizationUrl: String,
    val forgotPasswordAuthorizationUrl: String,
    val analyticsKey: String = "YOUR_ANALYTICS_KEY",
    val paiVersion: String,
    val siteSearchVersion: String,
    val lastProcessedSiteVersion:String,
    val remoteConfigKeys: Map<String, String> = mutableMapOf(),
    val paiMetadataVersion: String
) {
    /**
     * The key-name constants below are read inside the getter each time it runs, so every read
     * uses their current values.
     */
    companion object {
        /**
         * Each read builds a new list, so callers never share one instance. Anything a caller
         * adds or removes stays in that caller's list only, and a list held from an earlier read
         * does not change when the property is read again.
         */
        val configurations: MutableList<CortixApiConfiguration>
            get() {
                // A fresh list per read keeps repeated reads from piling up duplicate entries.
                val list = mutableListOf<CortixApiConfiguration>()
                // The map keys are the shared names declared below, and each value is the remote
                // config parameter name for this region. For example, fcmFeatureKey "FEATURE_LIST"
                // maps to "FEATURE_LIST_PROD_US".
                val usKeys = HashMap<String, String>().apply {
                    // US
                    put(fcmFeatureKey, "FEATURE_LIST_PROD_US")
                    // Only the US map has this entry. Calling get(fcmAndroidVersion) on the EU map
                    // returns null, so callers must handle the key being absent for some regions.
                    put(fcmAndroidVersion, "ANDROID_VERSION_PROD")
                    put(fcmLiveConnectUrl, "URL_LIVE_CONNECT_PROD_US")
                    put(siteSearchCacheResultLimit, "SITE_SEARCH_CACHE_RESULT_LIMIT_PROD_US")
                }
                // Insertion order fixes the positions in the list: a caller that picks by index
                // gets US at index 0 and EU at index 1.
                list.add(
                    CortixApiConfiguration(
                        configurationName = "insights.platform.example",
                        baseUrl = com.brivono.cortix.localsetting.LocalSetting.baseUrlOr("https://insights.platform.example"),
                        dsRestVersion = "/v5",
                        idpSyncVersion = "/v1",
                        preferenceVersion = "/v1",
                        metadataVersion = "/v1",
                        userConsent = "/v1",
                        reportVersion = "/v2",
                        contractsVersion = "/v1",
                        paiVersion = "v6",
                        paiMetadataVersion = "v5",
                        siteSearchVersion = "v1",
                        lastProcessedSiteVersion = "v1",
                        authorizationScope = "https://tenant-r2.example/api/platform_web_api",
                        authConfigJson = R.raw.auth_config_us,
                        forgotPasswordConfigJson = R.raw.auth_config_us_forgot_pwd,
                        authorizationUrl = "https://login-r2.example/tfp/tenant-r2.example/B2C_1A_Platform_SignUpSignIn",
                        forgotPasswordAuthorizationUrl = "https://login-r2.example/tfp/tenant-r2.example/B2C_1_PRD_R2_PLATFORM_AADB2C_FORGOT_PASSWORD_POLICY",
                        remoteConfigKeys = usKeys
                    )
                )
                // This map has three entries, while the US map has four.
                val euKeys = HashMap<String, String>().apply {
                    // EU
                    put(fcmFeatureKey, "FEATURE_LIST_PROD_EU")
                    // The EU values differ from the US ones only in their suffix, for example
                    // "URL_LIVE_CONNECT_PROD_EU" instead of "URL_LIVE_CONNECT_PROD_US".
                    put(fcmLiveConnectUrl, "URL_LIVE_CONNECT_PROD_EU")
                    put(siteSearchCacheResultLimit, "SITE_SEARCH_CACHE_RESULT_LIMIT_PROD_EU")
                }
                list.add(
                    CortixApiConfiguration(
                        configurationName = "access.platform.example",
                        baseUrl = com.brivono.cortix.localsetting.LocalSetting.baseUrlOr("https://access.platform.example"),
                        dsRestVersion = "/v5",
                        idpSyncVersion = "/v1",
                        preferenceVersion = "/v1",
                        metadataVersion = "/v1",
                        userConsent = "/v1",
                        reportVersion = "/v2",
                        contractsVersion = "/v1",
                        paiVersion = "v6",
                        paiMetadataVersion = "v5",
                        siteSearchVersion = "v1",
                        lastProcessedSiteVersion = "v1",
                        authorizationScope = "https://tenant-r1.example/api/platform_web_api",
                        authConfigJson = R.raw.auth_config_eu,
                        forgotPasswordConfigJson = R.raw.auth_config_eu_forgot_pwd,
                        authorizationUrl = "https://login-r1.example/tfp/tenant-r1.example/B2C_1A_Platform_SignUpSignIn",
                        forgotPasswordAuthorizationUrl = "https://login-r1.example/tfp/tenant-r1.example/B2C_1_PRD_R1_PLATFORM_AADB2C_FORGOT_PASSWORD_POLICY",
                        remoteConfigKeys = euKeys
                    )
                )

                // This map holds the same three key-value pairs as the US map, without the
                // fcmAndroidVersion entry.
                val betaKeys = HashMap<String, String>().apply {
                    // US beta
                    put(fcmFeatureKey, "FEATURE_LIST_PROD_US")
                    put(fcmLiveConnectUrl, "URL_LIVE_CONNECT_PROD_US")
                    put(siteSearchCacheResultLimit, "SITE_SEARCH_CACHE_RESULT_LIMIT_PROD_US")
                }
                // The beta configuration is built but not added to the returned list
                CortixApiConfiguration(
                    configurationName = "insights_beta.platform.example",
                    baseUrl = "https://insights.platform.example",
                    dsRestVersion = "/v5",
                    idpSyncVersion = "/v1",
                    preferenceVersion = "/v1",
                    metadataVersion = "/v1",
                    userConsent = "/v1",
                    reportVersion = "/v2",
                    contractsVersion = "/v1",
                    paiVersion = "v6",
                    paiMetadataVersion = "v5",
                    siteSearchVersion = "v1",
                    lastProcessedSiteVersion = "v1",
                    authorizationScope = "https://tenant-r2.example/api/platform_web_api",
                    authConfigJson = R.raw.auth_config_us_beta,
                    forgotPasswordConfigJson = R.raw.auth_config_us_forgot_pwd_beta,
                    authorizationUrl = "https://login-r2.example/tfp/tenant-r1.example/B2C_1A_Platform_SignUpSignIn",
                    forgotPasswordAuthorizationUrl = "https://login-r2.example/tfp/tenant-r1.example/B2C_1_PRD_R2_PLATFORM_AADB2C_FORGOT_PASSWORD_POLICY",
                    remoteConfigKeys = betaKeys
                )
                // A new mutable list object is returned on every read.
                return list
            }

        /**
         * These names are the keys of every remoteConfigKeys map above. Renaming one changes the
         * lookup key for all regions at once, and any caller using the old string gets null.
         */
        val fcmFeatureKey = "FEATURE_LIST"
        /**
         * In the US map both the key and the value are "ANDROID_VERSION_PROD".
         */
        val fcmAndroidVersion = "ANDROID_VERSION_PROD"
        val fcmLiveConnectUrl = "URL_LIVE_CONNECT"
        val siteSearchCacheResultLimit = "SITE_SEARCH_CACHE_RESULT_LIMIT"
        val enableScreenshotScreens = "screenshot_enabled_screens"
    }
}
