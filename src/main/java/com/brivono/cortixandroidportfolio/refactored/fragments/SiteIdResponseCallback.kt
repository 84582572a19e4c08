/*
 * Handles the network reply to a site-id lookup for an asset. On success it reads the first asset
 * in the JSON array and passes its site id, name and category system name, with the open dialog,
 * to the home fragment's getSiteData. On failure or an empty array it dismisses the dialog and
 * shows a short error snackbar.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.R
import interfaces.network.android.INetworkProvider
import org.json.JSONArray

class SiteIdResponseCallback(
    private val alertDialog: AlertDialog,
    private val contractCode: String,
    private val assetId: String,
    private val homeFragment: HomeFragment,
    siteName: String
) : INetworkProvider.IResponseCallback {
    /**
     * No message is shown if the fragment has no view by the time the failure arrives.
     */
    override fun onFailure(error: Error) {
        alertDialog.dismiss()
        val view = homeFragment.view ?: return
        val snackbar = Snackbar.make(view, homeFragment.getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    override fun onSuccess(response: String) {
        // A response that is not a JSON array, or a first element missing siteId, desc or
        // assetCategory.dn, throws JSONException out of this method before the dialog is
        // dismissed.
        val assets = JSONArray(response)
        // Only the first element is read; an empty array dismisses the dialog and shows an
        // error.
        if (assets.length() > 0) {
            val assetObject = assets.getJSONObject(0)
            val siteId = assetObject.getString("siteId")
            val assetName = assetObject.getString("desc")
            val assetCategory = assetObject.getJSONObject("assetCategory")
            val assetSystemName = assetCategory.getString("dn")

            homeFragment.getSiteData(contractCode, siteId, assetId, assetSystemName, assetName, alertDialog)
        } else {
            alertDialog.dismiss()
            homeFragment.view?.let {
                Snackbar.make(it, homeFragment.getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
