/*
 * Loads a user's profile data from remote services, writes it onto the given User, and saves
 * preference changes back. Each private request wraps a callback-style INetworkProvider call in
 * suspendCoroutine and resumes with a Pair of either a value or an Error. The repository methods
 * await these through GlobalScope.async and stop at the first non-null Error, returning
 * Result.failure. Later request bodies and headers read user.attributes and
 * user.userSelectedLanguage, which loadUserDetails fills. If those are still null, empty ids and
 * "en" are sent instead.
 */
package com.brivono.cortixandroidportfolio.refactored.repository.impl.user.cloud

import apiManager.UserApiManager
import com.google.gson.GsonBuilder
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.consentlibrary.models.Consent
import com.brivono.cortix.consentlibrary.models.UserAcceptedEulaConsentModel
import com.brivono.cortixandroidportfolio.CortixApiConfiguration
import com.brivono.cortixandroidportfolio.refactored.repository.IUserRepository
import interfaces.network.android.INetworkProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import models.AssetCategoryDetail
import models.Preference
import models.STATE
import models.ServiceBundleCollection
import models.ServiceFunction
import models.SupportedLanguages
import models.User
import models.UserAttributes
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own apart from the configuration, which supplies URL prefixes, and the
 * network provider; every result is either returned or written onto the User passed in.
 */
