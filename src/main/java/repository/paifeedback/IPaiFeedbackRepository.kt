/*
 * Declares every operation as a call that returns nothing. Each result or error comes back only
 * through the callback passed with that call. Most calls are keyed by a PAI id string. The lookup
 * calls at the end take no PAI id.
 */
package repository.paifeedback

import models.pai.RecommendationFeedback
import models.pai.feedback.dto.NoIssueFoundDto
import models.pai.feedback.dto.PaiFeedbackDto
import models.pai.feedback.dto.PaiFeedbackResponseDto
import models.pai.feedback.dto.UserCommentDto
import models.pai.feedback.dto.UserRecommendationDto
import models.pai.feedback.dto.WorkOrderDto

/**
 * The feedback calls of a PAI: feedback, no issue found, comments, sources, work orders and
 * recommendations, and their metadata.
 */
interface IPaiFeedbackRepository {
    /**
     * getFeedback and createFeedback share IPaiFeedbackResponseCallback, whose success value may
     * be null.
     */
    fun getFeedback(paiId: String, iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback)
    fun createFeedback(paiId: String, data: PaiFeedbackResponseDto, iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback)
    fun updateNoIssuesFound(paiId: String, body: NoIssueFoundDto, iPaiFeedbackPatchResponseCallback: IPaiFeedbackPatchResponseCallback)
    /**
     * Each delete names its item by the PAI id plus a Long feedbackResourceId, and reports through
     * the shared string-based delete callback.
     */
    fun deleteUserComment(paiId: String, feedbackResourceId: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback)
    /**
     * Add calls take a list of DTOs, so several items can be sent at once. Success returns a list
     * of the matching model type rather than the DTOs.
     */
    fun addUserComment(paiId: String, body: List<UserCommentDto>, iPaiFeedbackAddCommentsCallback: IPaiFeedbackAddCommentsCallback)
    fun deleteFeedbackSource(paiId: String, feedbackResourceId: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback)
    fun addFeedbackSource(paiId: String, body: List<PaiFeedbackDto>, iPaiFeedbackAddFeedbackSourceCallback: IPaiFeedbackAddFeedbackSourceCallback)
    fun addWorkOrder(paiId: String, body: List<WorkOrderDto>, iPaiFeedbackAddWorkOrderCallback: IPaiFeedbackAddWorkOrderCallback)
    fun deleteWorkOrder(paiId: String, feedbackResourceId: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback)
    fun addUserRecommendation(paiId: String, body: List<UserRecommendationDto>, iPaiFeedbackAddUserRecommendationCallback: IPaiFeedbackAddUserRecommendationCallback)
    fun deleteUserRecommendation(paiId: String, feedbackResourceId: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback)
    /**
     * Both lookups take no arguments besides the callback and deliver ValueIdData lists through
     * the same callback type.
     */
    fun getFeedbackResources(feedbackResourceCallback: IFeedbackSourceWorkStatusResultCallback)
    fun getWorkStatus(workStatusResultCallback: IFeedbackSourceWorkStatusResultCallback)
    fun getRecommendationCategories(assetCategoryCode: String, iRecommendationCategoriesResultCallback: IRecommendationCategoriesResultCallback)
    /**
     * Recommendation codes need both the chosen category and the asset category code that was used
     * to list categories.
     */
    fun getRecommCodesForRecommCategory(recommCategory: String, assetCategoryCode: String, iRecommendationCodeResultCallback: IRecommendationCodeResultCallback)
    /**
     * Unlike the other updates, this sends a model object rather than a DTO, and success returns a
     * RecommendationFeedback.
     */
    fun updateFeedbackForRecommendation(paiId: String, recommendationFeedback: RecommendationFeedback, iFeedbackForRecommendationCallback: IFeedbackForRecommendationCallback)
}
