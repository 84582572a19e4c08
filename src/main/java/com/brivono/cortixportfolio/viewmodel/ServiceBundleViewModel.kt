/*
 * Exposes service-bundle data to the UI by calling a cloud repository built from
 * PortfolioProvider's network provider and API configuration, and delivering each callback result
 * through LiveData. getServiceBundle keeps one cached LiveData and reuses it once its collection's
 * instanceState is DATA_PRESENT; otherwise it replaces the cache and starts a new fetch for
 * PortfolioProvider.userGroup. loadServiceBundleTemplatesSync hands back a fresh LiveData on every
 * call.
 */
package com.brivono.cortixportfolio.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brivono.cortix.commonresources.utils.utils.ResponseCallback
import com.brivono.cortixportfolio.PortfolioProvider
import com.brivono.cortixportfolio.repository.IServiceBundleRepository
import com.brivono.cortixportfolio.repository.impl.ServiceBundleCloudRepository

import models.STATE
import models.ServiceBundle
import models.ServiceBundleCollection

class ServiceBundleViewModel(application: Application) : AndroidViewModel(application) {

    private val serviceBundleRepository: IServiceBundleRepository = ServiceBundleCloudRepository(
        networkProvider = PortfolioProvider.networkProvider,
        apiConfiguration = PortfolioProvider.apiConfiguration

    )

    var serviceBundleLiveData: MutableLiveData<ServiceBundleCollection>? = null
        private set

    fun getServiceBundle(): LiveData<ServiceBundleCollection> {
        // A null LiveData, a null value or any other state falls through to a new request, so
        // repeated calls before data arrives each issue their own fetch.
        if (serviceBundleLiveData?.value?.instanceState  is STATE.DATA_PRESENT) {
            return serviceBundleLiveData!!
        } else {
            val liveData = MutableLiveData<ServiceBundleCollection>()
            serviceBundleLiveData = liveData

            serviceBundleRepository.getServiceBundle(PortfolioProvider.userGroup, object : ResponseCallback<ServiceBundleCollection> {
                override fun onSuccess(resposne: ServiceBundleCollection) {
                    // postValue lets this callback run off the main thread; the result goes into
                    // the LiveData captured here, even if a later call has since replaced
                    // serviceBundleLiveData.
                    liveData.postValue(resposne)
                }
            })
            return serviceBundleLiveData!!
        }
    }

    /**
     * Returns immediately despite the name; each bundle arrives later, set on the main thread, so
     * none is dropped.
     */
    fun loadServiceBundleTemplatesSync(serviceBundles: List<ServiceBundle>): LiveData<ServiceBundle>{
        var serviceBundleWithAssets = MutableLiveData<ServiceBundle>()
        serviceBundleRepository.loadServiceBundleTemplates(serviceBundles, object: ResponseCallback<ServiceBundle> {
            override fun onSuccess(resposne: ServiceBundle) {
                serviceBundleWithAssets.value = resposne
            }
        })
        return serviceBundleWithAssets
    }
}
