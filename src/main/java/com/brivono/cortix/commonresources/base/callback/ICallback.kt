/*
 * Generic callback that delivers a single result of type T.
 */
package com.brivono.cortix.commonresources.base.callback

interface ICallback<T> {

    fun onResult(t: T)
}
