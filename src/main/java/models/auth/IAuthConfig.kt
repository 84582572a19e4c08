/*
 * Common contract for auth configurations, each identified by a type string.
 */
package models.auth

interface IAuthConfig {
    val type: String
}
