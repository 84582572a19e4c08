/*
 * Gives callers one entry point for PAI feedback calls, forwarding each call unchanged to a single
 * PaiFeedbackCloudRepository built from the constructor's request details. Every method returns
 * whatever the matching cloud call returns, and results reach callers only through the callbacks
 * they pass in. The methods mirror IPaiFeedbackRepository, but this class does not declare that
 * interface, so the two signatures must be kept in step by hand. updateRequestDetails is the only
 * way to change the site, asset, token or other details after construction.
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
 * apiRequestDetails is a plain constructor parameter, not a property, so this class keeps no copy
 * of it after building the cloud repository.
 */
class PaiFeedbackRepository(
    apiRequestDetails: PaiFeedbackRequestDetails
) {
    /**
     * Created once per repository; every call below goes through this same instance.
     */
    private var cloudRepository: PaiFeedbackCloudRepository =
        PaiFeedbackCloudRepository(apiRequestDetails)

    /**
     * Feedback resources and work status share a callback type, so a caller can reuse one handler
     * for both lists.
     */
    fun getFeedbackResources(feedbackResourceCallback: IFeedbackSourceWorkStatusResultCallback) =
        cloudRepository.getFeedbackResources(
            feedbackResourceCallback
        )

    fun getWorkStatus(workStatusResultCallback: IFeedbackSourceWorkStatusResultCallback) =
        cloudRepository.getWorkStatus(workStatusResultCallback)

    fun getRecommendationCategories(
        assetCategoryCode: String,
        iRecommendationCategoriesResultCallback: IRecommendationCategoriesResultCallback
    ) = cloudRepository.getRecommendationCategories(
        assetCategoryCode, iRecommendationCategoriesResultCallback
    )

    fun getRecommCodesForRecommCategory(
        recommCategory: String,
        assetCategoryCode: String,
        iRecommendationCodeResultCallback: IRecommendationCodeResultCallback
    ) = cloudRepository.getRecommCodesForRecommCategory(
        recommCategory, assetCategoryCode, iRecommendationCodeResultCallback
    )

    /**
     * createFeedback and getFeedback report through the same callback type; a null success
     * response is passed through as it is.
     */
    fun createFeedback(
        paiId: String,
        data: PaiFeedbackResponseDto,
        iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback
    ) =
        cloudRepository.createFeedback(
            paiId,
            data,
            iPaiFeedbackResponseCallback
        )

    fun getFeedback(
        paiId: String,
        iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback
    ) =
        cloudRepository.getFeedback(
            paiId, iPaiFeedbackResponseCallback
        )

    fun addFeedbackSource(
        paiId: String,
        body: List<PaiFeedbackDto>,
        iPaiFeedbackAddFeedbackSourceCallback: IPaiFeedbackAddFeedbackSourceCallback
    ) =
        cloudRepository.addFeedbackSource(
            paiId, body, iPaiFeedbackAddFeedbackSourceCallback
        )

    /**
     * The delete methods name their parameter id where the interface uses feedbackResourceId. The
     * value is forwarded unchanged as the resource to delete under paiId.
     */
    fun deleteFeedbackSource(
        paiId: String, id: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) = cloudRepository.deleteFeedbackSource(
        paiId, id, iPaiFeedbackDeleteResponseCallback
    )

    /**
     * The no-issues-found update reports through the patch callback, which receives only a raw
     * string.
     */
    fun updateNoIssuesFound(
        paiId: String,
        body: NoIssueFoundDto,
        iPaiFeedbackPatchResponseCallback: IPaiFeedbackPatchResponseCallback
    ) =
        cloudRepository.updateNoIssuesFound(
            paiId,
            body,
            iPaiFeedbackPatchResponseCallback
        )

    fun addWorkOrder(
        paiId: String, body: List<WorkOrderDto>,
        iPaiFeedbackAddWorkOrderCallback: IPaiFeedbackAddWorkOrderCallback
    ) = cloudRepository.addWorkOrder(
        paiId, body, iPaiFeedbackAddWorkOrderCallback
    )

    fun deleteWorkOrder(
        paiId: String, id: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) = cloudRepository.deleteWorkOrder(
        paiId, id, iPaiFeedbackDeleteResponseCallback
    )

    fun addUserRecommendation(
        paiId: String, body: List<UserRecommendationDto>,
        iPaiFeedbackAddUserRecommendationCallback: IPaiFeedbackAddUserRecommendationCallback
    ) = cloudRepository.addUserRecommendation(
        paiId, body, iPaiFeedbackAddUserRecommendationCallback
    )

    fun deleteUserRecommendation(
        paiId: String, id: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) = cloudRepository.deleteUserRecommendation(
        paiId, id, iPaiFeedbackDeleteResponseCallback
    )

    fun addUserComment(
        paiId: String, body: List<UserCommentDto>,
        iPaiFeedbackAddCommentsCallback: IPaiFeedbackAddCommentsCallback
    ) = cloudRepository.addUserComment(
        paiId, body, iPaiFeedbackAddCommentsCallback
    )

    fun deleteUserComment(
        paiId: String, id: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) = cloudRepository.deleteUserComment(
        paiId, id, iPaiFeedbackDeleteResponseCallback
    )

    /**
     * Forwards the RecommendationFeedback model itself, not a DTO, together with the PAI id.
     */
    fun updateFeedbackForRecommendation(
        paiId: String,
        recommendationFeedback: RecommendationFeedback,
        iFeedbackForRecommendationCallback: IFeedbackForRecommendationCallback
    ) =
        cloudRepository.updateFeedbackForRecommendation(
            paiId,
            recommendationFeedback,
            iFeedbackForRecommendationCallback
        )

    /**
     * Assigns new details onto the existing cloud repository instead of replacing it, so the same
     * instance continues to serve all later calls.
     */
    fun updateRequestDetails(apiRequestDetails: PaiFeedbackRequestDetails) {
        cloudRepository.apiRequestDetails = apiRequestDetails
    }
}
