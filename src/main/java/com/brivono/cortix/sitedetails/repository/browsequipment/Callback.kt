/*
 * Receives the outcome of an asynchronous fetch as one result value.
 */
package com.brivono.cortix.sitedetails.repository.browsequipment

interface Callback<T> {
    fun onResult(result: T)
}
