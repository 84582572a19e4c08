/*
 * Serializable feature description. Restricted domains default to an empty list when the field is
 * absent.
 */
package models.fcm

import kotlinx.serialization.Serializable

@Serializable
data class FcmFeatureModel(
    val name: String,
    val status: String,
    val domain_list: List<String>?,
    val org_list: List<String>?,
    val restricted_domain_list: List<String>? = kotlin.collections.emptyList()
)
