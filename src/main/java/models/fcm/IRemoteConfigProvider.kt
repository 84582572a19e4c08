/*
 * Remote configuration source. It initializes with an optional completion callback, reads ints and
 * strings by key, takes a domain, organization and feature list, and reports feature statuses.
 */
package models.fcm

interface IRemoteConfigProvider {
    fun initialize(callback: IInitializationCompleteCallback?)
    fun getInt(key: String): Int
    fun getString(key: String): String
    fun setDomain(domain: String)
    fun setOrganization(organization: String)
    fun getFeatureStatus(featureName: String): Boolean
    fun initializeFeatureList(featureList: String)

    interface IInitializationCompleteCallback {
        fun onInitComplete(success: Boolean)
    }
}
