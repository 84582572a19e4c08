/*
 * Caches site search results and subscription records in two SQLite tables through an SQLDelight
 * SqlDriver and serves them back as observable queries. Each write runs one statement, then calls
 * notifyQueries with the listener lists of every query that reads the changed table. Changes to
 * siteSearchResult wake retreive and retreiveSiteInfo, and changes to subscriptionModel wake
 * retreiveSubscriptionModel. Read methods return Query objects from the private inner classes,
 * which join one of the three lists and run their SELECT only when results are requested. Generic
 * overloads map cursor columns by position, and the two-argument overloads build SiteSearchResult.
 */
package com.zendara.cortix.CortixInterfaces

import com.zendara.cortix.SiteSearchResult
import com.zendara.cortix.SitesearchQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class SitesearchQueriesImpl(private val database: SearchDBImpl, private val driver: SqlDriver) : TransacterImpl(driver), SitesearchQueries {
  /**
   * Listeners of queries built by RetreiveQuery. The list is copy-on-write, so a notification can
   * walk a snapshot while queries are being added or removed.
   */
  internal val retreive: MutableList<Query<*>> = copyOnWriteList()

  internal val retreiveSiteInfo: MutableList<Query<*>> = copyOnWriteList()

  internal val retreiveSubscriptionModel: MutableList<Query<*>> = copyOnWriteList()

  override fun deleteAllCachedSearchResult() {
    driver.execute(-571895322, """DELETE FROM siteSearchResult""", 0)
    // Both lists are notified because both of their queries read siteSearchResult, so a delete
    // that affects neither still triggers re-runs.
    notifyQueries(-571895322, {database.sitesearchQueries.retreive + database.sitesearchQueries.retreiveSiteInfo})
  }

  override fun deleteAllSubscriptionModel() {
    driver.execute(937722989, """DELETE FROM subscriptionModel""", 0)
    notifyQueries(937722989, {database.sitesearchQueries.retreiveSubscriptionModel})
  }

  override fun deleteCachedSearchResult(siteid: String, subscriptionId: String) {
    // Placeholders bind from 1 in textual order. A row is removed only when both siteid and
    // subscriptionId match, and if no row matches, nothing is deleted but listeners are still
    // notified.
    driver.execute(-1778134359, """DELETE FROM siteSearchResult WHERE siteid = (?) AND subscriptionId = (?)""", 2) {
      bindString(1, siteid)
      bindString(2, subscriptionId)
    }
    notifyQueries(-1778134359, {database.sitesearchQueries.retreive + database.sitesearchQueries.retreiveSiteInfo})
  }

  override fun deleteSubscriptionModel(siteid: String, subscriptionId: String) {
    driver.execute(-1595039926, """DELETE FROM subscriptionModel WHERE siteid = (?) AND subscriptionId = (?)""", 2) {
      bindString(1, siteid)
      bindString(2, subscriptionId)
    }
    notifyQueries(-1595039926, {database.sitesearchQueries.retreiveSubscriptionModel})
  }

  override fun insert(
    siteid: String,
    sitecode: String,
    sitename: String,
    subscriptionId: String,
    city: String,
    org: String,
    state: String,
    timezone: String,
    zipcode: String,
    timestamp: Long?
  ) {
    // The id column is not in the insert list, so its value is left to the table definition. A
    // null timestamp binds SQL NULL, which the readers accept at index 10.
    driver.execute(375183856, """INSERT INTO siteSearchResult(siteid, sitecode, sitename, subscriptionId, city, org, state, timezone, zipcode,timestamp) VALUES (?, ?, ?, ?, ?, ?, ?, ?,?, ?)""", 10) {
        bindString(1, siteid)
        bindString(2, sitecode)
        bindString(3, sitename)
        bindString(4, subscriptionId)
        bindString(5, city)
        bindString(6, org)
        bindString(7, state)
        bindString(8, timezone)
        bindString(9, zipcode)
        bindLong(10, timestamp)
      }
    notifyQueries(375183856, {database.sitesearchQueries.retreive + database.sitesearchQueries.retreiveSiteInfo})
  }

  override fun insertSubscriptionModel(
    siteid: String,
    subscriptionCode: String,
    subscriptionEndDate: String,
    subscriptionId: String,
    subscriptionStartDate: String,
    subscriptionType: String,
    autoRenew: Long
  ) {
    // autoRenew is bound as an integer, and its reader later requires it to be non-null.
    driver.execute(268394492, """INSERT INTO subscriptionModel(siteid, subscriptionCode, subscriptionEndDate, subscriptionId, subscriptionStartDate, subscriptionType, autoRenew) VALUES (?, ?, ?, ?, ?, ?, ?)""", 7) {
        bindString(1, siteid)
        bindString(2, subscriptionCode)
        bindString(3, subscriptionEndDate)
        bindString(4, subscriptionId)
        bindString(5, subscriptionStartDate)
        bindString(6, subscriptionType)
        bindLong(7, autoRenew)
      }
    notifyQueries(268394492, {database.sitesearchQueries.retreiveSubscriptionModel})
  }

  /**
   * The value parameter becomes the LIMIT. Columns are read by index in SELECT * order, so the
   * table's column order must match this list. Every index except 10 is forced non-null with !!,
   * so a NULL in those columns throws NullPointerException while mapping.
   */
  override fun <T : Any> retreive(value: Long, mapper: (
    id: Long,
    siteid: String,
    sitecode: String,
    sitename: String,
    subscriptionId: String,
    city: String,
    org: String,
    state: String,
    timezone: String,
    zipcode: String,
    timestamp: Long?
  ) -> T): Query<T> = RetreiveQuery(value) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)
    )
  }

  /**
   * Uses the generic overload with a mapper that passes every column straight into
   * SiteSearchResult.
   */
  override fun retreive(value: Long): Query<SiteSearchResult> = retreive(value) { id, siteid, sitecode, sitename,
      subscriptionId, city, org, state, timezone, zipcode, timestamp ->
    SiteSearchResult(
      id,
      siteid,
      sitecode,
      sitename,
      subscriptionId,
      city,
      org,
      state,
      timezone,
      zipcode,
      timestamp
    )
  }

  /**
   * The column mapping and null rules are the same as in retreive, but rows are filtered by the
   * siteid and subscriptionId pair.
   */
  override fun <T : Any> retreiveSiteInfo(
    siteid: String,
    subscriptionId: String,
    mapper: (
      id: Long,
      siteid: String,
      sitecode: String,
      sitename: String,
      subscriptionId: String,
      city: String,
      org: String,
      state: String,
      timezone: String,
      zipcode: String,
      timestamp: Long?
    ) -> T
  ): Query<T> = RetreiveSiteInfoQuery(siteid, subscriptionId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)
    )
  }

  override fun retreiveSiteInfo(siteid: String, subscriptionId: String): Query<SiteSearchResult> = retreiveSiteInfo(siteid, subscriptionId) { id, siteid, sitecode, sitename, subscriptionId, city, org, state, timezone, zipcode, timestamp ->
    SiteSearchResult(
      id,
      siteid,
      sitecode,
      sitename,
      subscriptionId,
      city,
      org,
      state,
      timezone,
      zipcode,
      timestamp
    )
  }

  /**
   * Eight columns are read by position here. Even autoRenew at index 7 is forced non-null, so a
   * stored NULL fails when the row is mapped.
   */
  override fun <T : Any> retreiveSubscriptionModel(
    siteid: String,
    subscriptionId: String,
    mapper: (
      id: Long,
      siteid: String,
      subscriptionCode: String,
      subscriptionEndDate: String,
      subscriptionId: String,
      subscriptionStartDate: String,
      subscriptionType: String,
      autoRenew: Long
    ) -> T
  ): Query<T> = RetreiveSubscriptionModelQuery(siteid, subscriptionId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!
    )
  }

  /**
   * This updates every row matching the pair, and passing null clears the timestamp. Only
   * siteSearchResult listeners are notified.
   */
  override fun updateTimestamp(timestamp: Long?, siteid: String, subscriptionId: String) {
    driver.execute(-861341450, """UPDATE siteSearchResult SET timestamp = (?) WHERE siteid=(?) AND subscriptionId = (?)""", 3) {
        bindLong(1, timestamp)
        bindString(2, siteid)
        bindString(3, subscriptionId)
      }
    notifyQueries(-861341450, {database.sitesearchQueries.retreive + database.sitesearchQueries.retreiveSiteInfo})
  }

  /**
   * Passing retreive to the Query constructor ties this query to that listener list. Newest rows
   * come first, so a value of 5 yields the five largest timestamps. SQLite sorts NULL timestamps
   * last under DESC, and a negative LIMIT returns every row.
   */
  private inner class RetreiveQuery<out T : Any>(public val value: Long, mapper: (SqlCursor) -> T) : Query<T>(retreive, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1077501125, """SELECT * FROM siteSearchResult ORDER BY timestamp DESC LIMIT ?""", 1) {
      bindLong(1, value)
    }

    override fun toString(): String = "sitesearch.sq:retreive"
  }

  /**
   * This query is registered on retreiveSiteInfo, so it re-runs after any insert, delete or
   * timestamp update on siteSearchResult.
   */
  private inner class RetreiveSiteInfoQuery<out T : Any>(public val siteid: String, public val subscriptionId: String, mapper: (SqlCursor) -> T) : Query<T>(retreiveSiteInfo, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-2075305744, """SELECT * FROM siteSearchResult WHERE siteid = (?) AND subscriptionId = (?)""", 2) {
      bindString(1, siteid)
      bindString(2, subscriptionId)
    }

    override fun toString(): String = "sitesearch.sq:retreiveSiteInfo"
  }

  /**
   * This query is registered on retreiveSubscriptionModel, the only list that subscription inserts
   * and deletes notify.
   */
  private inner class RetreiveSubscriptionModelQuery<out T : Any>(public val siteid: String, public val subscriptionId: String, mapper: (SqlCursor) -> T) : Query<T>(retreiveSubscriptionModel, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1727919633, """SELECT * FROM subscriptionModel WHERE siteid = (?) AND subscriptionId = (?)""", 2) {
      bindString(1, siteid)
      bindString(2, subscriptionId)
    }

    override fun toString(): String = "sitesearch.sq:retreiveSubscriptionModel"
  }
}
