/*
 * Represents one PAI state entry on the history timeline, with its state, date and day count and
 * the recommendations, indicators, comments and user recommendations attached to it.
 */
package com.brivono.cortix.pai.actionablehistory.models

import models.pai.ProactiveIndicator
import models.pai.Recommendation
import models.pai.feedback.UserComment
import models.pai.feedback.UserRecommendation

data class HistoryTimelineModel(
    val days: Int,
    val paiState: String,
    val date: String,
    val paiStateId: String,
    val recommendations: List<Recommendation>,
    val proactiveIndicatorsList: List<ProactiveIndicator>,
    val userCommentsList: List<UserComment>,
    val userRecommendationList: List<UserRecommendation>,
    override val createdDateInMills: Long
) : TimelineModel
