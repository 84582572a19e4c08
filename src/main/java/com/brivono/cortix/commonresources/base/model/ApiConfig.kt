/*
 * Data class holding request settings; its header and param maps stay mutable.
 */
package com.brivono.cortix.commonresources.base.model

data class ApiConfig(
    val baseUrl: String,
    val version: String,
    val language: String,
    val headers: HashMap<String, String>,
    val params: HashMap<String, String>,
    val token: String,
    val userId: String
)
