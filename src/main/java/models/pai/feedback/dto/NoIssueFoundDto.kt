/*
 * Serializable one-flag payload whose private property is still serialized but unreadable outside
 * the class.
 */
package models.pai.feedback.dto

import kotlinx.serialization.Serializable

@Serializable
data class NoIssueFoundDto constructor(
    private val noIssueExists: Boolean
)
