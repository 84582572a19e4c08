/*
 * Empty interface, taken as a parameter by getAssetFragment.
 */
package com.brivono.cortix.asset.utils;

public interface IAssetResponseCallback {
}
