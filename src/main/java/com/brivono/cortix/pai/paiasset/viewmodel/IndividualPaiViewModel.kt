/*
 * Connects the screen for a single PAI asset to IndividualPaiRepository. Most public methods start
 * one repository call and return a LiveData that the caller observes for the outcome. The usual
 * flow builds one UIResponseModel and marks it LOADING. When the repository callback fires, the
 * same object is mutated to ERROR, NO_DATA or DATA_PRESENT and emitted again. Shared state is the
 * repository, the cached asset and PI-card LiveData, and the request configuration in
 * IndividualPaiProvider, which refreshToken rewrites so that later calls carry the new token.
 * Methods that set LOADING synchronously with setValue must be called on the main thread.
 */
package com.brivono.cortix.pai.paiasset.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.base.ICortixApplication
import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.BaseResponse
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.model.PIResponseData
import com.brivono.cortix.pai.paiasset.interfaces.IPICardsDataResponseCallBack
import com.brivono.cortix.pai.paiasset.repository.IndividualPaiRepository
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiProvider
import interfaces.authentication.android.IAuthProvider
import kotlinx.coroutines.launch
import models.STATE
import models.auth.AuthResponse
import models.networking.NetworkError
import models.pai.AssetPAIDetails
import models.pai.InsightMasterIndicators
import models.pai.ProgressUpdationModel
import models.pai.RecommendationCategoryDetails
import models.pai.RecommendationFeedback
import models.pai.RecommendationForCodeResponse
import models.pai.feedback.PaiFeedback
import models.pai.feedback.PaiFeedbackResponse
import models.pai.feedback.UserComment
import models.pai.feedback.UserRecommendation
import models.pai.feedback.ValueIdData
import models.pai.feedback.WorkOrder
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

/**
 * Work launched in viewModelScope here is tied to this ViewModel's lifetime and ends when the
 * ViewModel is cleared.
 */
class IndividualPaiViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once in init. refreshToken later updates its request details in place rather than
     * replacing the repository.
     */
    val individualPaiRepository: IndividualPaiRepository
    /**
     * Created lazily by getPaiLiveData and then reused for the life of the ViewModel.
     */
    private var individualPaiLiveData: MutableLiveData<AssetPAIDetails>? = null
    /**
     * Holds the LiveData of the most recent PI-card fetch. Only getPiCardsForMI replaces it, and
     * the private setter keeps outside code from doing so.
     */
    var piResponseDataForMI: MutableLiveData<PIResponseData>? = null
        private set

    /**
     * Set by a cast in init, so construction throws ClassCastException if the Application does not
     * implement ICortixApplication.
     */
    val cortixApplication: ICortixApplication

    init {
        // Reads apiConfig, networkProvider and individualPaiInfo from IndividualPaiProvider at
        // this moment. The repository is built with whatever values the provider holds when the
        // ViewModel is first created.
        individualPaiRepository = IndividualPaiRepository(
            IndividualPaiProvider.apiConfig,
            IndividualPaiProvider.networkProvider,
            IndividualPaiProvider.individualPaiInfo,
            application.applicationContext,
        )
        cortixApplication = application as ICortixApplication
    }

    /**
     * Flattens the master indicators of every PAI entry into one list and keeps entry order. For
     * example, entries holding 2 and 3 indicators give a list of 5. A null pai list yields an
     * empty list instead of failing.
     */
    private fun getMI(assetPAIDetails: AssetPAIDetails): List<InsightMasterIndicators> {
        val listOfMasterIndicator: MutableList<InsightMasterIndicators> = mutableListOf()
        listOfMasterIndicator.addAll(assetPAIDetails.pai?.flatMap { it.masterIndicators } ?: emptyList())

        return listOfMasterIndicator
    }

    /**
     * The first call creates the LiveData and posts the provider's current assetPAIDetails.
     * Because postValue is asynchronous, value is still unset right after that first call returns.
     * Later calls return the same instance without posting again, so later changes to
     * IndividualPaiProvider.assetPAIDetails are not delivered through it.
     */
    fun getPaiLiveData(): MutableLiveData<AssetPAIDetails> {
        individualPaiLiveData?.let {
            return it
        } ?: run {
            individualPaiLiveData = MutableLiveData()
            individualPaiLiveData?.postValue(IndividualPaiProvider.assetPAIDetails)
            return individualPaiLiveData!!
        }
    }

    /**
     * Returns the cached LiveData only when its last value is a success. If the last value was not
     * a success, or no value has arrived yet, a fresh LiveData and a fresh fetch replace it.
     * Observers of the earlier instance then receive only that earlier fetch's result, so callers
     * must observe the instance returned by each call.
     */
    fun getPiCardsForMI(assetPAIDetails: AssetPAIDetails): MutableLiveData<PIResponseData> {
        // Cached data is reused only when the last fetch succeeded
        piResponseDataForMI?.let {
            if (it.value?.responseType == BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS) {
                return it
            }
        }
        // Each fetch posts into the instance it created, so a late result from an earlier fetch
        // does not reach a newer instance.
        val liveData = MutableLiveData<PIResponseData>()
        piResponseDataForMI = liveData
        // The repository gets a mutable copy of the flattened indicators made by toMutableList, so
        // anything it does to that list does not touch the one built by getMI.
        val masterIndicators: List<InsightMasterIndicators> = getMI(assetPAIDetails)
        individualPaiRepository.fetchPIDataForAllMI(
            masterIndicators.toMutableList(),
            object : IPICardsDataResponseCallBack {
                // postValue lets the repository report the PI cards from any thread.
                override fun onPICardsDataResponse(data: PIResponseData) {
                    liveData.postValue(data)
                }
            },
        )

        return piResponseDataForMI!!
    }

    /**
     * Passes the event straight to the shared AnalyticsProvider instance. Nothing is stored in
     * this ViewModel.
     */
    fun logAnalytics(eventKey: String, eventMap: Map<String, String>) {
        AnalyticsProvider.instance.trackEvent(eventKey, eventMap)
    }

    /**
     * Observers first see the string LOADING, then the new token on success or null on failure, so
     * null is the failure signal. Both callbacks use setValue, so the auth provider must deliver
     * them on the main thread.
     */
    fun refreshToken(): LiveData<String> {
        val refreshTokenData = MutableLiveData<String>()
        refreshTokenData.postValue("LOADING")

        cortixApplication.authProvider.refreshToken(object : IAuthProvider.AuthCallback {
            override fun onFailure(error: Error) {
                // On failure, a broadcast with action grant_expired is sent through the
                // application context so that receivers registered for that action can react.
                val intent = Intent("grant_expired")
                cortixApplication.context.sendBroadcast(intent)
                refreshTokenData.value = null
            }

            override fun onSuccess(response: AuthResponse) {
                // Replaces the provider's apiConfig with a copy that carries the new token, then
                // writes the same token into the Authorization header of the config now held by
                // the provider. Requests built from the provider afterwards therefore see the new
                // value in both places.
                IndividualPaiProvider.apiConfig =
                    IndividualPaiProvider.apiConfig.copy(token = response.authToken)
                IndividualPaiProvider.apiConfig.headers["Authorization"] =
                    response.authToken

                // Both the repository's own request details and the feedback repository receive
                // the new token, so both PAI calls and feedback calls that follow use it.
                individualPaiRepository.paiRequestDetails.token = response.authToken
                individualPaiRepository.paiFeedbackRepository.updateRequestDetails(individualPaiRepository.paiRequestDetails)

                refreshTokenData.value = response.authToken
            }

        })
        return refreshTokenData

    }

    /**
     * Shows the pattern most methods below share. One UIResponseModel is set to LOADING with
     * setValue, which requires the main thread, and the callback then mutates and posts that same
     * object. Observers get the same instance on every emission, so they must read its fields
     * rather than compare references to detect a change.
     */
    fun updateRecommendationFeedback(
        paiId: String,
        recommendationFeedback: RecommendationFeedback
    ): MutableLiveData<UIResponseModel<RecommendationFeedback>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<RecommendationFeedback>>()
        val uiResponseModel: UIResponseModel<RecommendationFeedback> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.updateRecommendationFeedback(
            paiId,
            recommendationFeedback, object : IFeedbackForRecommendationCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.response = null
                    // The message is the error text and its code joined by a space. For example, a
                    // message of Timeout with code 408 becomes Timeout 408.
                    uiResponseModel.errorMessage = error.message + " " + error.code

                    paiFeedbackUIData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: RecommendationFeedback) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    uiResponseModel.errorMessage = null

                    paiFeedbackUIData.postValue(uiResponseModel)
                }
            })

        return paiFeedbackUIData
    }

    /**
     * Same flow as updateRecommendationFeedback. The success payload is the String the repository
     * returns for the patch, and it is stored as the response.
     */
    fun updateNoIssueFound(
        paiId: String,
        noIssueFoundDto: NoIssueFoundDto
    ): MutableLiveData<UIResponseModel<String>> {
        val noIssueFoundUIData = MutableLiveData<UIResponseModel<String>>()
        val uiResponseModel: UIResponseModel<String> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        noIssueFoundUIData.value = uiResponseModel
        individualPaiRepository.updateNoIssueFound(
            paiId,
            noIssueFoundDto, object : IPaiFeedbackPatchResponseCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.response = null
                    uiResponseModel.errorMessage = error.message + " " + error.code

                    noIssueFoundUIData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: String) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    uiResponseModel.errorMessage = null

                    noIssueFoundUIData.postValue(uiResponseModel)
                }
            })

        return noIssueFoundUIData
    }

    /**
     * Unlike the feedback methods, this emits no LOADING value. The model is marked LOADING, but
     * the LiveData stays empty until a callback posts, so observers see nothing before the request
     * finishes.
     */
    fun getRecommendationCategories(assetCategoryCode: String): MutableLiveData<UIResponseModel<List<RecommendationCategoryDetails>>> {
        val categoryData = MutableLiveData<UIResponseModel<List<RecommendationCategoryDetails>>>()
        val uiResponseModel: UIResponseModel<List<RecommendationCategoryDetails>> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        individualPaiRepository.getRecommendationCategories(
            assetCategoryCode,
            object : IRecommendationCategoriesResultCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.response = null
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    categoryData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: List<RecommendationCategoryDetails>) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    uiResponseModel.errorMessage = null
                    categoryData.postValue(uiResponseModel)
                }
            })

        return categoryData
    }

    /**
     * Looks up recommendation codes for one category within an asset category. As with
     * getRecommendationCategories, nothing is emitted until the result or the error arrives.
     */
    fun getRecommendationCodesForCategory(
        recommCategory: String,
        assetCategoryCode: String
    ): MutableLiveData<UIResponseModel<RecommendationForCodeResponse>> {
        val recommendationForCodeData =
            MutableLiveData<UIResponseModel<RecommendationForCodeResponse>>()
        val uiResponseModel: UIResponseModel<RecommendationForCodeResponse> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        individualPaiRepository.getRecommCodesForRecommCategory(
            recommCategory,
            assetCategoryCode,
            object : IRecommendationCodeResultCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.response = null
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    recommendationForCodeData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: RecommendationForCodeResponse) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    uiResponseModel.errorMessage = null
                    recommendationForCodeData.postValue(uiResponseModel)
                }
            })

        return recommendationForCodeData
    }

    /**
     * Loads the feedback-source choices as ValueIdData items. LOADING is emitted at once, and the
     * result is posted later, so the callback may come from any thread.
     */
    fun getFeedbackResources(): MutableLiveData<UIResponseModel<List<ValueIdData>>> {
        val uiResponseModel: UIResponseModel<List<ValueIdData>> = UIResponseModel()
        val feedbackResourcesData = MutableLiveData<UIResponseModel<List<ValueIdData>>>()
        uiResponseModel.instanceState =
            STATE.LOADING()

        feedbackResourcesData.value = uiResponseModel
        individualPaiRepository.getFeedbackResources(object : IFeedbackSourceWorkStatusResultCallback {
            override fun onFailure(error: NetworkError) {
                uiResponseModel.instanceState =
                    STATE.ERROR()
                uiResponseModel.response = null
                uiResponseModel.errorMessage = error.message + " " + error.code
                feedbackResourcesData.postValue(uiResponseModel)
            }

            override fun onSuccess(response: List<ValueIdData>) {
                // A successful empty list becomes NO_DATA instead of DATA_PRESENT. The empty list
                // is still stored as the response, so observers can branch on the state alone.
                if (response.isEmpty()) {
                    uiResponseModel.instanceState =
                        STATE.NO_DATA()
                } else {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                }
                uiResponseModel.errorMessage = null
                uiResponseModel.response = response
                feedbackResourcesData.postValue(uiResponseModel)
            }

        })
        return feedbackResourcesData
    }

    /**
     * Same flow as getFeedbackResources for the work-status choices, with the same NO_DATA rule
     * for an empty list.
     */
    fun getWorkStatusResources(): MutableLiveData<UIResponseModel<List<ValueIdData>>> {
        val uiResponseModel: UIResponseModel<List<ValueIdData>> = UIResponseModel()
        val workStatusData = MutableLiveData<UIResponseModel<List<ValueIdData>>>()
        uiResponseModel.instanceState =
            STATE.LOADING()

        workStatusData.value = uiResponseModel
        individualPaiRepository.getWorkStatus(object : IFeedbackSourceWorkStatusResultCallback {
            override fun onFailure(error: NetworkError) {
                uiResponseModel.instanceState =
                    STATE.ERROR()
                uiResponseModel.response = null
                uiResponseModel.errorMessage = error.message + " " + error.code
                workStatusData.postValue(uiResponseModel)
            }

            override fun onSuccess(response: List<ValueIdData>) {
                if (response.isEmpty()) {
                    uiResponseModel.instanceState =
                        STATE.NO_DATA()
                } else {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                }
                uiResponseModel.errorMessage = null
                uiResponseModel.response = response
                workStatusData.postValue(uiResponseModel)
            }

        })
        return workStatusData
    }

    /**
     * Creates feedback for one PAI from the given DTO. A null response on success is still
     * reported as DATA_PRESENT, so observers must allow a null response in that state.
     */
    fun createFeedback(
        paiId: String,
        paiFeedbackResponse: PaiFeedbackResponseDto
    ): LiveData<UIResponseModel<PaiFeedbackResponse>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<PaiFeedbackResponse>>()
        val uiResponseModel: UIResponseModel<PaiFeedbackResponse> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.createFeedback(
            paiId,
            paiFeedbackResponse,
            object : IPaiFeedbackResponseCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.response = null
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    paiFeedbackUIData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: PaiFeedbackResponse?) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    uiResponseModel.errorMessage = null
                    // This success path uses setValue while onFailure uses postValue, so the
                    // success callback must arrive on the main thread.
                    paiFeedbackUIData.value = uiResponseModel
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Loads the existing feedback for one PAI. A 204 reported through onFailure is turned into an
     * empty result rather than an error.
     */
    fun getFeedback(
        paiID: String
    ): LiveData<UIResponseModel<PaiFeedbackResponse>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<PaiFeedbackResponse>>()
        val uiResponseModel: UIResponseModel<PaiFeedbackResponse> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.getFeedback(
            paiID,
            object : IPaiFeedbackResponseCallback {
                override fun onFailure(error: NetworkError) {
                    // 204 (no content) means no feedback exists yet
                    if (error.code == 204) {
                        // For a 204, the stored message has no code appended. The response is a
                        // PaiFeedbackResponse built from four empty lists and false, so observers
                        // can render it the same way as real data.
                        uiResponseModel.instanceState =
                            STATE.NO_DATA()
                        uiResponseModel.errorMessage = error.message
                        uiResponseModel.response = PaiFeedbackResponse(
                            listOf(),
                            listOf(),
                            listOf(),
                            listOf(),
                            false
                        )
                        paiFeedbackUIData.postValue(uiResponseModel)
                    } else {
                        // Any other code, such as 500, becomes ERROR with a null response and the
                        // usual message made of the text plus the code.
                        uiResponseModel.instanceState =
                            STATE.ERROR()
                        uiResponseModel.response = null
                        uiResponseModel.errorMessage = error.message + " " + error.code
                        paiFeedbackUIData.postValue(uiResponseModel)
                    }
                }

                // As in createFeedback, success uses setValue and needs the main thread, and a
                // null response still counts as DATA_PRESENT.
                override fun onSuccess(response: PaiFeedbackResponse?) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    uiResponseModel.errorMessage = null
                    paiFeedbackUIData.value = uiResponseModel
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Deletes one feedback source by id. Both callbacks use setValue, so they must run on the main
     * thread. The String the repository returns is ignored, and response is never written, so
     * observers should rely on the state alone.
     */
    fun deleteFeedbackSource(
        paiId: String,
        feedbackId: Long
    ): LiveData<UIResponseModel<String>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<String>>()
        val uiResponseModel: UIResponseModel<String> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.deleteFeedbackSource(
            paiId,
            feedbackId,
            object : IPaiFeedbackDeleteResponseCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    paiFeedbackUIData.value = uiResponseModel
                }

                override fun onSuccess(response: String) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    paiFeedbackUIData.value = uiResponseModel
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Adds a batch of feedback sources and sends the repository a mutable copy of body. On success
     * the created PaiFeedback items become the response. On failure only the state and message
     * change, and response and errorMessage keep whatever the fresh model held.
     */
    fun addFeedbackSource(
        paiId: String,
        body: List<PaiFeedbackDto>
    ): LiveData<UIResponseModel<List<PaiFeedback>>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<List<PaiFeedback>>>()
        val uiResponseModel: UIResponseModel<List<PaiFeedback>> = UIResponseModel()

        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.addFeedbackSource(
            paiId,
            body.toMutableList(),
            object : IPaiFeedbackAddFeedbackSourceCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    paiFeedbackUIData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: List<PaiFeedback>) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    paiFeedbackUIData.postValue(uiResponseModel)
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Same flow as addFeedbackSource for user comments. Both outcomes are posted, so the callbacks
     * may come from any thread, but the LOADING step still needs the main thread.
     */
    fun addUserComments(
        paiId: String,
        body: List<UserCommentDto>
    ): LiveData<UIResponseModel<List<UserComment>>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<List<UserComment>>>()
        val uiResponseModel: UIResponseModel<List<UserComment>> = UIResponseModel()

        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.addUserComment(
            paiId,
            body.toMutableList(),
            object : IPaiFeedbackAddCommentsCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    paiFeedbackUIData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: List<UserComment>) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    paiFeedbackUIData.postValue(uiResponseModel)
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Same flow as deleteFeedbackSource for one comment id. setValue is used in both callbacks,
     * and the returned String is dropped.
     */
    fun deleteUserComment(
        paiId: String,
        commentId: Long
    ): LiveData<UIResponseModel<String>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<String>>()
        val uiResponseModel: UIResponseModel<String> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.deleteUserComment(
            paiId,
            commentId,
            object : IPaiFeedbackDeleteResponseCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    paiFeedbackUIData.value = uiResponseModel
                }

                override fun onSuccess(response: String) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    paiFeedbackUIData.value = uiResponseModel
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Same flow as addFeedbackSource for user recommendations. The created UserRecommendation
     * items become the response on success.
     */
    fun addUserRecommendation(
        paiId: String,
        body: List<UserRecommendationDto>
    ): LiveData<UIResponseModel<List<UserRecommendation>>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<List<UserRecommendation>>>()
        val uiResponseModel: UIResponseModel<List<UserRecommendation>> = UIResponseModel()

        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.addUserRecommendation(
            paiId,
            body.toMutableList(),
            object : IPaiFeedbackAddUserRecommendationCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    paiFeedbackUIData.postValue(uiResponseModel)
                }

                override fun onSuccess(response: List<UserRecommendation>) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    uiResponseModel.response = response
                    paiFeedbackUIData.postValue(uiResponseModel)
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Same flow as deleteFeedbackSource for one user recommendation id, with setValue in both
     * callbacks.
     */
    fun deleteUserRecommendation(
        paiId: String,
        recommendationId: Long
    ): LiveData<UIResponseModel<String>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<String>>()
        val uiResponseModel: UIResponseModel<String> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.deleteUserRecommendation(
            paiId,
            recommendationId,
            object : IPaiFeedbackDeleteResponseCallback {
                override fun onFailure(error: NetworkError) {
                    uiResponseModel.instanceState =
                        STATE.ERROR()
                    uiResponseModel.errorMessage = error.message + " " + error.code
                    paiFeedbackUIData.value = uiResponseModel
                }

                override fun onSuccess(response: String) {
                    uiResponseModel.instanceState =
                        STATE.DATA_PRESENT()
                    paiFeedbackUIData.value = uiResponseModel
                }

            })

        return paiFeedbackUIData
    }

    /**
     * Same flow as addFeedbackSource for work orders. body is sent as a mutable copy, and the
     * created WorkOrder items are posted on success.
     */
    fun addWorkOrder(
        paiId: String,
        body: List<WorkOrderDto>
    ): LiveData<UIResponseModel<List<WorkOrder>>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<List<WorkOrder>>>()
        val uiResponseModel: UIResponseModel<List<WorkOrder>> = UIResponseModel()

        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.addWorkOrder(paiId, body.toMutableList(), object : IPaiFeedbackAddWorkOrderCallback {
            override fun onFailure(error: NetworkError) {
                uiResponseModel.instanceState =
                    STATE.ERROR()
                uiResponseModel.errorMessage = error.message + " " + error.code
                paiFeedbackUIData.postValue(uiResponseModel)
            }

            override fun onSuccess(response: List<WorkOrder>) {
                uiResponseModel.instanceState =
                    STATE.DATA_PRESENT()
                uiResponseModel.response = response
                paiFeedbackUIData.postValue(uiResponseModel)
            }

        })

        return paiFeedbackUIData
    }

    /**
     * Same flow as deleteFeedbackSource for one work order id. Its callbacks must run on the main
     * thread because they use setValue.
     */
    fun deleteWorkOrder(
        paiId: String,
        workOrderId: Long
    ): LiveData<UIResponseModel<String>> {
        val paiFeedbackUIData = MutableLiveData<UIResponseModel<String>>()
        val uiResponseModel: UIResponseModel<String> = UIResponseModel()
        uiResponseModel.instanceState =
            STATE.LOADING()

        paiFeedbackUIData.value = uiResponseModel
        individualPaiRepository.deleteWorkOrder(paiId, workOrderId, object : IPaiFeedbackDeleteResponseCallback {
            override fun onFailure(error: NetworkError) {
                uiResponseModel.instanceState =
                    STATE.ERROR()
                uiResponseModel.errorMessage = error.message + " " + error.code
                paiFeedbackUIData.value = uiResponseModel
            }

            override fun onSuccess(response: String) {
                uiResponseModel.instanceState =
                    STATE.DATA_PRESENT()
                paiFeedbackUIData.value = uiResponseModel
            }

        })

        return paiFeedbackUIData
    }

    /**
     * Unlike the other methods, this emits no LOADING value. The repository builds the whole
     * UIResponseModel, and it is posted unchanged. individualPaiInfo is read from the provider at
     * call time rather than at construction.
     */
    fun updateWorkInProgressModel(paiId: String, progressUpdationModel: ProgressUpdationModel): MutableLiveData<UIResponseModel<Boolean>> {
        val updationData = MutableLiveData<UIResponseModel<Boolean>>()
        // The repository call runs inside viewModelScope, so it stays tied to this ViewModel's
        // lifetime.
        viewModelScope.launch {
            individualPaiRepository.updateWorkInProgressModel(
                individualPaiInfo = IndividualPaiProvider.individualPaiInfo,
                paiId = paiId,
                updationModel = progressUpdationModel,
                iCallback =  object : ICallback<UIResponseModel<Boolean>> {
                    override fun onResult(result: UIResponseModel<Boolean>) {
                        // postValue lets the repository deliver the result from any thread.
                        updationData.postValue(result)
                    }
                }
            )
        }
        return updationData

    }
}
