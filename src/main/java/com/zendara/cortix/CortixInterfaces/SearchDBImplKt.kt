/*
 * Lets callers reach the schema and build a database from SearchDB::class without naming the
 * internal implementation.
 */
package com.zendara.cortix.CortixInterfaces

import com.zendara.cortix.SearchDB
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

public val KClass<SearchDB>.schema: SqlDriver.Schema
  get() = SearchDBImpl.Schema

public fun KClass<SearchDB>.newInstance(driver: SqlDriver): SearchDB = SearchDBImpl(driver)
