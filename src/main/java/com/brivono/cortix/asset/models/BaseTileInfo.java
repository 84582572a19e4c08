/*
 * Stores a tile type string, set once in the constructor, as a serializable base for tile models
 * such as AssetInfoDetails.
 */
package com.brivono.cortix.asset.models;

import java.io.Serializable;

public class BaseTileInfo implements Serializable {

    private String tileType;

    public BaseTileInfo(String tileType) {
        this.tileType = tileType;
    }

    public String getTileType() {
        return tileType;
    }
}
