/*
 * Serializable list of enabled screen names, read from the JSON key enabled_screen_names.
 */
package models.fcm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FcmScreenNamesModel(
    @SerialName("enabled_screen_names")
    val enabledScreenNames: List<String>
)
