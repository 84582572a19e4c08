/*
 * Groups the base URL, version, language, header and param maps, and token.
 */
package com.brivono.cortix.sitelistmodule.model

data class SiteRequestDetails (
    val baseUrl: String,
    val version: String,
    val language: String,
    val headers: HashMap<String, String>,
    val params: HashMap<String, String>,
    val token: String
)
