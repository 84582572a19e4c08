/*
 * Checks how the network provider handles a 401, against a local server. get builds a provider for
 * the server's URL with a RefreshingAuth and sends a GET for the languages tile path. It then
 * waits until the callback has stored either a String or an error in a one-slot array. In the
 * first case a refreshed token turns the 401 into a success after one refresh. In the second case
 * an empty refreshed token still yields a NetworkError with code 401, also after a single refresh.
 */
package com.brivono.cortix.cortixnetworkprovider

import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.sitelistmodule.waitFor
import interfaces.authentication.android.IAuthProvider
import interfaces.network.android.INetworkProvider
import models.auth.AuthResponse
import models.networking.NetworkError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CortixNetworkProviderTest {

    /** Signed out at first (the local server answers 401); each refresh hands out refreshedToken. */
    private class RefreshingAuth(val refreshedToken: String) : IAuthProvider {
        /**
         * Counts refreshToken calls. The test expects exactly one per request.
         */
        var refreshes = 0
        override fun acquireToken(callback: IAuthProvider.AuthCallback) {}
        /**
         * Answers immediately with the fixed token, whatever the provider asked for.
         */
        override fun refreshToken(callback: IAuthProvider.AuthCallback) { refreshes++; callback.onSuccess(AuthResponse(refreshedToken, "tester")) }
        override fun acquireTokenSync(): String? = null
        override fun logout(callback: IAuthProvider.LogoutCallback) {}
    }

    private fun get(baseUrl: String, auth: RefreshingAuth): Any? {
        // A one-element array lets the anonymous callback write a result that the enclosing
        // function reads after waiting.
        val result = arrayOfNulls<Any>(1)
        CortixNetworkProvider.CortixNetworkProviderBuilder(RuntimeEnvironment.getApplication(), baseUrl, auth, "retrofit").build()
            .getRequest("/v1/tile/languages", HashMap(), HashMap(), object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) { result[0] = response }
                override fun onFailure(error: Error) { result[0] = error }
            })
        // Waits until either callback has stored its result.
        waitFor { result[0] != null }
        return result[0]
    }

    /** A 401 refreshes the token and sends the request again; a second 401 reaches the caller. */
    @Test fun a401RefreshesOnceAndReissues() {
        val server = LocalServer()
        val baseUrl = server.start()
        try {
            val signedIn = RefreshingAuth("Bearer refreshed")
            assertTrue(get(baseUrl, signedIn) is String)
            assertEquals(1, signedIn.refreshes)

            val refused = RefreshingAuth("")
            // The cast fails the test if the error is not a NetworkError.
            assertEquals(401, (get(baseUrl, refused) as NetworkError).code)
            assertEquals(1, refused.refreshes)
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop()
        }
    }
}
