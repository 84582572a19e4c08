/*
 * Defines asynchronous token acquisition and refresh reported through AuthCallback, a direct
 * acquireTokenSync returning a nullable String, and logout reported through LogoutCallback.
 */
package interfaces.authentication.android

import models.auth.AuthResponse

interface IAuthProvider {

    interface AuthCallback {
        fun onSuccess(response: AuthResponse)
        fun onFailure(error: Error)
    }

    fun acquireToken(callback: AuthCallback)

    fun refreshToken(callback: AuthCallback)

    fun acquireTokenSync(): String?

    interface LogoutCallback {
        fun onSuccess(response: String)
        fun onFailure(error: Error)
    }

    fun logout(callback: LogoutCallback)
}
