/*
 * Builds the JSON body for a site list request from a SiteListInfoDetails.
 * getSiteListRequestPayload sets the tile type, a fixed namespace and a hierarchies object with
 * three entries: the group id, the service bundle id and the current date and hour. Each entry
 * comes from a private helper as a one-element "set" array. The helper then passes it through
 * updateJSONWithRange, which adds "range": false.
 */
package com.brivono.cortix.sitelistmodule.repository.sitelistinfo

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SiteListRequestPayLoad(private var siteListInfoDetails: SiteListInfoDetails) {
    private fun getGroupsDefaultJSON(): JSONObject {
        val jsonArray = JSONArray()
        jsonArray.put(siteListInfoDetails.groupId)
        val jsonObject = JSONObject()
        jsonObject.put("set", jsonArray)
        return updateJSONWithRange(jsonObject)
    }

    private fun getServiceBundleDefaultJSON(): JSONObject {
        val jsonArray = JSONArray()
        jsonArray.put(siteListInfoDetails.serviceBundleId)
        val jsonObject = JSONObject()
        jsonObject.put("set", jsonArray)
        return updateJSONWithRange(jsonObject)
    }

    private fun getCurrentTimeDefaultJSON(): JSONObject {
        val jsonArray = JSONArray()
        // HH is the 24-hour clock, so 15:00 gives hour 15 and 03:00 gives hour 03.
        // The default locale and time zone are used.
        jsonArray.put(SimpleDateFormat("dd-MM-yyyy/HH").format(Date()))
        val jsonObject = JSONObject()
        jsonObject.put("set", jsonArray)
        return updateJSONWithRange(jsonObject)
    }

    /**
     * This changes the given object in place and returns that same object, so the helpers can pass
     * the result straight back.
     */
    protected fun updateJSONWithRange(jsonObject: JSONObject): JSONObject {
        jsonObject.put("range", false)
        return jsonObject
    }

    /**
     * For example, with group "g" and bundle "b", the result holds type, namespace "dscommon" and
     * hierarchies with Groups.default {"set":["g"],"range":false}, ServiceBundle.default
     * {"set":["b"],"range":false} and __cct.default built the same way.
     */
    fun getSiteListRequestPayload(tileType: String): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", tileType)
            jsonObject.put("namespace", "dscommon")
            val hierarchiesObject = JSONObject()
            hierarchiesObject.put("Groups.default", getGroupsDefaultJSON())
            hierarchiesObject.put("ServiceBundle.default", getServiceBundleDefaultJSON())
            hierarchiesObject.put("__cct.default", getCurrentTimeDefaultJSON())
            jsonObject.put("hierarchies", hierarchiesObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }
}
