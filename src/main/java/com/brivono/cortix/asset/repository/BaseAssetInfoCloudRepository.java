/*
 * Builds the JSON request body for a named query about one asset, keyed by its asset UUID,
 * contract id, group id and the current hour. getBaseAssetRequestBody puts the type and a fixed
 * namespace, then a hierarchies object. Each of its four entries comes from a helper that wraps
 * one value in a single-element "set" array and passes it through updateJSONWithRange. The
 * AssetInfoDetails given to the constructor is the only source of ids, and the protected members
 * are the hooks open to subclasses.
 */
package com.brivono.cortix.asset.repository;

import com.brivono.cortix.asset.models.AssetInfoDetails;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAssetInfoCloudRepository {
    private final AssetInfoDetails assetInfoDetails;

    public BaseAssetInfoCloudRepository(AssetInfoDetails assetInfoDetails) {
        this.assetInfoDetails = assetInfoDetails;
    }

    /**
     * Produces {"set":[assetUuid],"range":false}; the contract, group and time helpers below
     * follow the same shape with their own value.
     */
    private JSONObject getAssetDefaultJSON() throws JSONException {
        JSONArray assetJSONArray = new JSONArray();
        assetJSONArray.put(assetInfoDetails.getAssetUuid());
        JSONObject assetJSONObject = new JSONObject();
        assetJSONObject.put("set", assetJSONArray);
        updateJSONWithRange(assetJSONObject);
        return assetJSONObject;
    }

    private JSONObject getContractDefaultJSON() throws JSONException {
        JSONArray contractJSONArray = new JSONArray();
        contractJSONArray.put(assetInfoDetails.getContractId());

        JSONObject contractJSONObject = new JSONObject();
        contractJSONObject.put("set", contractJSONArray);
        updateJSONWithRange(contractJSONObject);
        return contractJSONObject;
    }

    private JSONObject getCurrentTimeDefaultJSON() throws JSONException {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. HH is the 24-hour clock, so 14:00 gives hour 14 and 02:00 gives hour 02.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy/HH");
        Date date = new Date();
        JSONArray currentTimeJSONArray = new JSONArray();
        // Minutes and seconds are dropped, and the JVM default locale and time zone apply, so
        // every call within the same local hour yields the same string.
        currentTimeJSONArray.put(dateFormat.format(date));

        JSONObject currentTimeJSONObject = new JSONObject();
        currentTimeJSONObject.put("set", currentTimeJSONArray);
        updateJSONWithRange(currentTimeJSONObject);
        return currentTimeJSONObject;
    }

    private JSONObject getGroupsDefaultJSON() throws JSONException {
        JSONArray groupsJSONArray = new JSONArray();
        groupsJSONArray.put(assetInfoDetails.getGroupId());

        JSONObject groupsJSONObject = new JSONObject();
        groupsJSONObject.put("set", groupsJSONArray);
        updateJSONWithRange(groupsJSONObject);
        return groupsJSONObject;
    }

    /**
     * A JSONException is caught and printed. The caller still gets an object holding whatever keys
     * were put before the failure; since hierarchies is put last, a failure in any helper leaves
     * it out entirely.
     */
    protected JSONObject getBaseAssetRequestBody(String miName) {
        JSONObject requestJSONObject = new JSONObject();
        try {
            requestJSONObject.put("type", miName);
            requestJSONObject.put("namespace", "dscommon");

            JSONObject hierarchiesJSONObject = new JSONObject();
            hierarchiesJSONObject.put("AssetUuid.default", getAssetDefaultJSON());

            hierarchiesJSONObject.put("Contract.default", getContractDefaultJSON());

            hierarchiesJSONObject.put("Groups.default", getGroupsDefaultJSON());

            hierarchiesJSONObject.put("__cct.default", getCurrentTimeDefaultJSON());

            requestJSONObject.put("hierarchies", hierarchiesJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestJSONObject;
    }

    /**
     * Mutates and returns the same object. Because it is protected, a subclass override changes
     * the range value for all four hierarchies at once.
     */
    protected JSONObject updateJSONWithRange(JSONObject baseJSONObject) throws JSONException {
        baseJSONObject.put("range", false);
        return baseJSONObject;
    }
}
