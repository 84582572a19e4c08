/*
 * Serializable holder for a mutable list of screen-name strings, empty by default.
 */
package models.fcm

import kotlinx.serialization.Serializable

@Serializable
data class ScreenshotEnabledScreens(
    var enabled_screen_names: List<String> = listOf()
)
