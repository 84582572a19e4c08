/*
 * Repeats the recommendation delete at the parent's stored position once a token refresh emits a
 * non-empty value other than "LOADING"; other emissions are ignored.
 */
package com.brivono.cortix.pai.paiasset.fragment

import androidx.lifecycle.Observer

class UserServiceRecommendationRefreshObserver(private val parent: UserServiceRecommendationDeleteObserver<*>) :
    Observer<String> {

    override fun onChanged(it: String?) {
        when (it) {
            "LOADING" -> {}
            else -> {
                if ((it?.length ?: 0) > 0) {
                    parent.fragment.onUserServiceRecommendationDeleteClicked(parent.pos)
                }
            }
        }
    }
}
