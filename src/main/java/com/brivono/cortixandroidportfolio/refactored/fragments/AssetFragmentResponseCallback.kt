/*
 * Empty implementation of IAssetResponseCallback that adds no members of its own.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import com.brivono.cortix.asset.utils.IAssetResponseCallback

class AssetFragmentResponseCallback : IAssetResponseCallback {
}
