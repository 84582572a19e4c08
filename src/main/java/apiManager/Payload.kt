/*
 * Serializable payload whose nullable fields lack defaults, so each key must appear.
 */
package apiManager

import kotlinx.serialization.Serializable

@Serializable
data class Payload(
        private val namespace: String?,
        private val type: String?,
        val hierarchies : Map<String, Hierarchy>?
)
