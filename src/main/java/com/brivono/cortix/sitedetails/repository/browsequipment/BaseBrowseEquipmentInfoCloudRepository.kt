/*
 * Builds the JSON request bodies for equipment tile queries, each with a tile type, the fixed
 * namespace "dscommon" and a "hierarchies" object of filters. Each filter has the shape {"set":
 * [values], "range": false}, made by putting values into a JSONArray and passing the wrapper
 * through updateJSONWithRange. The six private helpers build the shared filters from the stored
 * equipment info details: groups, contract, location, organization, service bundle and the current
 * hour. getBaseBrowseEquipmentRequestBody sends only these shared filters. The asset category and
 * asset bodies add their own filters in front of them.
 */
package com.brivono.cortix.sitedetails.repository.browsequipment

import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails

import java.text.SimpleDateFormat
import java.util.Date

import models.AssetCategoryDetail
import models.AssetMasterIndicator

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses reuse the protected builders; the details object is read on every call, so each body
 * reflects its values at build time.
 */
open class BaseBrowseEquipmentInfoCloudRepository internal constructor(private val browseEquipmentInfoDetails: BrowseEquipmentInfoDetails) {

    /**
     * Gives {"set": [contractId], "range": false}, and the other id helpers below follow the same
     * pattern with their own id.
     */
    @Throws(JSONException::class)
    private fun getContractDefaultJSON(): JSONObject {
        val paramsArray = JSONArray()
        paramsArray.put(browseEquipmentInfoDetails.contractId)
        val paramsDefaultJSON = JSONObject()
        paramsDefaultJSON.put("set", paramsArray)
        return updateJSONWithRange(paramsDefaultJSON)
    }

    @Throws(JSONException::class)
    private fun getCurrentTimeDefaultJSON(): JSONObject {
        // Formats the current time with the default time zone and locale as two-digit day, month,
        // four-digit year, a slash, then the 24-hour hour, so the value changes once per hour.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy/HH")
        val currentGmtDate: String = dateFormat.format(Date())
        val paramsArray = JSONArray()
        paramsArray.put(currentGmtDate)
        val paramsDefaultJSON = JSONObject()
        paramsDefaultJSON.put("set", paramsArray)
        return updateJSONWithRange(paramsDefaultJSON)
    }

    @Throws(JSONException::class)
    private fun getGroupsDefaultJSON(): JSONObject {
        val paramsArray = JSONArray()
        paramsArray.put(browseEquipmentInfoDetails.groupId)
        val paramsDefaultJSON = JSONObject()
        paramsDefaultJSON.put("set", paramsArray)
        return updateJSONWithRange(paramsDefaultJSON)
    }

    @Throws(JSONException::class)
    private fun getLocationDefaultJSON(): JSONObject {
        val paramsArray = JSONArray()
        paramsArray.put(browseEquipmentInfoDetails.locationId)
        val paramsDefaultJSON = JSONObject()
        paramsDefaultJSON.put("set", paramsArray)
        return updateJSONWithRange(paramsDefaultJSON)
    }

    @Throws(JSONException::class)
    private fun getOrganizationDefaultJSON(): JSONObject {
        val paramsArray = JSONArray()
        paramsArray.put(browseEquipmentInfoDetails.organizationId)
        val paramsDefaultJSON = JSONObject()
        paramsDefaultJSON.put("set", paramsArray)
        return updateJSONWithRange(paramsDefaultJSON)
    }

    @Throws(JSONException::class)
    private fun getServiceBundleDefaultJSON(): JSONObject {
        val paramsArray = JSONArray()
        paramsArray.put(browseEquipmentInfoDetails.serviceBundleId)
        val paramsDefaultJSON = JSONObject()
        paramsDefaultJSON.put("set", paramsArray)
        return updateJSONWithRange(paramsDefaultJSON)
    }

