/*
 * Named bundle that lazily gathers AssetCategoryDetail entries and can hold a template collection
 * whose load state starts UNINITIALIZED.
 */
package models

class ServiceBundle(val bundleName: String, val bundleId:String) {

    var serviceTemplateCollection: ServiceTemplateCollection? = null
    var serviceFunctions: ArrayList<AssetCategoryDetail>? = null

    class ServiceTemplateCollection : BaseModel(STATE.UNINITIALIZED()){
        var serviceTemplates: List<ServiceFunctionTemplate>? = null
    }

    /**
     * Creates the list on first add, so serviceFunctions stays null until then; duplicates are
     * kept.
     */
    fun addServiceFunction(function: AssetCategoryDetail) {
        if (serviceFunctions == null) {
            serviceFunctions = arrayListOf()
        }
        serviceFunctions?.add(function)
    }
}
