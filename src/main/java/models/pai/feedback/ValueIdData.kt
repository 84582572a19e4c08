/*
 * Serializable holder of two nullable strings; id is private, while dn can be read and written
 * from outside.
 */
package models.pai.feedback

import kotlinx.serialization.Serializable

@Serializable
data class ValueIdData(
    private var id: String?,
    var dn: String?
)
