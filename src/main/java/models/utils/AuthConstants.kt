/*
 * Names the two identity-provider values, "azure" and "aws", as shared strings.
 */
package models.utils

object AuthConstants {
    val IDENTITY_PROVIDER_AZURE = "azure"
    val IDENTITY_PROVIDER_AWS = "aws"
}
