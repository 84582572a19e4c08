/*
 * Runs the EULA acceptance update through the EULA provider and reports its progress as LiveData.
 * update posts Loading, then Success or null, depending on the provider's callback.
 */
package com.brivono.cortix.consentlibrary.providers.eula

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivono.cortix.consentlibrary.internal.IConsentUpdateCallback
import com.brivono.cortix.consentlibrary.models.UserAcceptedEulaConsentModel
import com.brivono.cortix.consentlibrary.models.enums.IConsentType
import com.brivono.cortix.consentlibrary.providers.factory.ConsentViewFactory

class EulaConsentViewModel: ViewModel() {

    /**
     * The two non-null states; a failure is shown by posting null instead of a third subtype.
     */
    sealed class EulaResponse {
        object Loading: EulaResponse()
        object Success: EulaResponse()
    }

    val eulaResponseLiveData = MutableLiveData<EulaResponse>()
    fun update(updatedConsentModel: UserAcceptedEulaConsentModel, url: String) {
        // postValue hands each value to the main thread, so the callbacks below may run on any
        // thread.
        eulaResponseLiveData.postValue(EulaResponse.Loading)

        val viewProvider = ConsentViewFactory.getViewProvider(IConsentType.CONSENT_TYPE_EULA) as EulaConsentProvider
        // Logs the acceptance time, language and consent version at error level.
        Log.e("eulaUpdate", "at ${updatedConsentModel.acceptedDateTime} lang ${updatedConsentModel.acceptedLanguage} veriosn ${updatedConsentModel.consent.consentMetaData.version}" )
        viewProvider.updateEulaConsent(updatedConsentModel, url, object : IConsentUpdateCallback{
            override fun onSuccess() {
                eulaResponseLiveData.postValue(EulaResponse.Success)
            }

            override fun onError(error: Error) {
                // Null is the only failure signal, and the error object is dropped.
                eulaResponseLiveData.postValue(null)
            }
        })
    }

}
