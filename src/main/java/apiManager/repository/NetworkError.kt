/*
 * Error subclass that carries a numeric code alongside its message.
 */
package apiManager.repository

data class NetworkError(val code: Int, override val message: String): Error(message)
