/*
 * Holds a PAI list load result: the state, an optional error message, and asset details both as a
 * flat list and grouped by string key.
 */
package com.brivono.cortix.pai.paiassetlist.model

import models.STATE
import models.pai.AssetPAIDetails
import models.pai.PaiPriority

class PaiResponseModel {
    var errorMessage:String?=null
    /**
     * This field has no default, so reading it before it is assigned throws.
     */
    lateinit var  instanceState: STATE
    var assetPaiDetailListMap: Map<String,List<AssetPAIDetails>> =LinkedHashMap()
    var assetCategoryList: List<String> =listOf<String>()
    var assetPaiDetailsList: List<AssetPAIDetails> =arrayListOf<AssetPAIDetails>()
    var priorityList:List<PaiPriority> = emptyList()
}