    /**
     * On a JSONException the trace is printed and the body is returned with whatever keys were put
     * before the failure, so callers may get a body without "hierarchies".
     */
    fun getBaseBrowseEquipmentRequestBody(tileType: String): JSONObject {
        val requestBody = JSONObject()
        try {
            requestBody.put("type", tileType)
            requestBody.put("namespace", "dscommon")

            val hierarchiesJSONObject = JSONObject()

            hierarchiesJSONObject.put("Groups.default", getGroupsDefaultJSON())

            hierarchiesJSONObject.put("Contract.default", getContractDefaultJSON())

            hierarchiesJSONObject.put("Location.default", getLocationDefaultJSON())

            hierarchiesJSONObject.put("Organization.default", getOrganizationDefaultJSON())

            hierarchiesJSONObject.put(
                "ServiceBundle.default",
                getServiceBundleDefaultJSON()
            )

            // The current-time filter is computed at the moment of building, so two bodies built
            // in different hours differ.
            hierarchiesJSONObject.put("__cct.default", getCurrentTimeDefaultJSON())

            requestBody.put("hierarchies", hierarchiesJSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // requestBody is already a JSONObject, so the cast has no effect.
        return requestBody as JSONObject
    }

    /**
     * Adds an "AssetCategory.default" filter holding every id in the given order; an empty list
     * gives an empty set, and duplicate ids are kept as separate entries.
     */
    protected fun getAssetCategoryDataRequestBody(tileType: String, assetCategories: List<String>): JSONObject {
        val requestBody = JSONObject()
        try {
            requestBody.put("type", tileType)
            requestBody.put("namespace", "dscommon")

            val hierarchiesJSONObject = JSONObject()

            val paramsArray = JSONArray()

            for (id in assetCategories) {
                paramsArray.put(id)
            }

            val paramsDefaultJSON = JSONObject()
            paramsDefaultJSON.put("set", paramsArray)
            paramsDefaultJSON.put("set", paramsArray)
            hierarchiesJSONObject.put(
                "AssetCategory.default", updateJSONWithRange(
                    paramsDefaultJSON
                )
            )

            hierarchiesJSONObject.put("Groups.default", getGroupsDefaultJSON())

            hierarchiesJSONObject.put("Contract.default", getContractDefaultJSON())

            hierarchiesJSONObject.put("Location.default", getLocationDefaultJSON())

            hierarchiesJSONObject.put("Organization.default", getOrganizationDefaultJSON())

            hierarchiesJSONObject.put(
                "ServiceBundle.default",
                getServiceBundleDefaultJSON()
            )

            hierarchiesJSONObject.put("__cct.default", getCurrentTimeDefaultJSON())

            requestBody.put("hierarchies", hierarchiesJSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return requestBody as JSONObject
    }

    /**
     * Builds a body for one asset category, narrowed by states and a master indicator, followed by
     * the six shared filters.
     */
    protected fun getAssetRequestBody(
        tileType: String,
        assetCategory: AssetCategoryDetail,
        states: List<String>?,
        masterIndicator: AssetMasterIndicator?
    ): JSONObject {
        val requestBody = JSONObject()
        try {
            requestBody.put("type", tileType)
            requestBody.put("namespace", "dscommon")

            val hierarchiesJSONObject = JSONObject()

            val paramsArrayAssetCategory = JSONArray()

            paramsArrayAssetCategory.put(assetCategory.assetCategoryId)

            // The variable is reassigned to a new object before each filter, so entries already
            // put in the hierarchies are not changed by later puts.
            var paramsDefaultJSONAssetCategory = JSONObject()
            paramsDefaultJSONAssetCategory.put("set", paramsArrayAssetCategory)
            hierarchiesJSONObject.put(
                "AssetCategory.default", updateJSONWithRange(
                    paramsDefaultJSONAssetCategory
                )
            )


            val paramsArrayState = JSONArray()
            // A null list sends the single value "All"; an empty, non-null list sends an empty
            // set.
            if (states == null) {
                paramsArrayState.put("All")
            } else {
                for (state in states) {
                    paramsArrayState.put(state)
                }
            }

            paramsDefaultJSONAssetCategory = JSONObject()
            paramsDefaultJSONAssetCategory.put("set", paramsArrayState)
            hierarchiesJSONObject.put(
                "MiStates.default", updateJSONWithRange(
                    paramsDefaultJSONAssetCategory
                )
            )

            val paramsArrayCns = JSONArray()
            // With no master indicator, or a null compns, the set holds an empty string.
            paramsArrayCns.put(masterIndicator?.compns ?: "")

            paramsDefaultJSONAssetCategory = JSONObject()
            paramsDefaultJSONAssetCategory.put("set", paramsArrayCns)
            hierarchiesJSONObject.put(
                "MstrIndCNS.default", updateJSONWithRange(
                    paramsDefaultJSONAssetCategory
                )
            )

            val paramsArrayIndicatorId = JSONArray()
            // With no master indicator, or a null id, the set holds "All".
            paramsArrayIndicatorId.put(masterIndicator?.id ?: "All")

            paramsDefaultJSONAssetCategory = JSONObject()
            paramsDefaultJSONAssetCategory.put("set", paramsArrayIndicatorId)
            hierarchiesJSONObject.put(
                "MasterIndicator.default", updateJSONWithRange(
                    paramsDefaultJSONAssetCategory
                )
            )

            hierarchiesJSONObject.put("Groups.default", getGroupsDefaultJSON())

            hierarchiesJSONObject.put("Contract.default", getContractDefaultJSON())

            hierarchiesJSONObject.put("Location.default", getLocationDefaultJSON())

            hierarchiesJSONObject.put("Organization.default", getOrganizationDefaultJSON())

            hierarchiesJSONObject.put(
                "ServiceBundle.default",
                getServiceBundleDefaultJSON()
            )

            hierarchiesJSONObject.put("__cct.default", getCurrentTimeDefaultJSON())

            requestBody.put("hierarchies", hierarchiesJSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return requestBody as JSONObject
    }

    /**
     * Changes the given object in place and returns that same object, so callers can wrap the put
     * in one expression.
     */
    @Throws(JSONException::class)
    protected fun updateJSONWithRange(jsonObject: JSONObject): JSONObject {
        jsonObject.put("range", false)
        return jsonObject
    }
}
