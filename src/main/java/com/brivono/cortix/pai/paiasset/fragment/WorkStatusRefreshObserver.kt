/*
 * After a token refresh emits a non-empty value that is not LOADING, asks the fragment to fetch
 * the work statuses again.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class WorkStatusRefreshObserver(val observer: WorkStatusObserver) : Observer<String?> {
    override fun onChanged(accessToken: String?) {
        if (accessToken != "LOADING") {
            if (accessToken != null && accessToken.isNotEmpty()) {
                // Retry again with latest access token
                observer.fragment.getWorkStatus()
            }
        }


    }

}
