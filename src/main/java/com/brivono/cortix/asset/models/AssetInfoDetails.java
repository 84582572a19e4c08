/*
 * Holds the identifiers and versions describing one asset tile, adding thirteen string fields to
 * the tile type stored by BaseTileInfo. Values are set only in the constructor and read through
 * getters; there are no setters, though the package-private fields can be written from the same
 * package. BaseAssetInfoCloudRepository reads the asset UUID, contract id and group id from it to
 * build request bodies. Because the class is Serializable and every field is a String, an instance
 * can be passed whole wherever serialization is needed.
 */
package com.brivono.cortix.asset.models;

import java.io.Serializable;

public class AssetInfoDetails extends BaseTileInfo implements Serializable {

    String assetId;
    String contractId;
    String locationId;
    String organizationId;
    String serviceBundleId;
    String assetUuid;
    String siteUuid;
    String paiVersion;
    String contractCode;
    String subscriptionPeriod;
    String assetCategory;
    String groupId;
    String paiMetadataVersion;

    /**
     * All fourteen parameters are Strings, so swapping two arguments still compiles. Keep callers
     * in this exact order, which differs from the alphabetical order of the getters below.
     */
    public AssetInfoDetails(String tileType, String assetId, String contractId, String locationId, String organizationId,
                            String serviceBundleId, String assetUuid, String siteUuid, String paiVersion, String contractCode,
                            String subscriptionPeriod, String assetCategory, String groupId, String paiMetadataVersion) {
        // tileType goes to BaseTileInfo, which keeps it private and exposes it through
        // getTileType.
        super(tileType);
        this.assetId = assetId;
        this.contractId = contractId;
        this.locationId = locationId;
        this.organizationId = organizationId;
        this.serviceBundleId = serviceBundleId;
        this.assetUuid = assetUuid;
        this.siteUuid = siteUuid;
        this.paiVersion = paiVersion;
        this.contractCode = contractCode;
        this.subscriptionPeriod = subscriptionPeriod;
        this.assetCategory = assetCategory;
        this.groupId = groupId;
        this.paiMetadataVersion = paiMetadataVersion;
    }

    public String getAssetCategory() {
        return assetCategory;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetUuid() {
        return assetUuid;
    }

    public String getContractCode() {
        return contractCode;
    }

    public String getContractId() {
        return contractId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getPaiMetadataVersion() {
        return paiMetadataVersion;
    }

    public String getPaiVersion() {
        return paiVersion;
    }

    public String getServiceBundleId() {
        return serviceBundleId;
    }

    public String getSiteUuid() {
        return siteUuid;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
