/*
 * Calls updateNoProblemsFound on the fragment again once a refreshed token arrives, skipping
 * "LOADING", null and empty values.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

internal class NoProblemsFoundRefreshObserver(private val observer: NoProblemsFoundTintObserver) :
  Observer<String> {
  override fun onChanged(refreshToken: String?) {
    if (refreshToken != "LOADING" && refreshToken != null && refreshToken.isNotEmpty()) {
      observer.fragment.updateNoProblemsFound()
    }
  }

}
