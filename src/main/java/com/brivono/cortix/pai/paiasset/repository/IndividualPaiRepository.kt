/*
 * Gives one asset's PAI screen a single entry point that sends each request to one of two backing
 * repositories built at construction. Reading the PAI, loading PI card data and updating
 * work-in-progress go to IndividualPaiCloudRepository. Every feedback operation goes to
 * PaiFeedbackRepository: reading, creating and patching feedback, adding and deleting sources,
 * work orders, comments and recommendations, and the lookup lists. The class keeps no state of its
 * own beyond these objects, and each method passes its arguments and callback through unchanged,
 * so results arrive only through the given callback.
 */
package com.brivono.cortix.pai.paiasset.repository

import android.content.Context
import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.paiasset.interfaces.IPICardsDataResponseCallBack
import com.brivono.cortix.pai.paiasset.model.IndividualPaiResponseModel
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiInfoDetails
import interfaces.network.android.INetworkProvider
import models.pai.InsightMasterIndicators
import models.pai.ProgressUpdationModel
import models.pai.RecommendationFeedback
import models.pai.feedback.dto.NoIssueFoundDto
import models.pai.feedback.dto.PaiFeedbackDto
import models.pai.feedback.dto.PaiFeedbackResponseDto
import models.pai.feedback.dto.UserCommentDto
import models.pai.feedback.dto.UserRecommendationDto
import models.pai.feedback.dto.WorkOrderDto
import repository.paifeedback.IFeedbackForRecommendationCallback
import repository.paifeedback.IFeedbackSourceWorkStatusResultCallback
import repository.paifeedback.IPaiFeedbackAddCommentsCallback
import repository.paifeedback.IPaiFeedbackAddFeedbackSourceCallback
import repository.paifeedback.IPaiFeedbackAddUserRecommendationCallback
import repository.paifeedback.IPaiFeedbackAddWorkOrderCallback
import repository.paifeedback.IPaiFeedbackDeleteResponseCallback
import repository.paifeedback.IPaiFeedbackPatchResponseCallback
import repository.paifeedback.IPaiFeedbackResponseCallback
import repository.paifeedback.IRecommendationCategoriesResultCallback
import repository.paifeedback.IRecommendationCodeResultCallback
import repository.paifeedback.PaiFeedbackRepository
import repository.paifeedback.PaiFeedbackRequestDetails

/**
 * The constructor arguments are read only during init, and nothing here keeps them as properties.
 */
