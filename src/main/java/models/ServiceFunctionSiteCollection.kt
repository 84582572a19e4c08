package models

class `ServiceFunction$SiteCollection` : BaseModel(STATE.UNINITIALIZED()){
    /**
     * Sites start empty rather than null, unlike defaultMiMap and siteFilter.
     */
    var sites: List<Site> = arrayListOf()
    var defaultMiMap: Map<String, String>? = null
    var siteFilter:List<AssetCategory>?=null
}
