/*
 * Empty interface; AssetDetailProvider is its only shown implementer.
 */
package com.brivono.cortix.asset.utils;

public interface IAssetProvider {
}
