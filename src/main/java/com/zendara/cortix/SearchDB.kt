/*
 * Entry point to the search database, exposing the site-search queries; Schema and invoke both
 * delegate to the schema and newInstance extensions from CortixInterfaces, so SearchDB(driver)
 * yields an instance over the given SqlDriver.
 */
package com.zendara.cortix

import com.zendara.cortix.CortixInterfaces.newInstance
import com.zendara.cortix.CortixInterfaces.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface SearchDB : Transacter {
    val sitesearchQueries: SitesearchQueries

    companion object {
        val Schema: SqlDriver.Schema
            get() = SearchDB::class.schema

        operator fun invoke(driver: SqlDriver): SearchDB = SearchDB::class.newInstance(driver)
    }
}
