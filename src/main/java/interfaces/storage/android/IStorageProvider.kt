/*
 * Key-value store for strings and booleans whose getters take a default yet may return null.
 */
package interfaces.storage.android

interface IStorageProvider {

    fun putString(key: String, value: String)

    fun getString(key: String, defaultValue: String): String?

    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean?

    fun clear()
}
