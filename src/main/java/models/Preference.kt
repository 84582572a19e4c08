/*
 * Serializable record of one user's value for a named application property.
 */
package models

import kotlinx.serialization.Serializable

/**
 * Only propertyValue can change after construction.
 */
@Serializable
data class Preference (

        val applicationName : String,

        val propertyName : String,

        val propertyType : String,

        var propertyValue : String,

        val userId: String,

        )
