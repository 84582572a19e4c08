/*
 * Abstract base for per-category asset summaries holding counters, a collection and a position.
 */
package models

/**
 * Only assetCategoryId is non-null; every other field may be null.
 */
abstract class Details(val assetCategoryId: String, val assetCategoryName: String?, var total: Int?,
                       var totalAverage: Int?, var totalBelowAverage: Int?, var totalGood: Int?,
                       var totalOthers: Int?, var totalImprovementOpputunities: Int?,
                       var assetCollection: AssetCollection?, var position: Int?)
