/*
 * Calls the fragment's no-problems-found update again once a token refresh emits a non-empty value
 * other than "LOADING"; null, empty or "LOADING" emissions do nothing.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

internal class NoProblemsFoundRetryObserver(private val parent: NoProblemsFoundTintObserver) : Observer<String> {

    override fun onChanged(it: String?) {
        when (it) {
            "LOADING" -> {}
            else -> {
                if ((it?.length ?: 0) > 0) {
                    parent.fragment.updateNoProblemsFound()
                }
            }
        }
    }

}
