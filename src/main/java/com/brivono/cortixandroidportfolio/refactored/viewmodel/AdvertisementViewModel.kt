/*
 * Keeps an advertisement state string in LiveData; updateState uses postValue, so it may be called
 * from any thread.
 */
package com.brivono.cortixandroidportfolio.refactored.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AdvertisementViewModel : ViewModel() {
    val liveData = MutableLiveData<String>()

    fun updateState(advertisementState: String) {
        liveData.postValue(advertisementState)
    }

    enum class AdvertisementState{
        ENABLE_SKIP,
        NOT_INITIALIZED
    }
}
