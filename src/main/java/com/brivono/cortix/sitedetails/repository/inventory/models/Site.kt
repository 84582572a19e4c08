/*
 * Gson-mapped site record with an ID and name for both the organisation and the site, all
 * nullable.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

import com.google.gson.annotations.SerializedName

data class Site(
    @SerializedName("orgId")
    var orgId: String?,
    @SerializedName("orgName")
    var orgName: String?,
    @SerializedName("siteId")
    var siteId: String?,
    @SerializedName("siteName")
    var siteName: String?
)
