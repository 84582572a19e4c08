/*
 * Calls updateWorkInProgress again on the retained observer's fragment once the refreshed token is
 * neither "LOADING", null nor empty.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

internal class WorkInProgressRefreshObserver(private val observer: WorkInProgressObserver) :
  Observer<String> {
  override fun onChanged(refreshToken: String?) {
    if (refreshToken != "LOADING" && refreshToken != null && refreshToken.isNotEmpty()) {
      observer.fragment.updateWorkInProgress()
    }
  }
}