class IndividualPaiRepository(
    apiConfig: ApiConfig,
    networkProvider: INetworkProvider,
    individualPaiInfo: IndividualPaiInfoDetails,
    context: Context
) {

    /**
     * Handles the PAI, PI-card and work-in-progress calls; it receives the same config, network
     * provider, PAI info and context passed to this class.
     */
    private val individualPaiCloudRepository: IndividualPaiCloudRepository
    /**
     * Public, so callers can reach feedback operations this class does not wrap.
     */
    val paiFeedbackRepository: PaiFeedbackRepository
    /**
     * Public, so callers can read the same request details the feedback repository was built with.
     */
    val paiRequestDetails: PaiFeedbackRequestDetails

    init {
        individualPaiCloudRepository = IndividualPaiCloudRepository(apiConfig, networkProvider, individualPaiInfo, context)
        // Must be assigned before paiFeedbackRepository, which takes it as its only argument. Its
        // base URL, token, language, PAI versions and site and asset UUIDs are read here, once,
        // when the object is built.
        paiRequestDetails = PaiFeedbackRequestDetails(apiConfig.baseUrl, individualPaiInfo.paiVersion, apiConfig.token, apiConfig.language,
                            individualPaiInfo.siteUuid, individualPaiInfo.assetUuid, individualPaiInfo.paiMetadataVersion)

        paiFeedbackRepository = PaiFeedbackRepository(paiRequestDetails)
    }

    /**
     * The only suspend method here, so it must be called from a coroutine. It takes its own
     * individualPaiInfo, separate from the one given at construction, and passes it on together
     * with the same callback.
     */
    suspend fun updateWorkInProgressModel(
        individualPaiInfo: IndividualPaiInfoDetails,
        paiId: String,
        updationModel: ProgressUpdationModel,
        iCallback: ICallback<UIResponseModel<Boolean>>
    ) {
        individualPaiCloudRepository
            .updateWorkInProgress(individualPaiInfo, paiId, updationModel, iCallback)
    }

    /**
     * Hands its individualPaiInfo argument to the cloud repository, which also holds the instance
     * given at construction.
     */
    fun getIndividualPAI(individualPaiInfo: IndividualPaiInfoDetails, iCallback: ICallback<IndividualPaiResponseModel>) {
        individualPaiCloudRepository.getIndividualPAI(individualPaiInfo, iCallback)
    }

    /**
     * The whole mutable list of master indicators is handed over as one request, with one callback
     * for its PI card data.
     */
    fun fetchPIDataForAllMI(masterIndicators: MutableList<InsightMasterIndicators>, iCallback: IPICardsDataResponseCallBack) {
        individualPaiCloudRepository.fetchPIDataForAllMI(masterIndicators, iCallback)
    }

    /**
     * Uses the same callback type as getWorkStatus but calls a different method on the feedback
     * repository.
     */
    fun getFeedbackResources(iFeedbackSourceWorkStatusResultCallback: IFeedbackSourceWorkStatusResultCallback) {
        paiFeedbackRepository.getFeedbackResources(iFeedbackSourceWorkStatusResultCallback)
    }

    fun getFeedback(paiId: String, iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback) {
        paiFeedbackRepository.getFeedback(paiId, iPaiFeedbackResponseCallback)
    }

    /**
     * Sends the given PaiFeedbackResponseDto for the PAI and reports through the same callback
     * type as getFeedback.
     */
    fun createFeedback(paiId: String, paiFeedbackResponse: PaiFeedbackResponseDto,
                       iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback) {
        paiFeedbackRepository.createFeedback(paiId, paiFeedbackResponse, iPaiFeedbackResponseCallback)
    }

    /**
     * Maps to updateNoIssuesFound on the feedback repository. The name differs here, so search for
     * that name when tracing the call.
     */
    fun updateNoIssueFound(paiId: String, noIssueFoundDto: NoIssueFoundDto,
                           iPaiFeedbackPatchResponseCallback: IPaiFeedbackPatchResponseCallback) {
        paiFeedbackRepository.updateNoIssuesFound(paiId, noIssueFoundDto, iPaiFeedbackPatchResponseCallback)
    }

    /**
     * The add methods each pass a whole mutable list as the body, so one call can carry several
     * entries.
     */
    fun addFeedbackSource(paiId: String, body: MutableList<PaiFeedbackDto>,
                          iPaiFeedbackAddFeedbackSourceCallback: IPaiFeedbackAddFeedbackSourceCallback) {
        paiFeedbackRepository.addFeedbackSource(paiId, body, iPaiFeedbackAddFeedbackSourceCallback)
    }

    /**
     * Delete methods name one entry by its Long id, and all of them report through
     * IPaiFeedbackDeleteResponseCallback.
     */
    fun deleteFeedbackSource(paiId: String, feedbackSourceId: Long,
                             iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback) {
        paiFeedbackRepository.deleteFeedbackSource(paiId, feedbackSourceId, iPaiFeedbackDeleteResponseCallback)
    }

    fun addWorkOrder(paiId: String, body: MutableList<WorkOrderDto>,
                     iPaiFeedbackAddWorkOrderCallback: IPaiFeedbackAddWorkOrderCallback) {
        paiFeedbackRepository.addWorkOrder(paiId, body, iPaiFeedbackAddWorkOrderCallback)
    }

    fun deleteWorkOrder(paiId: String, workOrderId: Long, iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback) {
        paiFeedbackRepository.deleteWorkOrder(paiId, workOrderId, iPaiFeedbackDeleteResponseCallback)
    }

    /**
     * Like addFeedbackSource and addWorkOrder, this sends the list as given.
     */
    fun addUserComment(paiId: String, body: MutableList<UserCommentDto>,
                       iPaiFeedbackAddCommentsCallback: IPaiFeedbackAddCommentsCallback) {
        paiFeedbackRepository.addUserComment(paiId, body, iPaiFeedbackAddCommentsCallback)
    }

    fun deleteUserComment(paiId: String, userCommentId: Long,
                          iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback) {
        paiFeedbackRepository.deleteUserComment(paiId, userCommentId, iPaiFeedbackDeleteResponseCallback)
    }

    fun addUserRecommendation(paiId: String, body: MutableList<UserRecommendationDto>,
                              iPaiFeedbackAddUserRecommendationCallback: IPaiFeedbackAddUserRecommendationCallback) {
        paiFeedbackRepository.addUserRecommendation(paiId, body, iPaiFeedbackAddUserRecommendationCallback)
    }

    fun deleteUserRecommendation(paiId: String, userRecommendationId: Long,
                                 iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback) {
        paiFeedbackRepository.deleteUserRecommendation(paiId, userRecommendationId, iPaiFeedbackDeleteResponseCallback)
    }

    /**
     * Forwards to updateFeedbackForRecommendation, which has a different name on the feedback
     * repository.
     */
    fun updateRecommendationFeedback(paiId: String, recommendationFeedback: RecommendationFeedback,
                                     iFeedbackForRecommendationCallback: IFeedbackForRecommendationCallback) {
        paiFeedbackRepository.updateFeedbackForRecommendation(paiId, recommendationFeedback, iFeedbackForRecommendationCallback)
    }

    /**
     * Shares IFeedbackSourceWorkStatusResultCallback with getFeedbackResources, so one callback
     * implementation can serve both calls.
     */
    fun getWorkStatus(workStatusResultCallback: IFeedbackSourceWorkStatusResultCallback) {
        paiFeedbackRepository.getWorkStatus(workStatusResultCallback)
    }

    /**
     * The categories are requested for the given asset category code.
     */
    fun getRecommendationCategories(assetCategoryCode: String,
                                    iRecommendationCategoriesResultCallback: IRecommendationCategoriesResultCallback) {
        paiFeedbackRepository.getRecommendationCategories(assetCategoryCode, iRecommendationCategoriesResultCallback)
    }

    /**
     * Needs both the recommendation category and the asset category code, in that order, to get
     * the codes.
     */
    fun getRecommCodesForRecommCategory(recommCategory: String, assetCategoryCode: String,
                                        iRecommendationCodeResultCallback: IRecommendationCodeResultCallback) {
        paiFeedbackRepository.getRecommCodesForRecommCategory(recommCategory, assetCategoryCode, iRecommendationCodeResultCallback)
    }

}
