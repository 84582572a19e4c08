/*
 * Serializable timestamped comment; deleted and id default to false and zero when absent.
 */
package models.pai.feedback

@kotlinx.serialization.Serializable
data class UserComment(
    val ts: Long,
    val comment: String?,
    var deleted: Boolean = false,
    var id: Long = 0L
)
