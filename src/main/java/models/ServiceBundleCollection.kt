/*
 * Bundle list with BaseModel load state starting UNINITIALIZED; the list stays null until
 * assigned.
 */
package models

class ServiceBundleCollection : BaseModel(STATE.UNINITIALIZED()) {
    var serviceBundles: List<ServiceBundle>? = null
}
