/*
 * Sends feedback and recommendation requests for one site and asset to a remote HTTP service, and
 * turns each reply into typed results for caller-supplied callbacks. Every method builds a URL
 * from the fields of apiRequestDetails, sends the same Authorization and Accept-Language headers,
 * issues the request through a new CommonApiManager, and parses the reply string with a new
 * PaiAPIManager inside the ApiResultCallback. Serialization errors, parse errors and transport
 * errors all reach the caller as onFailure with a NetworkError; parse and serialization errors
 * carry CommonApiManager.EXCEPTION_ERROR_CODE and the exception message. Calls scoped to a PAI id
 * use `version`, siteUuid and assetUuid. Metadata lookups use `paiMetadataVersion` and no site or
 * asset. No state is kept between calls apart from apiRequestDetails.
 */
package repository.paifeedback

import apiManager.PaiAPIManager
import apiManager.ParserUtil
import apiManager.repository.impl.Logger
import models.networking.NetworkError
import models.pai.RecommendationFeedback
import models.pai.feedback.dto.NoIssueFoundDto
import models.pai.feedback.dto.PaiFeedbackDto
import models.pai.feedback.dto.PaiFeedbackResponseDto
import models.pai.feedback.dto.UserCommentDto
import models.pai.feedback.dto.UserRecommendationDto
import models.pai.feedback.dto.WorkOrderDto
import network.ApiResultCallback
import network.CommonApiManager

/**
 * apiRequestDetails is a public var that every method reads when it is called. Assigning a new
 * value changes the URL and headers of later calls, but requests already sent keep the values they
 * were built with.
 */
