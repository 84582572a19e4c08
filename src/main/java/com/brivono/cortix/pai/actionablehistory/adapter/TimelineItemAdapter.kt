/*
 * Shows an asset's actionable history as a vertical timeline in a RecyclerView, where each item is
 * a history entry, a work order or a reason-for-use feedback entry. getItemViewType maps each
 * item's model class to one of three view-type ints. onCreateViewHolder inflates a layout for that
 * type, and onBindViewHolder casts the item back to its class and hands it to the matching view
 * holder. History rows hold nested lists and a tap-to-expand header that logs to analytics.
 * Work-order and feedback rows draw the timeline circle and connector lines from their position in
 * the whole list.
 */
package com.brivono.cortix.pai.actionablehistory.adapter

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.commonresources.views.CustomLinearLayoutManager
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryDetailsProvider
import com.brivono.cortix.pai.actionablehistory.models.HistoryTimelineModel
import com.brivono.cortix.pai.actionablehistory.models.ReasonForUserModel
import com.brivono.cortix.pai.actionablehistory.models.TimelineModel
import com.brivono.cortix.pai.actionablehistory.models.WorkOrderModel

import models.STATE
import models.pai.ProactiveIndicator
import models.pai.feedback.UserComment
import models.pai.feedback.UserRecommendation

/**
 * The list is taken at construction and nothing in this class reassigns it, so the items shown
 * only change by building a new adapter.
 */
