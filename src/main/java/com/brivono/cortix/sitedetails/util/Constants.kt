/*
 * Tile type identifiers and REST path fragments, which the builders in Utils.kt join onto a base
 * URL and API version to form request URLs.
 */
package com.brivono.cortix.sitedetails.util

val SERVICEBUNDLE_TILE_TYPE = "serviceBundleTile"
val SINGLE_SITE_TILE_TYPE_ASSET ="assetTile"
val SINGLE_SITE_TILE_TYPE_AGGR_CHART ="assetCatgChartTile"
val SINGLE_SITE_TILE_TYPE = "SBAssetCategoryTile"
val SINGLE_SITE_TILE_TYPE_AGGR_CARD = "assetAggrCard"
/**
 * These two have no leading slash, unlike the endpoint paths below, so the URL builders insert one
 * themselves.
 */
val ASSET_CATEGORY_MASTER_INDICATOR_COLLECTION = "mi"
val ASSET_INVENTORY_REPORT = "reports/assets"
val ASSET_TEMPLATE_ENDPOINT = "/tile/getTemplate/Indicators"
val SINGLE_SITE_TEMPLATE_ENDPOINT = "/tile/getTemplate/LandingPage"
val SINGLE_SITE_GET_TILE = "/tile/getTile"
val SINGLE_SITE_GET_TILES = "/tile/getTiles"
