/*
 * Builds the JSON body for an asset query: a type name, the fixed namespace dscommon, and a
 * hierarchies object with three filters. The filters are the asset UUID, the contract ID and the
 * current hour, each held as a one-item set. Every filter passes through updateJSONWithRange,
 * which a subclass must override, since the base version throws a NullPointerException.
 */
package com.brivono.cortix.pai.paiasset.repository;

import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiInfoDetails;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePaiInfoCloudRepository {
    /**
     * Supplies the asset UUID and contract ID, read again each time a body is built.
     */
    private final IndividualPaiInfoDetails individualPaiInfoDetails;

    public BasePaiInfoCloudRepository(IndividualPaiInfoDetails individualPaiInfoDetails) {
        this.individualPaiInfoDetails = individualPaiInfoDetails;
    }

    private JSONObject getAssetUUidDefaultJSON() throws JSONException {
        JSONArray assetUuid = new JSONArray();
        assetUuid.put(individualPaiInfoDetails.getAssetUuid());
        JSONObject defaultJSON = new JSONObject();
        defaultJSON.put("set", assetUuid);
        return updateJSONWithRange(defaultJSON);
    }

    private JSONObject getContractDefaultJSON() throws JSONException {
        JSONArray contractID = new JSONArray();
        contractID.put(individualPaiInfoDetails.getContractId());
        JSONObject defaultJSON = new JSONObject();
        defaultJSON.put("set", contractID);
        return updateJSONWithRange(defaultJSON);
    }

    private JSONObject getCurrentTimeDefaultJSON() throws JSONException {
        JSONArray currentTime = new JSONArray();
        // Day-month-year followed by the hour, in the default time zone, so the value changes once
        // an hour.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy/HH");
        currentTime.put(sdf.format(new Date()));
        JSONObject defaultJSON = new JSONObject();
        defaultJSON.put("set", currentTime);
        return updateJSONWithRange(defaultJSON);
    }

    /**
     * Receives each filter object holding a one-item set and returns the object stored under its
     * hierarchy key.
     */
    protected JSONObject updateJSONWithRange(JSONObject dataJSON) {
        // No base implementation; always fails
        throw null;
    }

    /**
     * Only JSONException is caught, printed, and the partly filled body returned; the
     * NullPointerException from the base updateJSONWithRange reaches the caller.
     */
    protected JSONObject getBaseAssetRequestBody(String assetName) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("type", assetName);
            requestBody.put("namespace", "dscommon");
            JSONObject hierarchyJson = new JSONObject();
            hierarchyJson.put("AssetUuid.default", getAssetUUidDefaultJSON());
            hierarchyJson.put("Contract.default", getContractDefaultJSON());
            hierarchyJson.put("__cct.default", getCurrentTimeDefaultJSON());
            requestBody.put("hierarchies", hierarchyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }
}
