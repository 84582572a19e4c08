/*
 * Models one recommendation for kotlinx.serialization, tagging every property with a ConvertToXml
 * element name; its code, category and technology type are nested annotated types.
 */
package models.pai

import kotlinx.serialization.Serializable

/**
 * Only the two stage counts are non-null and set omitElement = false; the two lists and feedback
 * are var, so they can be reassigned after construction.
 */
@Serializable
@ConvertToXml
data class Recommendation(
    @ConvertToXml("rdid")
    val recommId: String?,
    @ConvertToXml("rctid")
    val recommCode: RecommendationCode?,
    @ConvertToXml("rscid")
    val recommCategory: RecommendationCategory?,
    @ConvertToXml("tilid")
    val techType: TechType?,
    @ConvertToXml("relid")
    var resolutionTypes: List<ResolutionType>?,
    @ConvertToXml("rpoid")
    var prgmObjectives: List<ProgramObjectives>?,
    @ConvertToXml("noofstage",omitElement = false)
    val numStages: Int,
    @ConvertToXml("currentstage",omitElement = false)
    val currentStage: Int,
    @ConvertToXml("remdsc")
    val recommText: String?,
    @ConvertToXml("feedback")
    var feedback: String?
)
