/*
 * Turns JSON response strings into model objects, each method decoding its own input with a
 * lenient kotlinx Json instance. Tile responses are decoded into TileResponse, whose dimValues,
 * dimsMeta and measureValues maps are read by key to fill a ServiceBundleCollection, a
 * SiteCollection or UserAttributes. No method lets an exception escape. Instead it returns an
 * empty default, null, or an object whose instanceState is STATE.ERROR carrying the message.
 * Nothing is shared between calls, so the methods can be called in any order.
 */
package apiManager

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import models.Preference
import models.STATE
import models.ServiceBundle
import models.ServiceBundleCollection
import models.ServiceFunction.SiteCollection
import models.Site
import models.SupportedLanguages
import models.User
import models.UserAttributes
import models.UserAttributes.UserGroup
import models.UserAttributes.UserType

class UserApiManager {
    companion object

    /**
     * Any decode failure yields a default-constructed SupportedLanguages rather than an exception.
     */
    fun processLanguages(data: String): SupportedLanguages {
        return try {
            val json = Json { isLenient = true }
            json.decodeFromString<SupportedLanguages>(data)
        } catch (e: Exception) {
            SupportedLanguages()
        }
    }

    fun processSingleSiteServiceBundle(data: String): ServiceBundleCollection {
        val serviceBundles: ServiceBundleCollection = ServiceBundleCollection()
        try {
            val json = Json { isLenient = true }
            val response = json.decodeFromString<TileResponse>(data)
            val serviceBundleCodes = response.dimValues?.get("SERVBUNDLE")
            // A missing SERVBUNDLE key and an empty list both count as zero here, so the
            // collection is marked NO_DATA and returned with its serviceBundles unset.
            if ((serviceBundleCodes?.size ?: 0) == 0) {
                serviceBundles.instanceState = STATE.NO_DATA()
                return serviceBundles
            }
            // This is the column of "ServiceBundle" in the SERVBUNDLE metadata, used to pick the
            // code out of each row. Absent metadata makes the !! throw, and a -1 from indexOf
            // makes the row lookup below throw. Both end in ERROR state.
            val index = response.dimsMeta?.get("SERVBUNDLE")?.indexOf("ServiceBundle")!!

            serviceBundles.instanceState = STATE.DATA_PRESENT()

            var workBundles = mutableMapOf<String, ServiceBundle>()

            // Row i of the code table is paired with the i-th description string. putIfAbsent
            // keeps the first description for a repeated code, so rows with codes A, B, A give two
            // bundles, A then B, in first-seen order.
            for (index2 in 0 until (serviceBundleCodes?.size ?: 0)) {
                val serviceBundleDescription =
                    response.measureValues?.get("")?.strValues?.get(index2)
                val serviceBundleCode = serviceBundleCodes?.get(index2)?.get(index)!!
                workBundles.putIfAbsent(
                    serviceBundleCode,
                    ServiceBundle(serviceBundleDescription ?: "", serviceBundleCode)
                )
            }

            serviceBundles.serviceBundles = workBundles.values.toList()

        } catch (e: Exception) {
            serviceBundles.instanceState = STATE.ERROR(Error("Exception : ${e.message}"))
        }
        return serviceBundles
    }

    fun processSiteContractForSingleSiteUser(user: User, data: String): SiteCollection {
        /**
         * Builds a collection holding a single site from the contract tile
         * response combined with the user's location and organization.
         */
        val siteCollection: SiteCollection = SiteCollection()
        // The state is set before parsing and changes only if something throws, so a response that
        // decodes but lacks fields still reports DATA_PRESENT.
        siteCollection.instanceState = STATE.DATA_PRESENT()
        try {
            val json = Json { isLenient = true }
            val response = json.decodeFromString<TileResponse>(data)

            // Calling first() on an empty list throws, and the catch turns that into ERROR state.
            // A missing map or key gives null instead.
            val id = response.dimValues?.get("CONTRACTDET")?.first()?.first()
            val gcrmSiteNumber = response.measureValues?.get("")?.strValues?.first()
            val siteCountry = response.measureValues?.get("")?.strValues?.first()
            val arcPackageScheme = response.measureValues?.get("")?.strValues?.first()
            val ibaseId = response.measureValues?.get("")?.strValues?.first()

            val location = user.attributes?.location ?: ""
            val organization = user.attributes?.organization ?: ""
            // A string template prints null values literally, so missing values produce
            // "null^null".
            val contract = "${siteCountry}^${arcPackageScheme}"

            siteCollection.sites = mutableListOf(
                Site(
                    siteId = location, // Location
                    siteUUID = id ?: "",
                    siteName = "", // Site Name
                    organization = organization,
                    siteContract = contract,
                    siteContractCode = gcrmSiteNumber,
                    organizationName = ibaseId,
                    period = null,
                )
            )
        } catch (e: Exception) {
            siteCollection.instanceState = STATE.ERROR(Error("Exception : ${e.message}"))
        }
        return siteCollection
    }

    /**
     * Decode failures return an empty list, so an empty result can mean no preferences or an
     * unreadable payload.
     */
    fun processUserAttribute(data: String): List<Preference> {
        return try {
            val json = Json { isLenient = true }
            json.decodeFromString<List<Preference>>(data)
        } catch (e: Exception) {
            listOf()
        }
    }

    fun processUserTile(data: String): UserAttributes? {
        /**
         * Process Usertile data when response message contains data for user tile
         */
        return try {
            val json = Json { isLenient = true }
            val response = json.decodeFromString<TileResponse>(data)

            val userType = response.measureValues?.get("")
            val entitlements = response.measureValues?.get("")
            val contract = response.measureValues?.get("")
            val location = response.measureValues?.get("")
            val organization = response.measureValues?.get("")

            val strValue = userType?.strValues?.first()

            // If no type string is present, the constructor receives "Not-Serviced".
            val user = UserAttributes(strValue ?: "Not-Serviced")
            if (entitlements?.strValues?.isNotEmpty() == true) {
                val strValues: String? = entitlements.strValues?.first()
                val entitlementPrefs = mutableListOf<UserGroup>()
                strValues?.split(*charArrayOf())?.forEach { parts ->
                    val permission = parts.split(*charArrayOf())
                    // Each entry's first and last parts become the group's two fields. An entry
                    // with a single part uses it for both.
                    val group =
                        UserGroup(permission.first(), permission.last())
                    entitlementPrefs.add(group)
                }
                user.groups = entitlementPrefs
            }
            // If no groups were parsed, the user becomes notServiced whatever type string arrived.
            if ((user.groups?.size ?: 0) == 0) user.userType = UserType.notServiced
            // Contract, location and organization are filled only for single-site users.
            if (user.userType == UserType.singleSite) {
                user.contract = contract?.strValues?.first() ?: ""
                user.location = location?.strValues?.first() ?: ""
                user.organization = organization?.strValues?.first() ?: ""
            }
            user
        } catch (e: Exception) {
            // Any parse or lookup failure returns null rather than a partly filled UserAttributes.
            null
        }
    }
}
