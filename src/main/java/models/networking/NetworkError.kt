package models.networking

/**
 * Extends Error, not Exception, so catch (e: Exception) blocks will not catch it.
 */
data class NetworkError(val code: Int, override val message: String) : Error(message)