class TimelineItemAdapter(
    private var timelineItemList: List<TimelineModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids returned by getItemViewType and compared again in onCreateViewHolder; both
     * methods rely on these three values staying distinct.
     */
    private var timelineHistory = 0
    private var timelineWorkOrder = 1
    private var timelineReasonForUse = 2


    override fun getItemCount(): Int {
        return timelineItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = timelineItemList[position]
        // The type is decided by class: HistoryTimelineModel gives 0, WorkOrderModel gives 1, and
        // every other TimelineModel subtype falls to 2. onBindViewHolder later casts type 2 to
        // ReasonForUserModel, so any other subtype would throw ClassCastException there.
        return when (item) {
            is HistoryTimelineModel -> {
                timelineHistory
            }

            is WorkOrderModel -> {
                timelineWorkOrder
            }

            else -> {
                timelineReasonForUse
            }
        }
    }

    // Counts work orders and reason-for-use entries from startIndex to the end of the list
    fun getWorkOrderFeedbackCount(startIndex: Int): Map<String, Int> {
        // The keys "WORK_ORDER" and "REASON_FOR_USE" are the ones onBindViewHolder reads back. A
        // key renamed on only one side would make the reader fall back to 0.
        var resultCount = mutableMapOf<String, Int>()
        var workOrderCount = 0
        var reasonForChangeCount = 0
        // subList needs 0 <= startIndex <= size, else it throws IndexOutOfBoundsException;
        // startIndex equal to size gives an empty view and both counts stay 0. Counting runs to
        // the end of the list, not to the next history item. For [History, WorkOrder, Reason,
        // History, WorkOrder], startIndex 0 gives WORK_ORDER=2 and REASON_FOR_USE=1, while
        // startIndex 3 gives 1 and 0.
        timelineItemList.subList(startIndex, timelineItemList.size).forEach { item ->
            if (item is WorkOrderModel) {
                workOrderCount += 1
            } else if (item is ReasonForUserModel) {
                reasonForChangeCount += 1
            }
        }
        resultCount["WORK_ORDER"] = workOrderCount
        resultCount["REASON_FOR_USE"] = reasonForChangeCount
        return resultCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimelineItemViewHolder) {
            // Counts are recomputed on every bind by scanning from this position to the end, so a
            // bind costs time in proportion to the items after it.
            val workOrderFeedbackCount = getWorkOrderFeedbackCount(position)
            // isLast is true only for the final item of the whole list, and it decides whether the
            // history row's lower connector line is shown.
            holder.bindData(
                timelineItemList[position] as HistoryTimelineModel,
                position == timelineItemList.size - 1,
                workOrderFeedbackCount["WORK_ORDER"] ?: 0,
                workOrderFeedbackCount["REASON_FOR_USE"] ?: 0
            )
        } else if (holder is TimelineWorkOrderViewHolder) {
            // Work-order and reason-for-use holders get their absolute position and the full list
            // size, which they compare with 0 and size - 1 to choose the circle and connector
            // lines.
            holder.bindData(
                timelineItemList[position] as WorkOrderModel,
                position, timelineItemList.size
            )
        } else if (holder is TimelineReasonForUseViewHolder) {
            holder.bindData(
                timelineItemList[position] as ReasonForUserModel,
                position, timelineItemList.size
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // The work-order and reason-for-use types both inflate item_workorder_timeline_history, so
        // the two holders look up the same view ids; only their text sources and colors differ.
        if (viewType == timelineHistory) {
            return TimelineItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_actionable_history_timeline, parent, false)
            )
        } else if (viewType == timelineWorkOrder) {
            return TimelineWorkOrderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_workorder_timeline_history, parent, false)
            )
        } else {
            return TimelineReasonForUseViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_workorder_timeline_history, parent, false)
            )
        }
    }

    /**
     * Binds one history entry: a header with date and state text that toggles a
     * proactive-indicator grid, plus nested lists of service recommendations, user comments and
     * user recommendations. isExpanded lives on the holder, so setProactiveIndicators resets it on
     * each bind. This keeps a recycled holder from carrying the expanded state of an earlier item.
     */
    class TimelineItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rvRecommendation: RecyclerView =
            itemView.findViewById(R.id.rv_timeline_recommendation)
        /**
         * These fields are public, so code outside the holder can reach the indicator grid, the
         * toggle icon and the layout used as the transition root.
         */
        val rvProactiveIndiactors: RecyclerView = itemView.findViewById(R.id.rv_proactive_indicators)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val rvComments: RecyclerView = itemView.findViewById(R.id.rv_comments)
        private val rvUserRecommendation: RecyclerView = itemView.findViewById(R.id.rv_feedback)
        val imgExpandCollapse: AppCompatImageView = itemView.findViewById(R.id.img_expand_collapse)
        private val viewVerticalLine: View = itemView.findViewById(R.id.view_vetical_line)
        private val viewVerticalLine2: View = itemView.findViewById(R.id.view_vetical_line2)
        private val tvDays: TextView = itemView.findViewById(R.id.tv_days)
        private val tvCommentsHeader: TextView = itemView.findViewById(R.id.tv_comments_header)
        private val tvAdditionalFixesHeader: TextView = itemView.findViewById(R.id.tv_feedback_header)
        private val tvPaiState: TextView = itemView.findViewById(R.id.tv_pai_state)
        private val tvRecommendationHeader: TextView = itemView.findViewById(R.id.timeline_history_service_recommendation_header)
        private val viewCircleIndicator: View = itemView.findViewById(R.id.view_circle_indicator)
        val parent: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
        private val dateStateContainer: ConstraintLayout =
            itemView.findViewById(R.id.date_state_container)
        var isExpanded = false

        fun bindData(
            historyTimelineModel: HistoryTimelineModel,
            isLast: Boolean,
            workOrderCount: Int,
            reasonForUseCount: Int
        ) {
            // Wraps the indicator list in a UIResponseModel whose state tells
            // ProactiveIndicatorAdapter whether there is data; response is set only when the list
            // is non-empty.
            val proactiveIndicatorResponseModel = UIResponseModel<List<ProactiveIndicator>>()
            if (historyTimelineModel.proactiveIndicatorsList.isEmpty()) {
                proactiveIndicatorResponseModel.instanceState = STATE.NO_DATA()
            } else {
                proactiveIndicatorResponseModel.instanceState = STATE.DATA_PRESENT()
                proactiveIndicatorResponseModel.response =
                    historyTimelineModel.proactiveIndicatorsList
            }
            // The header joins state and counts. paiState "Urgent" with counts 2 and 1 shows
            // "Urgent | 2 Work order | 1 Checks". The words are not pluralised, so every count
            // reads the same way.
            val workOrderText = "| $workOrderCount Work order"
            val reasonForUseText = "| $reasonForUseCount Checks"
            tvPaiState.text =
                historyTimelineModel.paiState + " " + workOrderText + " " + reasonForUseText
            tvDate.text = historyTimelineModel.date
            // Only the lower connector line depends on isLast; tvDays is hidden in both branches.
            if (isLast) {
                viewVerticalLine2.visibility = View.GONE
                tvDays.visibility = View.GONE
            } else {
                viewVerticalLine2.visibility = View.VISIBLE
                tvDays.visibility = View.GONE
            }
            // The fade is built on every bind and targets only the indicator grid. When
            // beginDelayedTransition runs on parent, only that grid fades, over 400 ms.
            val transition = Fade().apply {
                duration = 400
                addTarget(rvProactiveIndiactors)
            }
            // With no proactive indicators there is nothing to expand, so the toggle icon is
            // hidden. setProactiveIndicators also hides it for the NONE and HOLD states.
            if (historyTimelineModel.proactiveIndicatorsList.isEmpty()) {
                imgExpandCollapse.visibility = View.GONE
            } else {
                imgExpandCollapse.visibility = View.VISIBLE
            }
            // Each bind creates fresh adapters and layout managers, so no nested-list state from
            // an earlier item survives recycling. Recommendations start limited to defaultCount 3
            // and are widened by showAllItems only inside the click listener.
            val recommendationAdapter = TimelineRecommendationAdapter(
                recommendations = historyTimelineModel.recommendations, showAll = false, defaultCount = 3
            )
            val layoutManagers = CustomLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvRecommendation.layoutManager = layoutManagers
            rvRecommendation.adapter = recommendationAdapter
            val commentsAdapter = CommentsTimelineAdapter(
                commentsList = historyTimelineModel.userCommentsList, showAll = false, defaultCount = 3
            )
            rvComments.layoutManager =
                CustomLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvComments.adapter = commentsAdapter

            // A non-empty comment list is switched to show all items right away, so its three-item
            // default applies only while the list is empty.
            if (historyTimelineModel.userCommentsList.isEmpty()) {
                rvComments.visibility = View.GONE
                tvCommentsHeader.visibility = View.GONE
            } else {
                commentsAdapter.showAllItems()
                rvComments.visibility = View.VISIBLE
                tvCommentsHeader.visibility = View.VISIBLE
            }
            val userRecommendationAdapter = UserRecommendationTimelineAdapter(
                userRecommendationList = historyTimelineModel.userRecommendationList, showAll = false, defaultCount = 3
            )
            rvUserRecommendation.layoutManager = CustomLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvUserRecommendation.adapter = userRecommendationAdapter
            if (historyTimelineModel.userRecommendationList.isEmpty()) {
                rvUserRecommendation.visibility = View.GONE
                tvAdditionalFixesHeader.visibility = View.GONE
            } else {
                // As with comments, a non-empty user-recommendation list is widened to all items
                // at bind time, not on tap.
                userRecommendationAdapter.showAllItems()
                rvUserRecommendation.visibility = View.VISIBLE
                tvAdditionalFixesHeader.visibility = View.VISIBLE
            }
            // The listener captures this bind's model and adapters. It is replaced on the next
            // bind, so a recycled holder acts on the item it currently shows.
            dateStateContainer.setOnClickListener {
                // Taps do nothing for the NONE and HOLD states, which matches
                // setProactiveIndicators hiding the toggle icon for them.
                if (historyTimelineModel.paiStateId != "NONE" && historyTimelineModel.paiStateId != "HOLD") {
                    // Both branches show all items in every nested list and re-sync the comment
                    // and additional-fix sections. They differ in the icon, the grid's visibility
                    // and the fade. The fade runs only on expand, because beginDelayedTransition
                    // has to be called before the visibility change it animates.
                    if (isExpanded) {
                        imgExpandCollapse.setImageResource(R.drawable.ic_expand_more)
                        rvProactiveIndiactors.visibility = View.GONE
                        commentsAdapter.showAllItems()
                        userRecommendationAdapter.showAllItems()
                        recommendationAdapter.showAllItems()
                        showComments(historyTimelineModel.userCommentsList)
                        showAdditionalFixesRecommendations(historyTimelineModel.userRecommendationList)
                        isExpanded = false
                    } else {
                        imgExpandCollapse.setImageResource(R.drawable.ic_expand_less)
                        isExpanded = true
                        recommendationAdapter.showAllItems()
                        userRecommendationAdapter.showAllItems()
                        commentsAdapter.showAllItems()
                        TransitionManager.beginDelayedTransition(parent, transition)
                        rvProactiveIndiactors.visibility = View.VISIBLE
                        showComments(historyTimelineModel.userCommentsList)
                        showAdditionalFixesRecommendations(historyTimelineModel.userRecommendationList)
                    }
                    // isExpanded is already flipped at this point, so the event reports the new
                    // state. When no asset details are loaded the uuid falls back to an empty
                    // string, and it is sent under the AssetName key.
                    val assetUuid = ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: ""
                    logPaiHistoryExpandCollapseToAnalytics(assetUuid, isExpanded)
                }
            }
            // This block has to stay before setProactiveIndicators. For NONE and HOLD that method
            // hides rvRecommendation again, overriding what this block set.
            if (historyTimelineModel.recommendations.isEmpty()) {
                rvRecommendation.visibility = View.GONE
                tvRecommendationHeader.visibility = View.GONE
            } else {
                rvRecommendation.visibility = View.VISIBLE
                tvRecommendationHeader.visibility = View.VISIBLE
            }
            setProactiveIndicators(
                indicatorResponseModel = proactiveIndicatorResponseModel,
                historyTimelineModel = historyTimelineModel
            )
        }

        /**
         * Sets up the indicator grid as two columns, fills the day label and picks the state
         * colors. It hides the grid and clears isExpanded first, so every bind starts collapsed.
         * The circle's background must be a LayerDrawable holding a GradientDrawable layer with id
         * shape_inner, or the casts fail.
         */
        fun setProactiveIndicators(
            indicatorResponseModel: UIResponseModel<List<ProactiveIndicator>>,
            historyTimelineModel: HistoryTimelineModel
        ) {
            val bgShape = viewCircleIndicator.background as LayerDrawable
            val shapeInner = bgShape.findDrawableByLayerId(R.id.shape_inner) as GradientDrawable
            val gridLayoutManager = GridLayoutManager(itemView.context, 2)
            val adapter = ProactiveIndicatorAdapter(indicatorResponseModel)
            rvProactiveIndiactors.layoutManager = gridLayoutManager
            rvProactiveIndiactors.adapter = adapter
            // Days above 1 get the plural string; everything else, including 0 and negatives, gets
            // the singular. For example, 3 gives "3 " plus R.string.days, and 1 gives "1 " plus
            // R.string._day.
            tvDays.text =
                historyTimelineModel.days.toString() + " " + when {
                    historyTimelineModel.days > 1 -> {
                        itemView.context.getString(R.string.days)
                    }

                    else -> {
                        itemView.context.getString(R.string._day)
                    }
                }

            rvProactiveIndiactors.visibility = View.GONE
            isExpanded = false

            // The state id picks one color resource for both the header tint and the circle's
            // inner shape. NONE and HOLD also hide recommendations, indicators and the toggle
            // icon. Any other id leaves colors and visibility as they are.
            when (historyTimelineModel.paiStateId) {
                "URGENT" -> {
                    shapeInner.setColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                itemView.context, R.color.urgent
                            )
                        )
                    )
                    dateStateContainer.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                itemView.context, R.color.urgent
                            )
                        )
                    )
                }

                "PLAN" -> {
                    dateStateContainer.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(itemView.context, R.color.plan)
                        )
                    )
                    shapeInner.setColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(itemView.context, R.color.plan)
                        )
                    )
                }

                "NONE" -> {
                    rvRecommendation.visibility = View.GONE
                    rvProactiveIndiactors.visibility = View.GONE
                    dateStateContainer.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(itemView.context, R.color.good)
                        )
                    )
                    isExpanded = false
                    imgExpandCollapse.visibility = View.GONE
                    shapeInner.setColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(itemView.context, R.color.good)
                        )
                    )
                }

                "HOLD" -> {
                    rvRecommendation.visibility = View.GONE
                    isExpanded = false
                    imgExpandCollapse.visibility = View.GONE
                    rvProactiveIndiactors.visibility = View.GONE
                    dateStateContainer.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(itemView.context, R.color.hold)
                        )
                    )
                    shapeInner.setColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                itemView.context, R.color.hold
                            )
                        )
                    )
                }
            }
        }

        /**
         * Called from the click listener to match the comments header and list to the data: an
         * empty list hides both, any other list shows both.
         */
        fun showComments(commentsList: List<UserComment>) {
            if (commentsList.isEmpty()){
                tvCommentsHeader.visibility = View.GONE
                rvComments.visibility = View.GONE
            } else {
                tvCommentsHeader.visibility = View.VISIBLE
                rvComments.visibility = View.VISIBLE
            }
        }

        /**
         * Does the same for the additional-fixes header and list, based on whether the
         * user-recommendation list is empty.
         */
        fun showAdditionalFixesRecommendations(ruList: List<UserRecommendation>) {
            if (ruList.isEmpty()){
                tvAdditionalFixesHeader.visibility = View.GONE
                rvUserRecommendation.visibility = View.GONE
            } else {
                tvAdditionalFixesHeader.visibility = View.VISIBLE
                rvUserRecommendation.visibility = View.VISIBLE
            }
        }

        /**
         * Sends PAI_HISTORY_DETAIL_STATE_SELECTED with two string properties: AssetName, and State
         * set to "Expanded" or "Collapsed" from the flag.
         */
        private fun logPaiHistoryExpandCollapseToAnalytics(assetName: String, isExpandedAnalytics: Boolean) {
            val eVProperties = mutableMapOf<String, String>()
            eVProperties["AssetName"] = assetName
            if (isExpandedAnalytics)
                eVProperties["State"] = "Expanded"
            else
                eVProperties["State"] = "Collapsed"
            AnalyticsProvider.instance.trackEvent("PAI_HISTORY_DETAIL_STATE_SELECTED", eVProperties)
        }
    }

    /**
     * Binds a work-order row: the creation date, a label built from the work order's id and status
     * name, strike-through when the work order is deleted, and the circle and connector lines
     * chosen by position.
     */
    class TimelineWorkOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val dataContainer: ConstraintLayout = itemView.findViewById(R.id.data_container)
        private val viewIndicator: View = itemView.findViewById(R.id.view_circle_indicator)
        private val verticalLine: View = itemView.findViewById(R.id.view_vetical_line)
        private val verticalLine2: View = itemView.findViewById(R.id.view_vetical_line2)
        private val tvWorkorderlabe: TextView = itemView.findViewById(R.id.tv_workorder_label)
        fun bindData(data: WorkOrderModel, position: Int, size: Int) {
            val spannableBuilder = SpannableStringBuilder()
            // A missing work order or create date falls back to 0 milliseconds, and a null result
            // from DateUtil shows as empty text.
            tvDate.text =
                DateUtil.getDateTimeFromMilliSeconds(data.workOrder?.woCreateDate ?: 0, "") ?: ""
            dataContainer?.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(tvDate.context, R.color.work_order_timeline))

            // With an id, the label reads like "Work order - WO-1 : Open"; without one, it is just
            // the status name. Kotlin string templates print null as "null", so a missing work
            // order or status shows that text.
            if (data.workOrder?.woId?.isNotEmpty() == true) {
                spannableBuilder.append("Work order - ${data.workOrder?.woId} : ${data.workOrder?.sts?.dn}")
            } else {
                spannableBuilder.append("${data.workOrder?.sts?.dn}")
            }
            tvWorkorderlabe.setText(
                spannableBuilder,
                TextView.BufferType.SPANNABLE
            )

            // The strike-through flag is set or cleared on every bind because a recycled TextView
            // keeps the paint flags of the item it showed before.
            if (data.workOrder?.deleted == true){
                tvWorkorderlabe?.paintFlags = (tvWorkorderlabe?.paintFlags ?: 0) or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                tvWorkorderlabe.paintFlags = tvWorkorderlabe.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            // Position checks use the absolute adapter position, not the position among work
            // orders. The first item shows the circle and hides the top line, a middle item hides
            // the circle and shows both lines, and the last item shows the circle and hides the
            // bottom line. A one-item list hits both branches and shows the circle with no lines.
            if (position == 0) {
                val bgShape = viewIndicator.background as LayerDrawable
                val shapeInner =
                    bgShape.findDrawableByLayerId(R.id.shape_inner) as GradientDrawable
                shapeInner.setColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            tvDate.context,
                            R.color.work_order_timeline
                        )
                    )
                )
                viewIndicator.visibility = View.VISIBLE
                verticalLine.visibility = View.GONE
            } else {
                verticalLine.visibility = View.VISIBLE
                viewIndicator.visibility = View.GONE
            }
            // The last-item branch recolors the circle too, because the first branch only does so
            // at position 0.
            if (position == size - 1) {
                val bgShape = viewIndicator.background as LayerDrawable
                val shapeInner =
                    bgShape.findDrawableByLayerId(R.id.shape_inner) as GradientDrawable
                shapeInner.setColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            tvDate.context,
                            R.color.work_order_timeline
                        )
                    )
                )
                verticalLine2.visibility = View.GONE
                viewIndicator.visibility = View.VISIBLE
            } else {
                verticalLine2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses the same layout and position rules as TimelineWorkOrderViewHolder. Its text comes from
     * the item's feedback (timestamp, source id and source name), and it uses the
     * reason-for-change color.
     */
    class TimelineReasonForUseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val dataContainer: ConstraintLayout = itemView.findViewById(R.id.data_container)
        private val viewIndicator: View = itemView.findViewById(R.id.view_circle_indicator)
        private val verticalLine: View = itemView.findViewById(R.id.view_vetical_line)
        private val verticalLine2: View = itemView.findViewById(R.id.view_vetical_line2)
        private val tvWorkOrderlabe: TextView = itemView.findViewById(R.id.tv_workorder_label)
        fun bindData(data: ReasonForUserModel, position: Int, size: Int) {
            val spannableBuilder = SpannableStringBuilder()
            // A missing feedback or timestamp falls back to 0 milliseconds, and a null date string
            // shows as empty text.
            tvDate.text =
                DateUtil.getDateTimeFromMilliSeconds(data.paiFeedback?.ts ?: 0, "") ?: ""
            // With a source id, the label reads "<srcId> : <source name>"; otherwise it is only
            // the source name, which prints as "null" if the feedback or source is missing.
            if (data.paiFeedback?.srcId?.isNotEmpty() == true) {
                spannableBuilder.append(data.paiFeedback?.srcId + " : " + data.paiFeedback?.src?.dn)
            } else {
                spannableBuilder.append("${data.paiFeedback?.src?.dn}")
            }
            tvWorkOrderlabe.setText(
                spannableBuilder,
                TextView.BufferType.SPANNABLE
            )

            // Set or cleared on every bind so a recycled row does not keep the strike-through of a
            // deleted entry.
            if (data.paiFeedback?.deleted == true){
                tvWorkOrderlabe?.paintFlags = (tvWorkOrderlabe?.paintFlags ?: 0) or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                tvWorkOrderlabe.paintFlags = tvWorkOrderlabe.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            dataContainer?.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(tvDate.context, R.color.reason_for_change_timeline))
            // Position 0 shows the circle and hides the top line, the last position shows the
            // circle and hides the bottom line, and middle rows show only the two lines.
            if (position == 0) {
                val bgShape = viewIndicator.background as LayerDrawable
                val shapeInner =
                    bgShape.findDrawableByLayerId(R.id.shape_inner) as GradientDrawable
                shapeInner.setColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            tvDate.context,
                            R.color.reason_for_change_timeline
                        )
                    )
                )
                viewIndicator.visibility = View.VISIBLE
                verticalLine.visibility = View.GONE
            } else {
                viewIndicator.visibility = View.GONE
                verticalLine.visibility = View.VISIBLE
            }
            if (position == size - 1) {
                val bgShape = viewIndicator.background as LayerDrawable
                val shapeInner =
                    bgShape.findDrawableByLayerId(R.id.shape_inner) as GradientDrawable
                shapeInner.setColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            tvDate.context,
                            R.color.reason_for_change_timeline
                        )
                    )
                )
                verticalLine2.visibility = View.GONE
                viewIndicator.visibility = View.VISIBLE
            } else {
                verticalLine2.visibility = View.VISIBLE
            }
        }
    }

}
