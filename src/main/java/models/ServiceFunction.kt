/*
 * Wraps SiteCollection, a BaseModel starting UNINITIALIZED whose sites list starts empty rather
 * than null.
 */
package models

class ServiceFunction {
class SiteCollection : BaseModel(STATE.UNINITIALIZED()){
    var sites: MutableList<Site> = arrayListOf()
    var defaultMiMap: Map<String, String>? = null
    var siteFilter:List<AssetCategory>?=null
}
}
