package com.brivono.cortix.commonresources.ui.providers

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import interfaces.storage.android.IStorageProvider
import models.fcm.IRemoteConfigProvider

/**
 * What the parts' test hosts share: the parent part HomeFragment plays for a content fragment (a
 * container that shows what it is asked to navigate to, and records it), the user's stored
 * preferences and remote config's feature list.
 */
open class TestContentParent(private val containerId: Int) : Fragment(), IContentParentFragment {
    val navigated = mutableListOf<Fragment>()
    var shownTitle = ""
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, b: Bundle?): View = FrameLayout(requireContext()).apply { id = containerId }
    fun show(f: Fragment) { childFragmentManager.beginTransaction().replace(containerId, f).commitNow() }
    override fun navigate(fragment: Fragment) { navigated += fragment; show(fragment) }
    override fun navigateToLiveConnect(fragment: Fragment) { navigate(fragment) }
    override fun setTitle(title: String) { shownTitle = title }
    override fun updateFavorites(): LiveData<Result<Boolean>> = MutableLiveData()
    override fun showAddFavoriteFragment(isLast: Boolean, item: AssetBookmark, dismiss: DialogInterface.OnDismissListener) {}
    override fun showAddFavoriteFragment(isLast: Boolean, item: SiteBookmark, dismiss: DialogInterface.OnDismissListener) {}
    override fun enableScreenshot(enable: Boolean) {}
    override fun showSnackbar(baseView: View, msg: String, duration: Int) {}
    override fun dismissNavigationFragment() {}
}

/** The user's preferences as the app stores them, starting with the given entries. */
open class TestStorage(vararg entries: Pair<String, Any>) : IStorageProvider {
    private val map = hashMapOf(*entries)
    override fun putString(key: String, value: String) { map[key] = value }
    override fun getString(key: String, defaultValue: String): String? = map[key] as? String ?: defaultValue
    override fun putBoolean(key: String, value: Boolean) { map[key] = value }
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean? = map[key] as? Boolean ?: defaultValue
    override fun clear() = map.clear()
}

/** Remote config answering the given features as on, every other as off, and [int] for every number. */
open class TestFeatures(private val on: Set<String>, private val int: Int = 0) : IRemoteConfigProvider {
    override fun initialize(callback: IRemoteConfigProvider.IInitializationCompleteCallback?) {}
    override fun getInt(key: String) = int
    override fun getString(key: String) = ""
    override fun setDomain(domain: String) {}
    override fun setOrganization(organization: String) {}
    override fun getFeatureStatus(featureName: String) = featureName in on
    override fun initializeFeatureList(featureList: String) {}
}
