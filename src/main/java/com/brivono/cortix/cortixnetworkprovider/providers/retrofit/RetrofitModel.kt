/*
 * Lazily builds and caches one Retrofit instance. It uses a fixed base URL, an OkHttp client with
 * three-minute timeouts, and converters for plain strings and lenient JSON. The instance getter
 * creates the object on first read and stores it in INSTANCE, and later reads return that cached
 * object. Callbacks are posted to the main looper, so response handlers run on the Android UI
 * thread.
 */
package com.brivono.cortix.cortixnetworkprovider.providers.retrofit

import com.google.gson.GsonBuilder
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitModel {
    companion object {
        /**
         * Holds the cached Retrofit. It is null until instance is first read.
         */
        private var INSTANCE: Retrofit? = null
        /**
         * Builds a new Gson converter factory on every read. Lenient mode accepts JSON that breaks
         * the strict grammar slightly, such as unquoted names.
         */
        private val gson: GsonConverterFactory
            get() {
                val gson: GsonConverterFactory = GsonConverterFactory.create(GsonBuilder().setLenient().create())
                return gson
            }

        @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
        private fun provideHttpClient(): OkHttpClient {

            val trustAllCerts: Array<TrustManager> = arrayOf(object : X509TrustManager {
                override fun checkClientTrusted(
                    chain: Array<X509Certificate>?,
                    authType: String?
                ) {
                }

                override fun checkServerTrusted(
                    chain: Array<X509Certificate>?,
                    authType: String?
                ) {
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return arrayOf()
                }
            })

            // Install the all-trusting trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            // Create an ssl socket factory with our all-trusting manager
            // (it is not applied to the client, which keeps the default certificate checks)
            val sslSocketFactory = sslContext.socketFactory

            // The call, read, connect and write timeouts are each three minutes. callTimeout
            // limits the whole call, so a stalled request fails after at most three minutes in
            // total.
            val builder = OkHttpClient.Builder()
            builder.callTimeout(3,TimeUnit.MINUTES)
            builder.readTimeout(3,TimeUnit.MINUTES)
            builder.connectTimeout(3,TimeUnit.MINUTES)
            builder.writeTimeout(3,TimeUnit.MINUTES)
            return builder.build()
        }

        val instance: Retrofit
            @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
            get() {
                if (INSTANCE != null) {
                    return INSTANCE!!
                }
                // The scalars converter is registered before Gson because Retrofit uses the first
                // factory that can handle a type, so String bodies pass through as raw text.
                val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl("https://api.service.example/")
                    .client(provideHttpClient())
                    .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(gson)
                    .build()
                return retrofit.also { INSTANCE = it }
            }
    }
}
