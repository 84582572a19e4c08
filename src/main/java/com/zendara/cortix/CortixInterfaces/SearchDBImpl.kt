/*
 * A SQLite database object built on SQLDelight. It runs transactions over the given driver and
 * exposes site search queries that share that driver and this transacter. Its Schema creates two
 * tables at version 1.
 */
package com.zendara.cortix.CortixInterfaces

import com.zendara.cortix.SearchDB
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class SearchDBImpl(
  driver: SqlDriver
) : TransacterImpl(driver), SearchDB {
  /**
   * Passing this ties the queries to this object's transactions.
   */
  override val sitesearchQueries: SitesearchQueriesImpl = SitesearchQueriesImpl(this, driver)

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    // Runs the two CREATE TABLE statements with no cache identifier and zero bound parameters, and
    // trimMargin strips everything up to each bar. In siteSearchResult, only timestamp may be
    // null.
    override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """CREATE TABLE siteSearchResult (
          |  id integer NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  siteid TEXT NOT NULL,
          |  sitecode TEXT NOT NULL,
          |  sitename TEXT NOT NULL,
          |  subscriptionId TEXT NOT NULL,
          |  city TEXT NOT NULL,
          |  org TEXT NOT NULL,
          |  state TEXT NOT NULL,
          |  timezone TEXT NOT NULL,
          |  zipcode TEXT NOT NULL,
          |  timestamp INTEGER
          |  )""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE subscriptionModel (
          |  id integer NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  siteid TEXT NOT NULL,
          |  subscriptionCode TEXT NOT NULL,
          |  subscriptionEndDate TEXT NOT NULL,
          |  subscriptionId TEXT NOT NULL,
          |  subscriptionStartDate TEXT NOT NULL,
          |  subscriptionType TEXT NOT NULL,
          |  autoRenew integer NOT NULL
          |)""".trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
