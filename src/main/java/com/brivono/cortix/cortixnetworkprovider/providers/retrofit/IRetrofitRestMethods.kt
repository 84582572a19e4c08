/*
 * Declares GET, POST and PUT as Retrofit calls where the caller supplies the full URL, headers and
 * payload, so one interface serves any endpoint. Each returns Call<String>, so the body is read as
 * raw text.
 */
package com.brivono.cortix.cortixnetworkprovider.providers.retrofit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit REST method interface.
*/
interface IRetrofitRestMethods {

    @GET
    operator fun get(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryString: Map<String, String>
    ): Call<String>

    /**
     * The body string goes out as the raw request body through the scalars converter.
     */
    @POST
    fun post(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: String
    ): Call<String>

    @PUT
    fun put(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: String
    ): Call<String>
}