class CloudUserRepository(private val configuration: CortixApiConfiguration,
                          private val networkProvider: INetworkProvider) : IUserRepository {

    /**
     * Builds the "__cct.default" entry that every tile request body includes alongside its id
     * hierarchies.
     */
    class RequestHelpers {
        companion object {
            /**
             * Returns the same {"set":[...],"range":false} shape as getHierarchyJSONObject, with
             * the set holding the current date and hour instead of an id.
             */
            fun getCurrentTimeDefaultJSON(): JSONObject {
                val array = JSONArray()
                // "HH" is the 24-hour clock, so 14:15 gives "dd-MM-yyyy/14" and 02:15 gives
                // "dd-MM-yyyy/02". The default locale is used.
                array.put(SimpleDateFormat("dd-MM-yyyy/HH").format(Date()))
                val obj = JSONObject()
                obj.put("set", array)
                obj.put("range", false)
                return obj
            }
        }
    }

    /**
     * Runs the steps one after another: the optional IDP sync, then preferences, then languages,
     * then language resolution, then attributes, then group selection.
     */
    override suspend fun loadUserDetails(user: User): Result<Boolean> {

        // Only new users are synced first; the sync's Boolean is discarded and only its Error
        // matters.
        if (user.isNewUser) {
            val (_, error) = GlobalScope.async {
                invokeIDPSync()
            }.await()
            error?.let { return Result.failure(it) }
        }

        // get user preferences from digital service
        val (preferences, prefError) = GlobalScope.async {
            getUserPreferences()
        }.await()
        // An early return keeps whatever earlier steps already wrote. For example, a language
        // failure returns after user.preferences has already been assigned.
        prefError?.let { return Result.failure(it) }
        user.preferences = preferences

        val (languages, langError) = GlobalScope.async {
            getUserLanguages()
        }.await()
        langError?.let { return Result.failure(it) }
        user.supportLangauges = languages

        // Must run before getUserAttributes, because that request takes its Accept-Language header
        // from user.userSelectedLanguage, which this call sets.
        updateUserLanguage(user)

        val (userAttributes, attError) = GlobalScope.async {
            getUserAttributes(user)
        }.await()

        attError?.let { return Result.failure(it) }
        user.attributes = userAttributes

        // The stored group preference holds a group id, which is matched against the ids of the
        // groups in the freshly loaded attributes.
        val savedGroupPreference = preferences?.firstOrNull { pref -> pref.propertyName == "group" }
        val selectedGroup = user.attributes?.groups?.firstOrNull { item ->  item.id == savedGroupPreference?.propertyValue }

        when (selectedGroup) {
            null -> {
                // When no loaded group matches, the "group" preference is removed from
                // user.preferences, so an id the attributes no longer list is discarded.
                // selectedGroup is left as it was.
                user.preferences = user.preferences?.filter { pref -> pref.propertyName != "group"}
            }
            else -> {
                user.attributes?.selectedGroup = selectedGroup
            }
        }
        return Result.success(true)
    }

    /**
     * Resolves the language in order: a saved "language" preference, then the device locale, then
     * the supported defaults. A saved code that is not in the supported list sets
     * userSelectedLanguage to null rather than falling back to the defaults.
     */
    private fun updateUserLanguage(user: User) {
        val savedPref =  user.preferences?.firstOrNull { pref -> pref.propertyName == "language" }
        when(savedPref)  {
            null -> {
                // Locale.language is only the language part of the locale, so a French-Canada
                // locale gives "fr" and matches a supported language coded "fr".
                val localeLanguage = Locale.getDefault().language
                val selectedLanguage = user.supportLangauges?.languages?.firstOrNull { lang -> lang.code == localeLanguage }
                when (selectedLanguage) {
                    null -> {
                        user.userSelectedLanguage = user.supportLangauges?.defaults
                    }
                    else -> {
                        user.userSelectedLanguage = selectedLanguage
                    }
                }
            }
            else -> {
                val selectedLanguage = user.supportLangauges?.languages?.firstOrNull { lang -> lang.code == savedPref.propertyValue }
                user.userSelectedLanguage = selectedLanguage
            }
        }
    }

    /**
     * Maps an Error from getCurrentEulaVersion to a failure; otherwise returns the parsed Consent,
     * asserted non-null.
     */
    override suspend fun fetchCurrentEulaVersion(user: User): Result<Consent> {
        val (consent, error) = GlobalScope.async {
            getCurrentEulaVersion(user)
        }.await()
        error?.let { return Result.failure(it) }
        return Result.success(consent!!)
    }

    /**
     * Same pattern as fetchCurrentEulaVersion, but for the EULA version the user has accepted.
     */
    override suspend fun fetchUserAcceptedEulaVersion(user: User): Result<UserAcceptedEulaConsentModel> {
        val (userAcceptedEula, error) = GlobalScope.async {
            getUserAcceptedEulaVersion(user)
        }.await()
        error?.let { return Result.failure(it) }
        return Result.success(userAcceptedEula!!)
    }

    /**
     * Needs user.attributes already loaded, because both tile request bodies are built from its
     * location, organization and contract.
     */
    override suspend fun fetchSingleSiteUserData(user: User): Result<Boolean> {
        val (serviceBundleCollection, sBundleError) = GlobalScope.async {
            getUserServiceBundle(user)
        }.await()

        sBundleError?.let { return Result.failure(it) }
        user.serviceBundleCollection = serviceBundleCollection

        val (userSites, error) = GlobalScope.async {
            getUserSiteContract(user)
        }.await()
        error?.let { return Result.failure(it) }

        // Replaces the first bundle's service functions with one placeholder entry whose two
        // strings are empty. first() throws if serviceBundles is empty.
        user.serviceBundleCollection?.serviceBundles?.first()?.serviceFunctions = arrayListOf(AssetCategoryDetail("", ""))
        // The fetched site collection is then attached to that placeholder, so the sites are
        // reached through the first bundle's first function.
        user.serviceBundleCollection?.serviceBundles?.first()?.serviceFunctions?.first()?.siteCollection = userSites
        return Result.success(true)
    }

    /**
     * Sends a GET whose Accept-Language comes from the user's selected language, or "en" when none
     * is set. The JSON response is parsed with Gson into a Consent.
     */
    suspend fun getCurrentEulaVersion(user: User): Pair<Consent?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.metadataVersion}/metadata/consents/eula"
            val languageCode = user.userSelectedLanguage?.code ?: "en"
            val headers = mapOf("Content-Type" to "application/json",
                                "Accept-Language" to languageCode)

            networkProvider.getRequest(url, headers, mapOf(), object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    val consent = GsonBuilder().create().fromJson(response, Consent::class.java)
                    continuation.resume(Pair(consent, null))
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * Unlike the current-version request, this one sends no Accept-Language header.
     */
    suspend fun getUserAcceptedEulaVersion(user: User): Pair<UserAcceptedEulaConsentModel?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.userConsent}/users/consents/eula"
            val headers = mutableMapOf("Content-Type" to "application/json")

            networkProvider.getRequest(url, headers, mapOf(), object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    val acceptedEula = GsonBuilder().create().fromJson(response, UserAcceptedEulaConsentModel::class.java)
                    continuation.resume(Pair(acceptedEula, null))
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * Triggers a user sync for new users. The response is passed to processUserAttribute with its
     * result ignored, and success resumes with true.
     */
    suspend fun invokeIDPSync(): Pair<Boolean?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.idpSyncVersion}/aadb2c-piidb/syncUserInPIIDB"
            val headers = mutableMapOf<String, String>()

            networkProvider.getRequest(url, headers, mapOf(), object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    UserApiManager().processUserAttribute(response)
                    continuation.resume(Pair(true, null))
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * Always requests preferences for the app name in the query string with language "en".
     * processUserAttribute's return value is used as the preference list.
     */
    suspend fun getUserPreferences() : Pair<List<Preference>?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.preferenceVersion}/users/preference/getPreferenceByAppNameAndUserId?appName=digital-service"
            val headers = mapOf( "Content-Type" to "application/json", "Accept-Language" to "en")

            networkProvider.getRequest(url, headers, mapOf(), object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    val preferences = UserApiManager().processUserAttribute(response)
                    continuation.resume(Pair(preferences, null))
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * Fetches the supported languages together with their defaults, which updateUserLanguage then
     * chooses from.
     */
    suspend fun getUserLanguages() : Pair<SupportedLanguages?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.dsRestVersion}/tile/languages"
            val headers = mapOf( "Content-Type" to "application/json", "Accept-Language" to "en")

            networkProvider.getRequest(url, headers, mapOf(), object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    val languages = UserApiManager().processLanguages(response)
                    continuation.resume(Pair(languages, null))
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * POSTs a userTypeTile body keyed by the user id. A response that processUserTile cannot turn
     * into attributes becomes a generic Error instead of a null value.
     */
    suspend fun getUserAttributes(user: User) : Pair<UserAttributes?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.dsRestVersion}/tile/getTile?type=userTypeTile"
            val body = generateTileRequestBodyForUserAttributes(user.userId)
            val languageCode = user.userSelectedLanguage?.code ?: "en"
            val headers = mapOf( "Content-Type" to "application/json", "Accept-Language" to languageCode)

            networkProvider.postRequest(url, body, headers, object: INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    val attributes = UserApiManager().processUserTile(response)
                    attributes?.let {
                        continuation.resume(Pair(attributes, null))
                    } ?: run {
                        continuation.resume(Pair(null, Error("Something went wrong")))
                    }
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * The tile type reaches the URL through Common.appendTileType. This request always uses "en",
     * while the contract request uses the selected language.
     */
    suspend fun getUserServiceBundle(user: User) : Pair<ServiceBundleCollection?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.dsRestVersion}/tile/getTile" + Common.appendTileType("serviceBundleTile")
            val body = generateTileRequestBodyForServiceBundle(user)
            val headers = mapOf( "Content-Type" to "application/json", "Accept-Language" to "en")

            networkProvider.postRequest(url, body, headers, object: INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    val serviceBundleCollection = UserApiManager().processSingleSiteServiceBundle(response)
                    // A parsed result in STATE.ERROR becomes an Error carrying its message, which
                    // may be null.
                    when (serviceBundleCollection.instanceState) {
                        is STATE.ERROR -> {
                            val error = Error((serviceBundleCollection.instanceState as STATE.ERROR).errorDetails?.message)
                            continuation.resume(Pair(null, error))
                        }
                        else -> {
                            continuation.resume(Pair(serviceBundleCollection, null))
                        }
                    }
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * Parsing goes through processSiteContractForSingleSiteUser, which also receives the user.
     */
    suspend fun getUserSiteContract(user: User) : Pair<ServiceFunction.SiteCollection?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.dsRestVersion}/tile/getTile" + Common.appendTileType("contractTile")
            val body = generateTileRequestBodyForSiteContract(user)
            val languageCode = user.userSelectedLanguage?.code ?: "en"
            val headers = mapOf( "Content-Type" to "application/json", "Accept-Language" to languageCode)

            networkProvider.postRequest(url, body, headers, object: INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    val serviceContractSites = UserApiManager().processSiteContractForSingleSiteUser(user, response)
                    // Same mapping as for the service bundle: STATE.ERROR becomes an Error.
                    when (serviceContractSites.instanceState) {
                        is STATE.ERROR -> {
                            val error = Error((serviceContractSites.instanceState as STATE.ERROR).errorDetails?.message)
                            continuation.resume(Pair(null, error))
                        }
                        else -> {
                            continuation.resume(Pair(serviceContractSites, null))
                        }
                    }
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * PUTs all given preferences in one request as a JSON array of objects.
     */
    suspend fun updateUserPreferences(list: List<Preference>, user: User) : Pair<Boolean?, Error?> {
        return suspendCoroutine { continuation ->
            val url = "${configuration.preferenceVersion}/users/preference/updateMultipleUserPreference"
            val headers = mutableMapOf( "Content-Type" to "application/json")
            var serializedBody: String? = null

            try {
                val jsonArray = JSONArray()

                // The destructuring is positional, so these names bind to Preference's component
                // order rather than to its property names. Reordering Preference's constructor
                // would put values under the wrong keys.
                list.forEach { (applicationName, propertyName, propertyType, propertyValue, userId) ->
                    val jsonObject = JSONObject()
                    jsonObject.put("applicationName", applicationName)
                    jsonObject.put("userId", userId)
                    jsonObject.put("propertyName", propertyName)
                    jsonObject.put("propertyType", propertyType)
                    jsonObject.put("propertyValue", propertyValue)
                    jsonArray.put(jsonObject)
                }
                serializedBody = jsonArray.toString()
            } catch (ex: Exception) {}

            networkProvider.putRequest(url, serializedBody ?: "", headers, object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    continuation.resume(Pair(true, null))
                }

                override fun onFailure(error: Error) {
                    continuation.resume(Pair(null, error))
                }
            })
        }
    }

    /**
     * On success, merges the new preferences into user.preferences and re-resolves the language
     * and group from the merged list.
     */
    override suspend fun updateUserPreference(list: List<Preference>, user: User): Result<Boolean> {
        val (updateComplete, error) = GlobalScope.async {
            updateUserPreferences(list, user)
        }.await()
        error?.let { return Result.failure(it) }

        val preferences: MutableList<Preference> = mutableListOf()
        preferences.addAll(list)

        // Keeps the old preferences whose propertyName is not in the update. For example, old
        // [language=en, group=g1] and new [language=fr] merge to [language=fr, group=g1].
        val userPrevePreferencesNotInNewUpdate = user.preferences?.filter {
                pref ->  list.all { u -> u.propertyName != pref.propertyName }
            } ?: emptyList()

        preferences.addAll(userPrevePreferencesNotInNewUpdate)
        user.preferences = preferences

        // Re-run so that a changed "language" preference takes effect on userSelectedLanguage
        // straight away.
        updateUserLanguage(user)
        // The merged list is searched, so an update without a "group" entry keeps the stored
        // group preference selected.
        val selectedGroupId = preferences.firstOrNull { pref -> pref.propertyName == "group" }

        val selectedGroup = user.attributes?.groups?.firstOrNull { item ->  item.id == selectedGroupId?.propertyValue }
        // Unlike loadUserDetails, this assigns null when no group matches and leaves the "group"
        // preference in place.
        user.attributes?.selectedGroup = selectedGroup
        // updateUserPreferences resumes with true on every success, so this returns true.
        return Result.success(updateComplete ?: true)
    }

    /**
     * Produces, for example,
     * {"type":"contractTile","namespace":"dscommon","hierarchies":{"Location.default":{"set":[loc],"range":false},...,"__cct.default":{...}}}.
     * Missing attributes become "" ids.
     */
    private fun generateTileRequestBodyForSiteContract(user: User) : String {
        val body = JSONObject()
        try {
            body.put("type", "contractTile")
            body.put("namespace", "dscommon")

            val hierarchies = JSONObject()
            hierarchies.put("Location.default", getHierarchyJSONObject(user.attributes?.location ?: ""))
            hierarchies.put("Organization.default", getHierarchyJSONObject(user.attributes?.organization ?: ""))
            hierarchies.put("Contract.default", getHierarchyJSONObject(user.attributes?.contract ?: ""))
            hierarchies.put("__cct.default", RequestHelpers.getCurrentTimeDefaultJSON())

            body.put("hierarchies", hierarchies)
        } catch (ex: JSONException) {
            ex.printStackTrace()
            return ""
        }
        return body.toString()
    }

    /**
     * Same structure as the contract body; only the "type" value differs.
     */
    private fun generateTileRequestBodyForServiceBundle(user: User) : String {
        val body = JSONObject()
        try {
            body.put("type", "serviceBundleTile")
            body.put("namespace", "dscommon")

            val hierarchies = JSONObject()
            hierarchies.put("Location.default", getHierarchyJSONObject(user.attributes?.location ?: ""))
            hierarchies.put("Organization.default", getHierarchyJSONObject(user.attributes?.organization ?: ""))
            hierarchies.put("Contract.default", getHierarchyJSONObject(user.attributes?.contract ?: ""))
            hierarchies.put("__cct.default", RequestHelpers.getCurrentTimeDefaultJSON())

            body.put("hierarchies", hierarchies)
        } catch (ex: JSONException) {
            ex.printStackTrace()
            return ""
        }
        return body.toString()
    }

    /**
     * Uses a single "User.default" hierarchy holding the user id, plus the current-time entry.
     */
    private fun generateTileRequestBodyForUserAttributes(id: String) : String {
        val body = JSONObject()
        try {
            body.put("type", "userTypeTile")
            body.put("namespace", "dscommon")

            val hierarchy = JSONObject()
            hierarchy.put("User.default", getHierarchyJSONObject(id))
            hierarchy.put("__cct.default", RequestHelpers.getCurrentTimeDefaultJSON())
            body.put("hierarchies", hierarchy)
        } catch (ex: JSONException) {
            ex.printStackTrace()
            return ""
        }
        return body.toString()
    }

    /**
     * Wraps one id in a one-element set with range false, so "abc" becomes
     * {"set":["abc"],"range":false}.
     */
    private fun getHierarchyJSONObject(itemId: String) : JSONObject {
        val idArray = JSONArray()
        idArray.put(itemId)
        val hierarchyJSON = JSONObject()
        hierarchyJSON.put("set", idArray)
        hierarchyJSON.put("range", false)
        return hierarchyJSON
    }
}
