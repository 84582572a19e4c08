/*
 * Exposes a site's equipment categories and each category's assets as LiveData filled by
 * repository callbacks, and builds filter sections for a category. The repository is built and
 * initialized in init from SiteDetailsProvider, so it is ready before any method is called.
 * Category results are kept in a field for reuse, and each result is also written to the shared
 * site details. Calling clear drops that field so the next request fetches again. Asset requests
 * are not cached here: they reuse the category's own filteredAssetCollection when it has a usable
 * state and fetch otherwise.
 */
package com.brivono.cortix.sitedetails.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.repository.browsequipment.BrowseEquipmentRepository
import com.brivono.cortix.sitedetails.repository.browsequipment.Callback
import com.brivono.cortix.sitedetails.repository.browsequipment.IBrowseEquipmentRepository

import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.AssetCollection
import models.STATE

class BrowseEquipmentViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var browseEquipmentRepository: IBrowseEquipmentRepository
    private var assetCategoryCollectionLiveData: MutableLiveData<AssetCategoryCollection>? = null

    init {
        // Reads siteDetails before the repository is built; the returned value itself is not used.
        SiteDetailsProvider.siteDetails
        browseEquipmentRepository = BrowseEquipmentRepository(
            SiteDetailsProvider.browseEquipmentInfoDetails,
            SiteDetailsProvider.requestSpecificDetails,
            SiteDetailsProvider.networkProvider
        )
        // Runs once per view model, before getAssetCollection or getAssets can reach the
        // repository.
        browseEquipmentRepository.initialize()
    }

    fun getAssetCollection(): LiveData<AssetCategoryCollection> {
        // The cached LiveData is reused only while its value is DATA_PRESENT. Null, LOADING or
        // ERROR starts a new fetch into a new LiveData; each fetch posts only into the LiveData
        // it returned.
        if (assetCategoryCollectionLiveData?.value?.instanceState != null &&
            (assetCategoryCollectionLiveData?.value?.instanceState) is STATE.DATA_PRESENT
        ) {
            // The cast cannot fail here because the checks above proved the field non-null.
            return assetCategoryCollectionLiveData as MutableLiveData<AssetCategoryCollection>
        }
        val liveData = MutableLiveData<AssetCategoryCollection>()
        assetCategoryCollectionLiveData = liveData
        browseEquipmentRepository.fetchAssetCategory(object :
            Callback<AssetCategoryCollection> {
            override fun onResult(out: AssetCategoryCollection) {
                // Every result, whatever its instanceState, is written to the shared site details
                // before it is delivered.
                SiteDetailsProvider.siteDetails.assetCategoryCollection = out
                // postValue lets the callback run on any thread; the value lands on the main
                // thread later, so a getAssetCollection call made in between sees a null value and
                // fetches again.
                liveData.postValue(out)
            }
        })
        return assetCategoryCollectionLiveData as MutableLiveData<AssetCategoryCollection>

    }

    /**
     * LiveData returned before this call still receive the posts from their own fetches.
     */
    fun clear() {
        assetCategoryCollectionLiveData = null
    }

    fun getAssets(assetCategory: AssetCategoryDetail): LiveData<AssetCollection> {
        // A null filteredAssetCollection fails all three checks, so it goes to the fetch below, as
        // does any other state such as ERROR.
        if ((assetCategory.filteredAssetCollection?.instanceState is STATE.NO_DATA)
            || (assetCategory.filteredAssetCollection?.instanceState is STATE.DATA_PRESENT)
            || (assetCategory.filteredAssetCollection?.instanceState is STATE.LOADING)
        ) {
            // Nothing posts to this LiveData later, so a collection in LOADING stays LOADING for
            // its observers.
            val assetCollection =
                MutableLiveData<AssetCollection>(assetCategory.filteredAssetCollection!!)

            return assetCollection
        }
        // Each call that reaches this point starts its own fetch into a new LiveData.
        val assetLiveData = MutableLiveData<AssetCollection>()
        browseEquipmentRepository.fetchFilteredAssetsForCategory(
            assetCategory,
            object : Callback<AssetCollection> {
                override fun onResult(out: AssetCollection) {
                    assetLiveData.postValue(out)
                }

            })
        return assetLiveData
    }

    fun logEventToAnalytics(eventType: String, eventMap: Map<String, String>) {
        SiteDetailsProvider.analyticsProvider
            ?.trackEvent(eventType, eventMap)
    }

    /**
     * Returns exactly two sections in order: master indices as a spinner, then behaviour as
     * checkboxes.
     */
    fun prepareDataForFilter(
        assetCategory: AssetCategoryDetail,
        behaviourList: ArrayList<String>,
        context: Context
    ): ArrayList<SectionData> {
        val sectionDataList = ArrayList<SectionData>()
        val filterList = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
        val sectionDetailsList = ArrayList<SectionDetails>()
        assetCategory.masterIndicatorCollection?.masterIndicators?.forEach {
            // Marks an indicator selected when it equals appliedMiFilter. If masterIndicators is
            // null, the spinner section is still added, but with an empty list.
            val details =
                SectionDetails(it.dispName, assetCategory.appliedMiFilter == it)
            sectionDetailsList.add(details)
        }
        val sectionInfo = SectionInfo(sectionDetailsList, false)
        filterList[ViewGeneratortTypeEnum.SPINNER] = sectionInfo
        val filterSection =
            SectionData(context.getString(R.string.master_indices), filterList)
        sectionDataList.add(filterSection)
        val behaviourMap = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
        val behaviourDetailList: ArrayList<SectionDetails> = ArrayList()
        for (behaviourEntry in behaviourList) {
            // Marks an entry checked when appliedFilterStates contains it, and unchecked when that
            // set is null. For example, the list ["A","B"] with applied {"B"} gives A unchecked
            // and B checked.
            val behaviour =
                SectionDetails(
                    behaviourEntry,
                    assetCategory.appliedFilterStates?.contains(behaviourEntry) ?: false
                )
            behaviourDetailList.add(behaviour)
        }
        val behaviourSection = SectionInfo(behaviourDetailList, true)
        behaviourMap[ViewGeneratortTypeEnum.CHECKBOX] = behaviourSection
        sectionDataList.add(
            SectionData(
                context.getString(R.string.behaviour),
                behaviourMap
            )
        )
        return sectionDataList
    }
}
