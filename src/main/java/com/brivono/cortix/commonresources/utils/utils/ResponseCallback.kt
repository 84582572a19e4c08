/*
 * Single-method callback that receives a successful result of type T.
 */
package com.brivono.cortix.commonresources.utils.utils

interface ResponseCallback<in T> {
    fun onSuccess(value: T)
}
