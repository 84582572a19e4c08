/*
 * An AndroidViewModel that drives the user session: it signs in through the application's auth
 * provider, decodes the returned JWT into a User, points remote config at the user's domain,
 * stores the region and builds the network provider and repository. Most session state lives on
 * CortixApplication (authProvider, selectedRegion, authenticatedUser, networkProvider), plus the
 * "prefs" storage. initializeAuthProvider has to run before acquireToken or updatePersistedUser,
 * because both read the auth provider and region it sets. Repository-backed loads do nothing until
 * initializeNetworkProvider has created userRepository. Each call returns a fresh LiveData that
 * receives its value later through postValue.
 */
package com.brivono.cortixandroidportfolio.refactored.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.auth0.android.jwt.JWT
import com.brivono.cortix.R
import com.brivono.cortix.authenticationprovider.AuthProvider
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.apiconfig.ApiVersions
import com.brivono.cortix.commonresources.utils.utils.AppUtil
import com.brivono.cortix.consentlibrary.interfaces.IConsentViewProvider
import com.brivono.cortix.consentlibrary.models.ActionableItem
import com.brivono.cortix.consentlibrary.models.AppSpecificDetails
import com.brivono.cortix.consentlibrary.models.Consent
import com.brivono.cortix.cortixnetworkprovider.CortixNetworkProvider
import com.brivono.cortix.logger.Logger
import com.brivono.cortix.storageprovider.StorageProvider
import com.brivono.cortixandroidportfolio.CortixApiConfiguration
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.Utils
import com.brivono.cortixandroidportfolio.consent.EulaHelper
import com.brivono.cortixandroidportfolio.refactored.repository.IUserRepository
import com.brivono.cortixandroidportfolio.refactored.repository.impl.user.UserRepository
import interfaces.IViewNavigator
import interfaces.authentication.android.IAuthProvider
import interfaces.storage.android.IStorageProvider
import kotlinx.coroutines.launch
import models.User
import models.auth.AuthResponse
import models.auth.android.AzureAuthConfig

class UserViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the EULA the user still has to accept. This class writes it only in
     * checkNewEulaVersionAvailable, when versions differ or no accepted EULA was returned, and
     * never clears it.
     */
    var pendingConsent: Consent? = null
    /**
     * Null until initializeNetworkProvider runs, and each later run replaces it. While it is null,
     * getUserDetails, checkNewEulaVersionAvailable and loadSingleSiteData return LiveData that
     * never receives a value.
     */
    var userRepository: IUserRepository? = null
        private set

    /**
     * The shared "prefs" store holds the "selected_region" and "isAppUpdated" keys and is also
     * passed to every auth provider this class builds.
     */
    val storageProvider: IStorageProvider = StorageProvider.getInstance(application.applicationContext, "prefs")

    /**
     * On success it calls authenticationSuccessful before posting, so by the time observers see
     * the response, the user, remote config, stored region and repository are already set. On
     * failure it only posts the error and leaves session state as it was.
     */
    fun acquireToken(): LiveData<Result<AuthResponse>> {
        val authResponseLiveData = MutableLiveData<Result<AuthResponse>>()
        getApplication<CortixApplication>().authProvider.acquireToken(object: IAuthProvider.AuthCallback {
            override fun onSuccess(authResponse: AuthResponse) {
                authenticationSuccessful(authResponse)
                authResponseLiveData.postValue(Result.success((authResponse)))
            }

            override fun onFailure(error: Error) {
                authResponseLiveData.postValue(Result.failure(error))
            }

        })
        return authResponseLiveData
    }

    /**
     * Any exception thrown here (for example a missing JWT claim) escapes into the auth callback,
     * and the success value is then never posted. The organization name is always passed as an
     * empty string.
     */
    fun authenticationSuccessful(authResponse: AuthResponse) {
        val token = authResponse.authToken
        getApplication<CortixApplication>().authenticatedUser = getUserFromJWTToken(token)
        val domainName = getDomainName(token)

        updateRemoteConfig(domainName, "", getApplication<CortixApplication>().selectedRegion)
        persistSelectedRegion(getApplication<CortixApplication>().selectedRegion.configurationName)
        //Initialize Network Provider
        initializeNetworkProvider(getApplication())

    }

    /**
     * Takes the last space-separated piece, so "Bearer a.b.c" becomes "a.b.c" and a token with no
     * spaces is used whole. A missing "oid" or "name" claim throws through !!, while a missing
     * "newUser" claim counts as false.
     */
    private fun getUserFromJWTToken(token: String): User {
        // Split the token
        val tokenJwt = token.split(" ").last()
        val decoded = JWT(tokenJwt)
        // Read the claims
        val name = decoded.claims["name"]?.asString()
        val newUser = decoded.claims["newUser"]?.asBoolean()
        val uuid = decoded.claims["oid"]?.asString()
        return User(uuid!!, name!!, newUser?:false)
    }

    /**
     * Builds the provider against the selected region's baseUrl with the application's auth
     * provider, then stores it on the application. The new UserRepository shares that same region
     * and provider.
     */
    private fun initializeNetworkProvider(context: Context) {
        //TODO: Use Dependency Injection here
        val retrofitLogger = Logger.getInstance()
        val region = getApplication<CortixApplication>().selectedRegion
        val analyticsProvider = getApplication<CortixApplication>().analyticsProvider
        val builder = CortixNetworkProvider.CortixNetworkProviderBuilder(context, region.baseUrl, getApplication<CortixApplication>().authProvider, "retrofit")
        builder.setLogger(retrofitLogger)
        builder.setiAnalyticsProvider(analyticsProvider)
        val provider = builder.build()
        getApplication<CortixApplication>().networkProvider = provider
        userRepository = UserRepository(region, provider)
    }

    /**
     * On success it writes an empty region, which getSelectedRegion reports as "No Region Found",
     * posts true, clears visited sites and logs a LOGOUT_SUCCESS action under the "LOGIN" event
     * type. On failure it posts false and nulls the application's auth provider, network provider,
     * user and region.
     */
    fun logout(): LiveData<Boolean> {
        var responseLiveData = MutableLiveData<Boolean>()
        getApplication<CortixApplication>().authProvider.logout(object: IAuthProvider.LogoutCallback {
            override fun onSuccess(result: String) {
                storageProvider.putString("selected_region", "")
                responseLiveData.postValue(true)
                Utils.clearVisitedSites(getApplication())
                val eventMap = LinkedHashMap<String,String>()
                eventMap["ACTION"] = "LOGOUT_SUCCESS"
                logEvent("LOGIN", eventMap)
            }

            override fun onFailure(error: Error) {
                responseLiveData.postValue(false)
                getApplication<CortixApplication>().setAuthProvider(null)
                getApplication<CortixApplication>().networkProvider = null
                getApplication<CortixApplication>().authenticatedUser = null
                getApplication<CortixApplication>().selectedRegion = null
                Utils.clearVisitedSites(getApplication())
            }

        })
        return responseLiveData
    }

    fun clearDb() {
        Utils.clearRoomDb(getApplication())
    }

    /**
     * Only the first two dot-separated parts are compared. Installed "2.3.1" against remote
     * "2.5.0" gives OPTIONAL_UPDATE, "2.3" against "3.0" gives FORCE_UPDATE, and installed "3.0"
     * against "2.9" gives UP_TO_DATE. A null config or app version throws through !!, as does a
     * version with no dot or a non-numeric part.
     */
    fun checkVersion(): String {
        // Compares the remotely configured version with the installed one to tell
        // whether an update is forced or optional.
        val latestVersionCode = getApplication<CortixApplication>().configProvider.getString(CortixApiConfiguration.fcmAndroidVersion)!!.trim()
        val currentVersionCode = AppUtil.getAppVersionName(getApplication())!!.trim()
        // An empty remote value, or a string identical to the installed one, skips parsing and
        // returns UP_TO_DATE.
        if (latestVersionCode != currentVersionCode && latestVersionCode.isNotEmpty()) {
            val currentVersionComponents = currentVersionCode.split(".")
            val currentVersionMajor = currentVersionComponents[0].toInt()
            val currentVersionMinor = currentVersionComponents[1].toInt()
            val latestVersionComponents = latestVersionCode.split(".")
            val latestVersionMajor = latestVersionComponents[0].toInt()
            val latestVersionMinor = latestVersionComponents[1].toInt()
            if (currentVersionMajor < latestVersionMajor) {
                return "FORCE_UPDATE"
            } else if (currentVersionMajor == latestVersionMajor && currentVersionMinor < latestVersionMinor) {
                return "OPTIONAL_UPDATE"
            }
        }
        return "UP_TO_DATE"
    }

    /**
     * The user is read before the coroutine starts. The repository's Result is posted unchanged,
     * and anything thrown is wrapped as a failure.
     */
    fun getUserDetails(): LiveData<Result<Boolean>> {
        val user = getApplication<CortixApplication>().authenticatedUser
        val userResponseLiveData = MutableLiveData<Result<Boolean>>()
        viewModelScope.launch {
            val repository = userRepository ?: return@launch
            try {
                val userResponse = repository.loadUserDetails(user)
                userResponseLiveData.postValue(userResponse)
            } catch (e: Throwable) {
                userResponseLiveData.postValue(Result.failure(e))
            }
        }
        return userResponseLiveData
    }

    /**
     * Both fetches run one after the other and each turns an exception into a failure. A failure
     * on the accepted-version fetch is not reported; it is handled the same as having no accepted
     * EULA.
     */
    fun checkNewEulaVersionAvailable() : LiveData<Result<Consent?>> {
        val responseLiveData = MutableLiveData<Result<Consent?>>()
        val user = getApplication<CortixApplication>().authenticatedUser
        viewModelScope.launch {
            val repository = userRepository ?: return@launch
            val userAcceptedEulaResponse = try {
                repository.fetchUserAcceptedEulaVersion(user)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            val currentEulaResponse = try {
                repository.fetchCurrentEulaVersion(user)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            when {
                // Outcomes: if the current fetch fails, its error is posted, with "Something went
                // wrong" as the fallback. If there is no current EULA, "No Eula found" is posted.
                // Matching versions post success(null), meaning nothing to accept. Any other case
                // posts the current EULA and stores it in pendingConsent.
                currentEulaResponse.isFailure -> {
                    responseLiveData.postValue(Result.failure(currentEulaResponse.exceptionOrNull()?:Error("Something went wrong")))
                }
                else -> {
                    val currentConsent = currentEulaResponse.getOrNull()
                    //If currentConsent is null then no eula was found
                    if(currentConsent!= null) {
                        val userAcceptedConsent = userAcceptedEulaResponse.getOrNull()
                        if (userAcceptedConsent != null) {
                            // Only the metadata version strings are compared, so a changed EULA
                            // that keeps the same version counts as already accepted.
                            if (userAcceptedConsent.consent.consentMetaData.version == currentConsent.consentMetaData.version) {
                                responseLiveData.postValue(Result.success(null))
                            } else {
                                pendingConsent = currentConsent
                                responseLiveData.postValue(Result.success(currentConsent))
                            }
                        }
                        //No valid response on fetch Accepted Eula or null response on fetch Accepted Eula
                        else {
                           //Case when user has some eula to accept
                            pendingConsent = currentConsent
                            responseLiveData.postValue(Result.success(currentConsent))
                        }
                    }
                    else {
                        responseLiveData.postValue(Result.failure(Error("No Eula found")))
                    }

                }
            }
        }
        return responseLiveData
    }

    /**
     * The language falls back to "en" when the user has none. The token is fetched synchronously
     * and turned into headers, using an empty string when it is null. The network provider must
     * already exist or !! throws.
     */
    fun getEulaConsentProvider(): IConsentViewProvider {
        val languageCode = getApplication<CortixApplication>().authenticatedUser.userSelectedLanguage?.code?:"en"
        val token = getApplication<CortixApplication>().authProvider.acquireTokenSync()
        val region = getApplication<CortixApplication>().selectedRegion
        val appSpecificDetails = AppSpecificDetails(
            region.baseUrl,
            EulaHelper.getHeaderMap(token ?: ""),
            HashMap<String, String>(),
            languageCode,
            getApplication(),
            region.metadataVersion,
            region.userConsent
        )
        // The only action offered is the localized "accept" string.
        val actionableItemList: ArrayList<ActionableItem> =
            arrayListOf(
                ActionableItem(
                    getApplication<CortixApplication>().getString(
                        R.string.accept
                    )
                )
            )
        return EulaHelper.getConsentViewProvider(
            getApplication<CortixApplication>().networkProvider!!,
            actionableItemList,
            "Eula"
        ).apply {
            setAppSpecificDetails(appSpecificDetails)
        }
    }

    /**
     * Steps run in this order: record the region, start analytics, install a freshly built auth
     * provider, then load the region's API versions into the configuration provider. Calling it
     * again replaces the previous auth provider.
     */
    fun initializeAuthProvider(navigator: IViewNavigator, region: CortixApiConfiguration) {
            val scope: ArrayList<String> = arrayListOf(region.authorizationScope)
            val config = AzureAuthConfig(
                navigator, region.authConfigJson, scope, region.authorizationUrl
            )
            val builder = AuthProvider.AuthenticationBuilder(config, storageProvider, Logger.getInstance())

            getApplication<CortixApplication>().selectedRegion = region
            getApplication<CortixApplication>().initAnalyticsProvider()
            getApplication<CortixApplication>().setAuthProvider(builder.build())

        // Initialize Api configuration provider
            val apiConfigurationProvider = ApiConfigurationProvider()
            val apiVersions = ApiVersions(
                region.baseUrl,
                region.dsRestVersion,
                region.idpSyncVersion,
                region.preferenceVersion,
                region.metadataVersion,
                region.userConsent,
                region.reportVersion,
                region.contractsVersion,
                region.paiVersion,
                region.siteSearchVersion,
                //user specific versions
                region.lastProcessedSiteVersion,
                //Remote config keys
                region.remoteConfigKeys,
                CortixApiConfiguration.enableScreenshotScreens,
                region.paiMetadataVersion
            )
            apiConfigurationProvider.init(apiVersions)

    }

    /**
     * The value is posted right away, but observers still receive it asynchronously. Both null and
     * the empty string written by logout count as no region.
     */
    fun getSelectedRegion(): LiveData<Result<String>> {
        val regionSelectedLiveData = MutableLiveData<Result<String>>()
        val region = storageProvider.getString("selected_region", "")
        if (region.isNullOrEmpty())
            regionSelectedLiveData.postValue(Result.failure(Error("No Region Found")))
        else
            regionSelectedLiveData.postValue(Result.success(region))
        return regionSelectedLiveData

    }

    /**
     * Always reports success. Its caller, authenticationSuccessful, ignores the returned LiveData.
     */
    private fun persistSelectedRegion(selectedRegion: String): LiveData<Result<Boolean>> {
        val responseLiveData = MutableLiveData<Result<Boolean>>()
        storageProvider.putString("selected_region", selectedRegion)
        responseLiveData.postValue(Result.success(true))
        return responseLiveData
    }

    fun getDomainName(token: String): String {
        // Token example: Bearer YourTokenHere
        val token = token.split(" ").last()
        val decoded = JWT(token)
        val signInName = decoded.getClaim("signInName").asString() ?: ""

        var domain = ""
        if (signInName.isEmpty()) {
            domain = decoded.getClaim("idp").asString() ?: ""
        } else {
            try {
                domain = signInName.substringAfter("@")
            } catch (e: Exception) {
            }
        }

        return domain
    }

    /**
     * Rebuilds the session from a stored token without an interactive login. Unlike
     * authenticationSuccessful, it does not persist the region again. Returns false, changing
     * nothing, when no token is stored.
     */
    fun updatePersistedUser(): Boolean {
        // A null or empty token returns false before any state is touched.
        val accessToken = getApplication<CortixApplication>().authProvider.acquireTokenSync()
            ?.takeIf { it.isNotEmpty() } ?: return false
        getApplication<CortixApplication>().authenticatedUser = getUserFromJWTToken(accessToken)
        val domainName = getDomainName(accessToken)
        updateRemoteConfig(domainName, "", getApplication<CortixApplication>().selectedRegion)
        initializeNetworkProvider(getApplication())
        return true
    }

    /**
     * The region's remoteConfigKeys must contain fcmFeatureKey, otherwise !! throws after the
     * domain and organization have already been set.
     */
    fun updateRemoteConfig(domainName: String, orgName: String, selectedRegion: CortixApiConfiguration) {
        getApplication<CortixApplication>().configProvider.setDomain(domainName)
        getApplication<CortixApplication>().configProvider.setOrganization(orgName)
        getApplication<CortixApplication>().configProvider.initializeFeatureList(selectedRegion.remoteConfigKeys[CortixApiConfiguration.fcmFeatureKey]!!)
    }

    /**
     * Returns false only on the first call after the flag is absent, and records it in storage.
     * Every later call, including after a restart, returns true.
     */
    fun isAppUpdated(): Boolean {
        if (storageProvider.getBoolean("isAppUpdated", false) == true) {
            return true
        } else {
            storageProvider.putBoolean("isAppUpdated", true)
            return false
        }
    }

    /**
     * Follows the same pattern as getUserDetails, calling fetchSingleSiteUserData instead. It
     * stays silent while no repository exists.
     */
    fun loadSingleSiteData(): LiveData<Result<Boolean>> {
        val user = getApplication<CortixApplication>().authenticatedUser

        val userResponseLiveData = MutableLiveData<Result<Boolean>>()
        viewModelScope.launch {
            val repository = userRepository ?: return@launch
            try {
                val userResponse = repository.fetchSingleSiteUserData(user)
                userResponseLiveData.postValue(userResponse)
            } catch (e: Throwable) {
                userResponseLiveData.postValue(Result.failure(e))
            }
        }

        return userResponseLiveData
    }

    /**
     * Does nothing while the application has no analytics provider.
     */
    fun logEvent(eventType: String, eventMap: Map<String, String>) {
        val analyticsProvider = getApplication<CortixApplication>().analyticsProvider
        analyticsProvider?.trackEvent(eventType, eventMap)
    }

    /**
     * Uses the provider passed in, not the application's. It never calls authenticationSuccessful,
     * so a successful result leaves the user, region and network provider unchanged.
     */
    fun forgotPassword(authProvider: AuthProvider): LiveData<Result<AuthResponse>> {
        val authResponseLiveData = MutableLiveData<Result<AuthResponse>>()
        authProvider.acquireToken(object: IAuthProvider.AuthCallback {
            override fun onSuccess(authResponse: AuthResponse) {
                authResponseLiveData.postValue(Result.success((authResponse)))
            }

            override fun onFailure(error: Error) {
                authResponseLiveData.postValue(Result.failure(error))
            }

        })
        return authResponseLiveData
    }

    /**
     * Builds with the same storage and logger as initializeAuthProvider but does not install the
     * result on the application.
     */
    fun buildAuthProvider(config: AzureAuthConfig): AuthProvider {
        return AuthProvider.AuthenticationBuilder(config, storageProvider, Logger.getInstance()).build()
    }
}
