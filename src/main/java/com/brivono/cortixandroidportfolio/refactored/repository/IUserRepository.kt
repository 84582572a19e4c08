/*
 * Declares the user and EULA operations as suspend functions. Each one returns a Kotlin Result, so
 * a failure reaches the caller as a value and is not thrown.
 */
package com.brivono.cortixandroidportfolio.refactored.repository

import com.brivono.cortix.consentlibrary.models.Consent
import com.brivono.cortix.consentlibrary.models.UserAcceptedEulaConsentModel
import models.Preference
import models.User

interface IUserRepository {
    suspend fun fetchUserAcceptedEulaVersion(user: User): Result<UserAcceptedEulaConsentModel>
    suspend fun fetchCurrentEulaVersion(user: User): Result<Consent>
    suspend fun loadUserDetails(user: User): Result<Boolean>
    /**
     * The whole preference list travels in one call together with the user it belongs to.
     */
    suspend fun updateUserPreference(preferenceList: List<Preference>, user: User): Result<Boolean>
    suspend fun fetchSingleSiteUserData(user: User): Result<Boolean>
}