class PaiFeedbackCloudRepository(var apiRequestDetails: PaiFeedbackRequestDetails) :
    IPaiFeedbackRepository {
    /**
     * Sends a GET to the feedback resource of one PAI. With baseUrl B, version V, siteUuid S,
     * assetUuid A and paiId P, the URL is "B/V/pai/sites/S/assets/A/P/feedback". createFeedback
     * and updateNoIssuesFound use the same URL.
     */
    override fun getFeedback(paiId: String, iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback"
        // The token is sent exactly as stored in apiRequestDetails, and no scheme prefix is added
        // here, so the stored value must already be a complete Authorization header value.
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        // The third argument carries query parameters (getRecommendationCategories passes its
        // params map in this position). Null means the request has no query string.
        CommonApiManager().getRequest(url, headers, null, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                iPaiFeedbackResponseCallback.onFailure(error)
            }

            override fun onSuccess(response: String) {
                // The try wraps the caller's onSuccess as well as the parse. If that callback
                // throws, the exception is reported through onFailure, so the caller can receive
                // onSuccess followed by onFailure for the same request.
                try {
                    val paiFeedbackResponse =
                        PaiAPIManager().parsePaiFeedbackResponse(response)
                    iPaiFeedbackResponseCallback.onSuccess(paiFeedbackResponse)
                } catch (ex: Exception) {
                    // When the exception has no message, a fixed fallback text is used, so the
                    // NetworkError always has a non-null description.
                    iPaiFeedbackResponseCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Sends a POST to the same feedback URL as getFeedback, with the DTO serialized by
     * ParserUtil.parseFeedbackToString. The reply is parsed the same way as in getFeedback.
     */
    override fun createFeedback(
        paiId: String,
        data: PaiFeedbackResponseDto,
        iPaiFeedbackResponseCallback: IPaiFeedbackResponseCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        // requestBody stays null when serialization throws. That way the error is reported once
        // through onFailure, and the let below skips the network call.
        var requestBody: String? = null
        try {
            requestBody = ParserUtil.parseFeedbackToString(data)
        } catch (ex: Exception) {
            iPaiFeedbackResponseCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    ex.message ?: "Something went wrong"
                )
            )
        }
        // The request is sent only when serialization produced a body. It is posted with no query
        // parameters.
        requestBody?.let { body ->
            Logger().logString(body)
            CommonApiManager().postRequest(url, headers, null, body, object : ApiResultCallback {
                override fun onFailure(error: NetworkError) {
                    iPaiFeedbackResponseCallback.onFailure(error)
                }

                override fun onSuccess(response: String) {
                    try {
                        val paiFeedbackResponse =
                            PaiAPIManager().parsePaiFeedbackResponse(response)
                        iPaiFeedbackResponseCallback.onSuccess(paiFeedbackResponse)
                    } catch (ex: Exception) {
                        iPaiFeedbackResponseCallback.onFailure(
                            NetworkError(
                                CommonApiManager.EXCEPTION_ERROR_CODE,
                                ex.message ?: "Something went wrong"
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * Sends a PATCH to the feedback URL with a serialized NoIssueFoundDto. The reply string goes
     * to the caller unparsed.
     */
    override fun updateNoIssuesFound(
        paiId: String,
        body: NoIssueFoundDto,
        iPaiFeedbackPatchResponseCallback: IPaiFeedbackPatchResponseCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        // This outer try covers serialization and the patchRequest call itself. A throw from
        // either one becomes a NetworkError in the catch at the bottom.
        try {
            val requestBody = ParserUtil.parseToString(body)
            // When parseToString returns null, the let is skipped and its result is null. The
            // elvis branch then reports a fixed parsing-failure message, and no request is sent.
            requestBody?.let { requestBodyStr ->
                CommonApiManager().patchRequest(
                    url,
                    headers,
                    null,
                    requestBodyStr,
                    object : ApiResultCallback {
                        override fun onFailure(error: NetworkError) {
                            iPaiFeedbackPatchResponseCallback.onFailure(error)
                        }

                        // No parsing is done here, so this try only guards the caller's own
                        // onSuccess. A throw there is turned into an onFailure call on the same
                        // callback.
                        override fun onSuccess(response: String) {
                            try {
                                iPaiFeedbackPatchResponseCallback.onSuccess(response)
                            } catch (ex: Exception) {
                                iPaiFeedbackPatchResponseCallback.onFailure(
                                    NetworkError(
                                        CommonApiManager.EXCEPTION_ERROR_CODE,
                                        ex.message ?: "Something went wrong"
                                    )
                                )
                            }
                        }
                    })

            } ?: iPaiFeedbackPatchResponseCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    "Parsing of Request body is failed"
                )
            )

        } catch (ex: Exception) {
            iPaiFeedbackPatchResponseCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    ex.message ?: "Something went wrong"
                )
            )
        }
    }

    /**
     * Sends a DELETE for one comment, identified by feedbackResourceId. For a Long id of 42, the
     * URL ends in "/feedback/comments/42". deleteRequest takes no query or body argument.
     */
    override fun deleteUserComment(
        paiId: String, feedbackResourceId: Long,
        iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/comments/$feedbackResourceId"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        CommonApiManager().deleteRequest(url, headers, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                iPaiFeedbackDeleteResponseCallback.onFailure(error)
            }

            // The reply string is passed through as is, and no empty check is made. A successful
            // call whose body is empty still reaches onSuccess.
            override fun onSuccess(response: String) {
                try {
                    iPaiFeedbackDeleteResponseCallback.onSuccess(response)
                } catch (ex: Exception) {
                    iPaiFeedbackDeleteResponseCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Adds comments with a PATCH, not a POST, to "/feedback/comments". The whole list is
     * serialized as one body, and the reply is parsed as a list of user comments.
     */
    override fun addUserComment(
        paiId: String, body: List<UserCommentDto>,
        iPaiFeedbackAddCommentsCallback: IPaiFeedbackAddCommentsCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/comments"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        try {
            // If ParserUtil.parseToString throws on the list, the outer catch reports it. If it
            // returns null, the elvis branch below reports it. Either way no request is sent.
            val requestBody = ParserUtil.parseToString(body)
            requestBody?.let { reqBody ->
                CommonApiManager().patchRequest(
                    url,
                    headers,
                    null,
                    reqBody,
                    object : ApiResultCallback {
                        override fun onFailure(error: NetworkError) {
                            iPaiFeedbackAddCommentsCallback.onFailure(error)
                        }

                        override fun onSuccess(response: String) {
                            try {
                                // A successful call whose body is the empty string is reported as
                                // a "Response is empty" failure and is not parsed. The delete
                                // methods, by contrast, pass an empty reply to onSuccess.
                                if (response.isNotEmpty()) {
                                    val userComments =
                                        PaiAPIManager().parseUserComments(response)
                                    iPaiFeedbackAddCommentsCallback.onSuccess(userComments)
                                } else {
                                    iPaiFeedbackAddCommentsCallback.onFailure(
                                        NetworkError(
                                            CommonApiManager.EXCEPTION_ERROR_CODE,
                                            "Response is empty"
                                        )
                                    )
                                }
                            } catch (ex: Exception) {
                                iPaiFeedbackAddCommentsCallback.onFailure(
                                    NetworkError(
                                        CommonApiManager.EXCEPTION_ERROR_CODE,
                                        ex.message ?: "Something went wrong"
                                    )
                                )
                            }
                        }
                    })
            } ?: iPaiFeedbackAddCommentsCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    "Parsing of request body is failed"
                )
            )
        } catch (ex: Exception) {
            iPaiFeedbackAddCommentsCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    ex.message ?: "Something went wrong"
                )
            )
        }
    }

    /**
     * Sends a DELETE for one feedback source. The id is appended after "/feedback/source/", and
     * the flow is the same as in deleteUserComment.
     */
    override fun deleteFeedbackSource(
        paiId: String, feedbackResourceId: Long,
        iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/source/$feedbackResourceId"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        CommonApiManager().deleteRequest(url, headers, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                iPaiFeedbackDeleteResponseCallback.onFailure(error)
            }

            override fun onSuccess(response: String) {
                try {
                    iPaiFeedbackDeleteResponseCallback.onSuccess(response)
                } catch (ex: Exception) {
                    iPaiFeedbackDeleteResponseCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Adds feedback sources with a PATCH to "/feedback/source", sending the list of PaiFeedbackDto
     * as one body. The delete call for a single source uses the same path plus the id.
     */
    override fun addFeedbackSource(
        paiId: String, body: List<PaiFeedbackDto>,
        iPaiFeedbackAddFeedbackSourceCallback: IPaiFeedbackAddFeedbackSourceCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/source"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        try {
            val requestBody = ParserUtil.parseToString(body)
            requestBody?.let { reqBody ->
                CommonApiManager().patchRequest(
                    url,
                    headers,
                    null,
                    reqBody,
                    object : ApiResultCallback {
                        override fun onFailure(error: NetworkError) {
                            iPaiFeedbackAddFeedbackSourceCallback.onFailure(error)
                        }

                        override fun onSuccess(response: String) {
                            try {
                                // An empty reply counts as a failure, and only a non-empty reply
                                // goes to parseFeedbackSourceList. A parser exception is caught
                                // below and reported with its message.
                                if (response.isNotEmpty()) {
                                    val listOfFeedbacks =
                                        PaiAPIManager().parseFeedbackSourceList(response)
                                    iPaiFeedbackAddFeedbackSourceCallback.onSuccess(listOfFeedbacks)
                                } else {
                                    iPaiFeedbackAddFeedbackSourceCallback.onFailure(
                                        NetworkError(
                                            CommonApiManager.EXCEPTION_ERROR_CODE,
                                            "Response is empty"
                                        )
                                    )
                                }
                            } catch (ex: Exception) {
                                iPaiFeedbackAddFeedbackSourceCallback.onFailure(
                                    NetworkError(
                                        CommonApiManager.EXCEPTION_ERROR_CODE,
                                        ex.message ?: "Something went wrong"
                                    )
                                )
                            }
                        }
                    })
            } ?: iPaiFeedbackAddFeedbackSourceCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    "Parsing of request body is failed"
                )
            )
        } catch (ex: Exception) {
            iPaiFeedbackAddFeedbackSourceCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    ex.message ?: "Something went wrong"
                )
            )
        }
    }

    /**
     * Adds work orders with a PATCH to "/feedback/workstatus". Work orders are addressed by the
     * "workstatus" segment, not by a "workorder" path.
     */
    override fun addWorkOrder(
        paiId: String, body: List<WorkOrderDto>,
        iPaiFeedbackAddWorkOrderCallback: IPaiFeedbackAddWorkOrderCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/workstatus"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        try {
            val requestBody = ParserUtil.parseToString(body)
            requestBody?.let { reqBody ->
                CommonApiManager().patchRequest(
                    url,
                    headers,
                    null,
                    reqBody,
                    object : ApiResultCallback {
                        override fun onFailure(error: NetworkError) {
                            iPaiFeedbackAddWorkOrderCallback.onFailure(error)
                        }

                        override fun onSuccess(response: String) {
                            try {
                                // An empty reply is rejected before parseWorkOrderList runs, the
                                // same way as in addUserComment and addFeedbackSource.
                                if (response.isNotEmpty()) {
                                    val workOrders =
                                        PaiAPIManager().parseWorkOrderList(response)
                                    iPaiFeedbackAddWorkOrderCallback.onSuccess(workOrders)
                                } else {
                                    iPaiFeedbackAddWorkOrderCallback.onFailure(
                                        NetworkError(
                                            CommonApiManager.EXCEPTION_ERROR_CODE,
                                            "Response is empty"
                                        )
                                    )
                                }
                            } catch (ex: Exception) {
                                iPaiFeedbackAddWorkOrderCallback.onFailure(
                                    NetworkError(
                                        CommonApiManager.EXCEPTION_ERROR_CODE,
                                        ex.message ?: "Something went wrong"
                                    )
                                )
                            }
                        }
                    })
            } ?: iPaiFeedbackAddWorkOrderCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    "Parsing of Request body is failed"
                )
            )
        } catch (ex: Exception) {
            iPaiFeedbackAddWorkOrderCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    ex.message ?: "Something went wrong"
                )
            )
        }
    }

    /**
     * Sends a DELETE for one work order at "/feedback/workstatus/{feedbackResourceId}", using the
     * same path family as addWorkOrder.
     */
    override fun deleteWorkOrder(
        paiId: String, feedbackResourceId: Long,
        iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/workstatus/$feedbackResourceId"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        CommonApiManager().deleteRequest(url, headers, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                iPaiFeedbackDeleteResponseCallback.onFailure(error)
            }

            // The reply passes through raw. An exception thrown by the caller's onSuccess is
            // reported back as onFailure.
            override fun onSuccess(response: String) {
                try {
                    iPaiFeedbackDeleteResponseCallback.onSuccess(response)
                } catch (ex: Exception) {
                    iPaiFeedbackDeleteResponseCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Adds user recommendations with a PATCH to "/feedback/recommendations". The reply is parsed
     * into a list of user recommendations.
     */
    override fun addUserRecommendation(
        paiId: String, body: List<UserRecommendationDto>,
        iPaiFeedbackAddUserRecommendationCallback: IPaiFeedbackAddUserRecommendationCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/recommendations"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        try {
            val requestBody = ParserUtil.parseToString(body)
            requestBody?.let { reqBody ->
                CommonApiManager().patchRequest(
                    url,
                    headers,
                    null,
                    reqBody,
                    object : ApiResultCallback {
                        override fun onFailure(error: NetworkError) {
                            iPaiFeedbackAddUserRecommendationCallback.onFailure(error)
                        }

                        override fun onSuccess(response: String) {
                            try {
                                // An empty reply is turned into a "Response is empty" failure, and
                                // only a non-empty reply goes to parseUserRecommendationList.
                                if (response.isNotEmpty()) {
                                    val listOfUserRecommendation =
                                        PaiAPIManager().parseUserRecommendationList(response)
                                    iPaiFeedbackAddUserRecommendationCallback.onSuccess(listOfUserRecommendation)
                                } else {
                                    iPaiFeedbackAddUserRecommendationCallback.onFailure(
                                        NetworkError(
                                            CommonApiManager.EXCEPTION_ERROR_CODE,
                                            "Response is empty"
                                        )
                                    )
                                }
                            } catch (ex: Exception) {
                                iPaiFeedbackAddUserRecommendationCallback.onFailure(
                                    NetworkError(
                                        CommonApiManager.EXCEPTION_ERROR_CODE,
                                        ex.message ?: "Something went wrong"
                                    )
                                )
                            }
                        }
                    })
            } ?: iPaiFeedbackAddUserRecommendationCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    "Parsing of Request body is failed"
                )
            )
        } catch (ex: Exception) {
            iPaiFeedbackAddUserRecommendationCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    ex.message ?: "Something went wrong"
                )
            )
        }
    }

    /**
     * Sends a DELETE for one user recommendation at
     * "/feedback/recommendations/{feedbackResourceId}". The reply is passed through unparsed.
     */
    override fun deleteUserRecommendation(
        paiId: String, feedbackResourceId: Long,
        iPaiFeedbackDeleteResponseCallback: IPaiFeedbackDeleteResponseCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/feedback/recommendations/$feedbackResourceId"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        CommonApiManager().deleteRequest(url, headers, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                iPaiFeedbackDeleteResponseCallback.onFailure(error)
            }

            override fun onSuccess(response: String) {
                try {
                    iPaiFeedbackDeleteResponseCallback.onSuccess(response)
                } catch (ex: Exception) {
                    iPaiFeedbackDeleteResponseCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Fetches metadata that does not depend on site, asset or PAI. The URL is built from baseUrl
     * and paiMetadataVersion only, as "B/M/pai/metadata/feedback/sources". getWorkStatus uses the
     * same callback type and the same parser.
     */
    override fun getFeedbackResources(feedbackResourceCallback: IFeedbackSourceWorkStatusResultCallback) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.paiMetadataVersion}/pai/metadata/feedback/sources"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        CommonApiManager().getRequest(url, headers, null, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                feedbackResourceCallback.onFailure(error)
            }

            override fun onSuccess(response: String) {
                try {
                    // parseValueIdData is also used for work statuses, so both metadata lists must
                    // share one reply shape for this parse to succeed.
                    val valueIdData = PaiAPIManager().parseValueIdData(response)
                    feedbackResourceCallback.onSuccess(valueIdData)
                } catch (ex: Exception) {
                    feedbackResourceCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Differs from getFeedbackResources only in the last path segment ("workstatus" instead of
     * "sources"). Because both use one callback type, the caller tells the results apart by which
     * callback object it passed.
     */
    override fun getWorkStatus(workStatusResultCallback: IFeedbackSourceWorkStatusResultCallback) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.paiMetadataVersion}/pai/metadata/feedback/workstatus"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        CommonApiManager().getRequest(url, headers, null, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                workStatusResultCallback.onFailure(error)
            }

            override fun onSuccess(response: String) {
                try {
                    val valueIdData = PaiAPIManager().parseValueIdData(response)
                    workStatusResultCallback.onSuccess(valueIdData)
                } catch (ex: Exception) {
                    workStatusResultCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Fetches all recommendation categories from the metadata path. assetCategoryCode is an
     * optional filter, sent as a query parameter only when it is not empty.
     */
    override fun getRecommendationCategories(
        assetCategoryCode: String,
        iRecommendationCategoriesResultCallback: IRecommendationCategoriesResultCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.paiMetadataVersion}" +
                    "/pai/metadata/recommendation/categories"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        // The map starts empty and receives at most one entry, so an empty assetCategoryCode
        // leaves it empty.
        val params = mutableMapOf<String, String>()
        if (assetCategoryCode.isNotEmpty()) {
            params.put("assetCategoryCode", assetCategoryCode)
        }
        // ifEmpty turns an empty map into null, so no query string is sent. For example,
        // assetCategoryCode "" sends null parameters, while "X" sends {assetCategoryCode=X}.
        CommonApiManager().getRequest(url, headers, params.ifEmpty { null }, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                iRecommendationCategoriesResultCallback.onFailure(error)
            }

            override fun onSuccess(response: String) {
                try {
                    // The whole reply is parsed into the list of category details. A parse
                    // exception is reported through onFailure with its message.
                    val recommendationCategoryDetailsList =
                        PaiAPIManager().parseAllRecommendationCategories(response)
                    iRecommendationCategoriesResultCallback.onSuccess(recommendationCategoryDetailsList)
                } catch (ex: Exception) {
                    iRecommendationCategoriesResultCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Fetches the codes of one recommendation category. recommCategory is placed into the path as
     * given, with no encoding here, so a value containing '/' or spaces changes the URL.
     */
    override fun getRecommCodesForRecommCategory(
        recommCategory: String, assetCategoryCode: String,
        iRecommendationCodeResultCallback: IRecommendationCodeResultCallback
    ) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.paiMetadataVersion}" +
                    "/pai/metadata/recommendation/categories/$recommCategory"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        // The same optional filter as in getRecommendationCategories: an empty assetCategoryCode
        // sends no query parameters at all.
        val params = mutableMapOf<String, String>()
        if (assetCategoryCode.isNotEmpty()) {
            params.put("assetCategoryCode", assetCategoryCode)
        }
        CommonApiManager().getRequest(url, headers, params.ifEmpty { null }, object : ApiResultCallback {
            override fun onFailure(error: NetworkError) {
                iRecommendationCodeResultCallback.onFailure(error)
            }

            override fun onSuccess(response: String) {
                try {
                    val recommendationForCodeResponse =
                        PaiAPIManager().parseSpecificRecommendationCategory(response)
                    iRecommendationCodeResultCallback.onSuccess(recommendationForCodeResponse)
                } catch (ex: Exception) {
                    iRecommendationCodeResultCallback.onFailure(
                        NetworkError(
                            CommonApiManager.EXCEPTION_ERROR_CODE,
                            ex.message ?: "Something went wrong"
                        )
                    )
                }
            }
        })
    }

    /**
     * Posts feedback about a recommendation to "/{paiId}/recomms/feedback". This path sits beside
     * the "/feedback" resource, not under it.
     */
    override fun updateFeedbackForRecommendation(
        paiId: String,
        recommendationFeedback: RecommendationFeedback,
        iFeedbackForRecommendationCallback: IFeedbackForRecommendationCallback) {
        val url =
            "${apiRequestDetails.baseUrl}/${apiRequestDetails.version}/pai/sites/${apiRequestDetails.siteUuid}" +
                    "/assets/${apiRequestDetails.assetUuid}/$paiId/recomms/feedback"
        val headers = mutableMapOf(
            Pair("Authorization", apiRequestDetails.token),
            Pair("Accept-Language", apiRequestDetails.language)
        )
        // As in createFeedback, a serialization exception is reported once and leaves requestBody
        // null, so the let below sends nothing. Unlike createFeedback, the body is not logged
        // before sending.
        var requestBody: String? = null
        try {
            requestBody = ParserUtil.parseToString(recommendationFeedback)
        }catch (ex: java.lang.Exception) {
            iFeedbackForRecommendationCallback.onFailure(
                NetworkError(
                    CommonApiManager.EXCEPTION_ERROR_CODE,
                    ex.message ?: "Something went wrong"
                )
            )
        }
        requestBody?.let { reqBody ->
            CommonApiManager().postRequest(url, headers, null, reqBody, object : ApiResultCallback {
                override fun onFailure(error: NetworkError) {
                    iFeedbackForRecommendationCallback.onFailure(error)
                }

                override fun onSuccess(response: String) {
                    try {
                        // The reply is parsed as recommendation feedback. A parse exception, or an
                        // exception thrown by the caller's onSuccess, is reported through
                        // onFailure.
                        val feedbackData = PaiAPIManager().parseRecommendationFeedback(response)
                        iFeedbackForRecommendationCallback.onSuccess(feedbackData)
                    } catch (ex: java.lang.Exception) {
                        iFeedbackForRecommendationCallback.onFailure(
                            NetworkError(
                                CommonApiManager.EXCEPTION_ERROR_CODE,
                                ex.message ?: "Something went wrong"
                            )
                        )
                    }
                }
            })
        }
    }
}
