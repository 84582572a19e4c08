/*
 * Builds a favorites preference from the application's bookmark data and saves it for the
 * signed-in user through a user repository; it also forwards analytics events. The user and the
 * repository are fixed at construction from the CortixApplication, so every save() uses the same
 * ones. save() returns LiveData at once and fills it later from a coroutine.
 */
package com.brivono.cortixandroidportfolio.favorite.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.refactored.repository.IUserRepository
import com.brivono.cortixandroidportfolio.refactored.repository.impl.user.UserRepository
import kotlinx.coroutines.launch
import models.Preference
import models.User

class FavoriteViewModel(application: Application) : AndroidViewModel(application) {


    var user: User
        private set

    var userRepository: IUserRepository
        private set

    init {

        user = getApplication<CortixApplication>().authenticatedUser

        val selectedRegion =
            getApplication<CortixApplication>().selectedRegion
        val networkProvider =
            getApplication<CortixApplication>().networkProvider


        userRepository = UserRepository(selectedRegion, networkProvider)
    }


    fun logAnalytics(eventKey: String, eventMap: Map<String, String>) {
        AnalyticsProvider.instance.trackEvent(eventKey,eventMap)
    }


    /**
     * Callers must observe the returned LiveData. It stays empty until the repository call ends,
     * then holds success(true) or the caught exception as a failure.
     */
    fun save(): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>()

        val preference = Preference(
            applicationName = "digital-service",
            propertyName = "favorites",
            propertyType = "text",
            propertyValue = getApplication<CortixApplication>().bookmarkManager?.getJson() ?: "",
            userId = user.userId
        )

        viewModelScope.launch {
            try {
                // getOrThrow turns a failed Result into an exception, so both kinds of failure
                // reach the catch below.
                userRepository.updateUserPreference(listOf(preference), user).getOrThrow()
                result.postValue(Result.success(true))
            } catch (e: Throwable) {
                result.postValue(Result.failure(e))
            }
        }

        return result
    }
}
