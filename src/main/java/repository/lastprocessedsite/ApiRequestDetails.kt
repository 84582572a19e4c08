/*
 * Holds the URL parts, uuid, token and language for a request; only token can change.
 */
package repository.lastprocessedsite

data class ApiRequestDetails(
    val baseUrl: String,
    val version: String,
    val uuid: String,
    var token: String,
    val language: String
)
