/*
 * Room type converters that store string maps, AssetCategory lists and single Site objects as JSON
 * text through one Gson instance. Each pair turns a value into a String column and back. A write
 * failure yields an empty string, and a read failure yields null, so corrupt column text surfaces
 * as a missing value rather than a crash. Gson writes a null input as the text "null" and reads
 * that text back as null.
 */
package com.brivono.cortix.storageprovider.converters

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import models.AssetCategory
import models.Site

class Converters {

    private var gson = GsonBuilder().create()

    /**
     * Example: mapOf("a" to "b") becomes {"a":"b"}.
     */
    @TypeConverter
    fun mapToJson(map: Map<String, String>?): String {
        return try {
            gson.toJson(map)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun jsonToMap(json: String?): Map<String, String>? {
        return try {
            // The anonymous TypeToken keeps the generic Map<String, String> type, which a plain
            // class literal would lose at runtime.
            gson.fromJson(json,object: TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun siteFilterToJson(assetCategoryDetail: List<AssetCategory>?): String {
        return try {
            gson.toJson(assetCategoryDetail)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun jsonToSiteFilter(json: String?): List<AssetCategory>? {
        return try {
            gson.fromJson(json,object: TypeToken<List<AssetCategory>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun siteToJson(site: Site?): String {
        return try {
            gson.toJson(site)
        } catch (e: Exception) {
            // Only the Site converters print the stack trace; the map and list converters fail
            // silently.
            e.printStackTrace()
            ""
        }
    }

    @TypeConverter
    fun jsonToSite(json: String?): Site? {
        return try {
            gson.fromJson(json, object: TypeToken<Site>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
