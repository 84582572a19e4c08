/*
 * Chooses which row providers the portfolio RecyclerView shows and registers them in the inherited
 * viewProvidersList, keyed by the position constants. The choice in init depends on the remote
 * feature "quick_access_widget". When a config provider is present and that feature is on, a
 * shortcuts provider sits at key 0 and the service bundle at key 1. Otherwise the service bundle
 * alone takes key 0. loadData is called only after the map is filled.
 */
package com.brivono.cortixportfolio

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortixportfolio.provider.ServiceBundleViewProvider
import com.brivono.cortixportfolio.provider.ShortcutViewProvider
import java.lang.ref.WeakReference
import models.fcm.IRemoteConfigProvider

class PortfolioViewProviderManager(
    private val recyclerView: RecyclerView,
    private val listener: ServiceBundleViewProvider.OnServiceBundleSelectListener?,
    private val shortcutListener: WeakReference<ShortcutViewProvider.ShortcutListener>,
    private val iRemoteConfigProvider: IRemoteConfigProvider?
) :
    AbstractViewProviderManager() {

    override fun init(context: Context) {
        // A null config provider short-circuits to the else branch, so the shortcut row is never
        // built without remote config.
        if (iRemoteConfigProvider != null &&
            (iRemoteConfigProvider.getFeatureStatus("quick_access_widget"))) {
            val shortcutsViewProvider =
                ShortcutViewProvider(recyclerView, PROVIDER_SHORTCUTS, shortcutListener, iRemoteConfigProvider)
            viewProvidersList.put(PROVIDER_SHORTCUTS, shortcutsViewProvider)

            val serviceBundleViewProvider =
                ServiceBundleViewProvider(recyclerView, PROVIDER_SERVICE_BUNDLE, listener!!)
            viewProvidersList.put(PROVIDER_SERVICE_BUNDLE, serviceBundleViewProvider)
        }else{
            val serviceBundleViewProvider =
                ServiceBundleViewProvider(recyclerView, PROVIDER_SHORTCUTS, listener!!)
            viewProvidersList.put(PROVIDER_SHORTCUTS, serviceBundleViewProvider)
        }
            loadData()

    }

    companion object {
        private const val PROVIDER_SHORTCUTS = 0
        private const val PROVIDER_SERVICE_BUNDLE = 1
    }

}
