/*
 * Holds the version strings for the individual services, a map of remote keys, and the screenshot
 * screens setting. Only the parameters declared with val become readable properties.
 */
package com.brivono.cortix.commonresources.apiconfig

class ApiVersions(
    baseUrl: String,
    val dsRestVersion: String,
    idpSyncVersion :  String,
    preferenceVersion: String,
    metadataVersion: String,
    userConsent: String,
    reportVersion: String,
    contractsVersion: String,

    val paiVersion: String,
    val siteSearchVersion: String,
    val lastProcessedSiteVersion: String,
    val remoteKeysMap: Map<String, String>,
    val enableScreenshotScreens: String,
    val paiMetadataVersion: String,
)
