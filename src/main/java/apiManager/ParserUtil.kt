package apiManager

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import models.pai.feedback.dto.PaiFeedbackResponseDto

/**
 * Turns the feedback DTOs into the JSON request bodies; defaults such as deleted=false are
 * written out.
 */
object ParserUtil {
    val json = Json { encodeDefaults = true }

    fun parseFeedbackToString(data: PaiFeedbackResponseDto): String? = json.encodeToString(data)

    inline fun <reified T> parseToString(value: T): String? = json.encodeToString(value)
}
