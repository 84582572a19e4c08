/*
 * Implements the user repository by passing every call, with its arguments unchanged, to a cloud
 * repository built from the same configuration and network provider. Each Result, success or
 * failure, goes back to the caller exactly as the cloud layer returned it. Nothing is cached,
 * retried or kept between calls here.
 */
package com.brivono.cortixandroidportfolio.refactored.repository.impl.user

import com.brivono.cortix.consentlibrary.models.Consent
import com.brivono.cortix.consentlibrary.models.UserAcceptedEulaConsentModel
import com.brivono.cortixandroidportfolio.CortixApiConfiguration
import com.brivono.cortixandroidportfolio.refactored.repository.IUserRepository
import com.brivono.cortixandroidportfolio.refactored.repository.impl.user.cloud.CloudUserRepository
import interfaces.network.android.INetworkProvider
import models.Preference
import models.User

class UserRepository(
    private val configuration: CortixApiConfiguration,
    private val networkProvider: INetworkProvider
) : IUserRepository {

    /**
     * Built once when this repository is constructed and typed as the interface. The forwarding
     * methods therefore rely only on IUserRepository, and changing the backing source means
     * editing only this initializer.
     */
    private val cloudUserRepository: IUserRepository = CloudUserRepository(configuration, networkProvider)

    override suspend fun fetchCurrentEulaVersion(user: User): Result<Consent> {
        return cloudUserRepository.fetchCurrentEulaVersion(user)
    }

    override suspend fun fetchSingleSiteUserData(user: User): Result<Boolean> {
        return cloudUserRepository.fetchSingleSiteUserData(user)
    }


    override suspend fun fetchUserAcceptedEulaVersion(user: User): Result<UserAcceptedEulaConsentModel> {
        return cloudUserRepository.fetchUserAcceptedEulaVersion(user)
    }

    override suspend fun loadUserDetails(user: User): Result<Boolean> {
        return cloudUserRepository.loadUserDetails(user)
    }

    override suspend fun updateUserPreference(
        preferenceList: List<Preference>,
        user: User
    ): Result<Boolean> {
        return cloudUserRepository.updateUserPreference(preferenceList, user)
    }
}
