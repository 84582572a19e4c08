/*
 * Builds the authenticated user's editable preference list and saves the pending choices to the
 * server. The init block takes the user and repository from the application object and creates
 * unit, group and language entries, each seeded with its stored value as both old and current
 * value. The screen edits value on these entries, then calls hasChanges or apply, which posts the
 * save result and a restart flag on a new LiveData.
 */
package com.brivono.cortixandroidportfolio.splash.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.Utils
import com.brivono.cortixandroidportfolio.refactored.repository.IUserRepository
import com.brivono.cortixandroidportfolio.refactored.repository.impl.user.UserRepository

import kotlinx.coroutines.launch

import models.Preference
import models.User

class PreferenceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled once in init in the order unit, group, language; preferenceList exposes it read-only.
     */
    private val _preferenceList: ArrayList<PreferenceOption> = ArrayList()
    val preferenceList: List<PreferenceOption>
        get() = _preferenceList

    /**
     * Taken from the application object; apply changes its unit preference in place after a
     * successful save.
     */
    val user: User

    val userRepository: IUserRepository

    init {
        val app = application as CortixApplication
        user = app.authenticatedUser
        userRepository = UserRepository(configuration = app.selectedRegion, networkProvider = app.networkProvider)

        // Each lookup is null when the user has no preferences list or no entry with that name,
        // and that entry then starts with an empty value.
        val uom = app.authenticatedUser.preferences?.find { e -> e.propertyName == "uom" }
        val lang = app.authenticatedUser.preferences?.find { e -> e.propertyName == "language" }

        // Unit Preference
        val uomOption = PreferenceOption(
            type = "uom",
            title = application.getString(R.string.unit),
            oldValue = uom?.propertyValue ?: "",
            value = uom?.propertyValue ?: "",
            doRestart = false,
            options = listOf(
                Option(
                    id = "unit1",
                    title = application.getString(R.string.unit_1)
                ),
                Option(
                    id = "unit2",
                    title = application.getString(R.string.unit_2)
                )
            )
        )

        // View Preference
        val viewOption = PreferenceOption(
            type = "group",
            title = application.getString(R.string.view),
            oldValue = app.authenticatedUser.attributes?.selectedGroup?.id ?: "",
            value = app.authenticatedUser.attributes?.selectedGroup?.id ?: "",
            doRestart = true,
            options = app.authenticatedUser.attributes?.groups?.map { e ->
                Option(
                    id = e.id,
                    title = e.name
                )
            } ?: emptyList()
        )

        // Language Preference
        val languageOption = PreferenceOption(
            type = "language",
            title = application.getString(R.string.language),
            oldValue = lang?.propertyValue ?: "",
            value = lang?.propertyValue ?: "",
            doRestart = true,
            options = app.authenticatedUser.supportLangauges?.languages?.map { e ->
                Option(
                    id = e.code,
                    title = e.label
                )
            } ?: emptyList()
        )

        _preferenceList.add(uomOption)
        _preferenceList.add(viewOption)
        _preferenceList.add(languageOption)
    }

    /**
     * True as soon as one entry differs, e.g. unit value unit2 against oldValue unit1.
     */
    fun hasChanges(): Boolean {
        return _preferenceList.any { option ->
            option.oldValue != option.value
        }
    }

    /**
     * Returns a new LiveData on each call that stays empty until the launched save ends, then
     * holds success with the restart flag, or the failure.
     */
    fun apply(): LiveData<Result<Boolean>> {
        val preferenceLiveData = MutableLiveData<Result<Boolean>>()

        // Check if the app need to restart or not
        var restartApp = false
        // Create list of preference to update
        val preferenceToUpdate = ArrayList<Preference>()

        // Every entry becomes a Preference, changed or not, so the server receives all three
        // values each time.
        _preferenceList.forEach {
            if (it.oldValue != it.value) {
                // Only changed entries can set the flag: if just the unit changed, its doRestart
                // is false and restartApp stays false; a changed group or language makes it true.
                restartApp = restartApp || it.doRestart
            }
            val newPreference = Preference(
                applicationName = "digital-service",
                propertyName = it.type,
                propertyType = "text",
                propertyValue = it.value,
                userId = user.userId
            )
            preferenceToUpdate.add(element = newPreference)
        }

        // start background process to update preference
        viewModelScope.launch {
            // Any exception here, including the failure rethrown by getOrThrow, goes to onFailure,
            // so the local unit value is written only after the server update succeeds.
            runCatching {
                // update preference on server
                userRepository.updateUserPreference(preferenceList = preferenceToUpdate, user = user).getOrThrow()

                // update local value of preference
                val uomPreference = _preferenceList.find { it.type == "uom" }
                // Only the unit preference is written back to the user object, and only when it
                // changed; nothing is written if the user has no uom entry.
                if (uomPreference != null && uomPreference.oldValue != uomPreference.value) {
                    user.preferences?.find { it.propertyName == "uom" }?.propertyValue = uomPreference.value
                }

                // emit success
                preferenceLiveData.postValue(Result.success(restartApp))
            }.onFailure { error ->
                // emit failure
                preferenceLiveData.postValue(Result.failure(error))
            }
        }

        // return live data
        return preferenceLiveData
    }

    /**
     * Delegates to Utils.clearRoomDb and touches no preference state.
     */
    fun clearDb(context: Context) {
        Utils.clearRoomDb(context)
    }
}
