/*
 * One cached site-search row whose properties follow the column order of the SitesearchQueries
 * mappers; timestamp alone is nullable.
 */
package com.zendara.cortix

data class SiteSearchResult (
        val id: Long,
        val siteid: String,
        val sitecode: String,
        val sitename: String,
        val subscriptionId: String,
        val city: String,
        val org: String,
        val state: String,
        val timezone: String,
        val zipcode: String,
        val timestamp: Long?
) {
  /**
   * trimMargin drops each line's text up to and including the leading bar, leaving one
   * two-space-indented field per line between the brackets; a null timestamp prints as null.
   */
  override fun toString(): String = """
  |SiteSearchResult [
  |  id: $id
  |  siteid: $siteid
  |  sitecode: $sitecode
  |  sitename: $sitename
  |  subscriptionId: $subscriptionId
  |  city: $city
  |  org: $org
  |  state: $state
  |  timezone: $timezone
  |  zipcode: $zipcode
  |  timestamp: $timestamp
  |]
  """.trimMargin()
}
