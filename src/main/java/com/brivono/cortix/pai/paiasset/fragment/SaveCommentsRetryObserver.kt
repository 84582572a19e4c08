/*
 * Calls saveComment again with its parent's text after a token refresh emits a non-empty value
 * other than "LOADING".
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class SaveCommentsRetryObserver(private val parent: SaveCommentsObserver<*>) : Observer<String> {

    override fun onChanged(it: String?) {
        when (it) {
            "LOADING" -> {}
            else -> {
                if ((it?.length ?: 0) > 0) {
                    parent.fragment.saveComment(parent.text)
                }
            }
        }

    }
}
