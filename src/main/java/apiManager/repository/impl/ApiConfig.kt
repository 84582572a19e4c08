/*
 * API settings; only token can change, and resultLimit bounds cached reads.
 */
package apiManager.repository.impl

data class ApiConfig(
    val baseURL: String,
    val version: String,
    var token: String,
    val language: String,
    val group: String,
    val resultLimit: Int
) {
}
