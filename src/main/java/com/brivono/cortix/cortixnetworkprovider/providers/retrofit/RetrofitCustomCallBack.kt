package com.brivono.cortix.cortixnetworkprovider.providers.retrofit

import retrofit2.Callback

/**
 * The callback that RetroApiHelper.enqueueWithRetry hands a call's outcome to.
 */
abstract class RetrofitCustomCallBack<T> : Callback<T>
