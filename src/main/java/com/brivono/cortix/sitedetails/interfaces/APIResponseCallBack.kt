/*
 * Callback contract reporting an API call's loading, successful string response, or error.
 */
package com.brivono.cortix.sitedetails.interfaces

interface APIResponseCallBack {
    fun loading()
    fun onSuccess(response: String)
    fun onFailure(error: Error)
}
