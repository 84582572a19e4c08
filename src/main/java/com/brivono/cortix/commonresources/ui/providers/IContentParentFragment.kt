/*
 * Declares what a host fragment offers its content fragments: navigation, the title, refreshing
 * favourites as LiveData of Result, add-favourite dialogs for asset or site bookmarks, the
 * screenshot toggle, snackbars and closing the navigation fragment.
 */
package com.brivono.cortix.commonresources.ui.providers

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import kotlin.Result

interface IContentParentFragment {
    fun navigate(fragment: Fragment)
    fun navigateToLiveConnect(fragment: Fragment)
    /**
     * Settings and favourites navigation have empty defaults, so implementers may omit them.
     */
    fun navigateToSettings() {}
    fun navigateToFavourites() {}
    fun setTitle(title: String)
    fun updateFavorites() : LiveData<Result<Boolean>>
    fun showAddFavoriteFragment(isLast: Boolean, item: AssetBookmark,dismiss: DialogInterface.OnDismissListener)
    fun showAddFavoriteFragment(isLast: Boolean, item: SiteBookmark,dismiss: DialogInterface.OnDismissListener)
    fun enableScreenshot(enable: Boolean)
    fun showSnackbar(baseView: View, msg: String, duration: Int)
    fun dismissNavigationFragment()
}
