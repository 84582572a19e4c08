/*
 * Builds an Android SqlDelight driver over the search.db file with the SearchDB schema, which
 * LocalSiteSearchRepository opens its database on.
 */
package apiManager.repository.impl

import android.content.Context
import com.zendara.cortix.SearchDB
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(SearchDB.Schema, context, "search.db")
    }
}
