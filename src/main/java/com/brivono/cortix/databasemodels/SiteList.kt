/*
 * Links an optional Site to a service bundle id, with id defaulting to zero.
 */
package com.brivono.cortix.databasemodels

import models.Site

data class SiteList(
    val id: Long = 0,
    val serviceBundleId: String,
    val site: Site?,
)
