package models.networking

/**
 * Extends Error, not Exception, so catch (e: Exception) blocks will not catch it.
 * The network provider builds it from a message alone and sets the code afterwards.
 */
data class NetworkError(var code: Int, override val message: String) : Error(message) {
    constructor(message: String?) : this(0, message ?: "")
}
