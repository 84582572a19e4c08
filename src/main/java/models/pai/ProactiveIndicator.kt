/*
 * Serializable record of a required state and age, plus nullable extra fields and a parameter
 * list.
 */
package models.pai

import kotlinx.serialization.Serializable

/**
 * ppList has no default, so with default settings decoding fails when it is absent.
 */
@Serializable
data class ProactiveIndicator(private var ns : String? = null, var dn : String? = null, val state : String, val age : Int, private var pi : String? = null, var ppList : List<ProactiveParameter>?) {

}
