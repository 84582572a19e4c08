package com.brivono.cortix.cortixnetworkprovider.providers.retrofit

import retrofit2.Call

/**
 * Sends a Retrofit call asynchronously; the callback gets its response or failure.
 */
object RetroApiHelper {
    fun <T> enqueueWithRetry(call: Call<T>, callback: RetrofitCustomCallBack<T>) {
        call.enqueue(callback)
    }
}
