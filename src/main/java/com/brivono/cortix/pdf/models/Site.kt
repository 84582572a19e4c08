/*
 * Organization and site identifiers and names, all nullable, mapped by Gson from matching JSON
 * keys.
 */
package com.brivono.cortix.pdf.models

import com.google.gson.annotations.SerializedName

data class Site(
    @SerializedName("orgId") var orgId: String?,
    @SerializedName("orgName") var orgName: String?,
    @SerializedName("siteId") var siteId: String?,
    @SerializedName("siteName") var siteName: String?
)
