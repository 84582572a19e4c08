package com.brivono.cortix.pai.actionablehistory.viewprovider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.actionablehistory.adapter.TimelineItemAdapter
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryDetailsProvider
import com.brivono.cortix.pai.actionablehistory.models.TimelineModel
import com.brivono.cortix.pai.actionablehistory.util.DatePickerDialogHelper
import com.brivono.cortix.pai.actionablehistory.viewmodel.ActionableHistoryViewModel

import java.util.Calendar

import models.STATE

/**
 * Provides a view provider for displaying a timeline of actionable history data.
 *
 * @param recyclerView The RecyclerView where the timeline will be displayed.
 * @param startPosition The starting position for the timeline view.
 * @param iFilterListener Listener for filter events.
 */
class ActionableHistoryTimelineViewProvider(
    val recyclerView: RecyclerView, private var startPosition: Int, val iFilterListener: ActionableHistoryProviderManager.IFilterListener
) : IViewProvider {
    override fun getStartPosition(): Int = startPosition
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }

    /**
     * Casting the listener means it must be a Fragment or construction throws ClassCastException;
     * the view model is scoped to that fragment, so providers sharing it share one
     * ActionableHistoryViewModel.
     */
    private val actionableHistoryViewModel: ActionableHistoryViewModel = ViewModelProvider(
        iFilterListener as Fragment
    )[ActionableHistoryViewModel::class.java]

    private var filteredTimelineUIResponseModel: UIResponseModel<List<TimelineModel>>? = null
    private var historyLiveData: LiveData<UIResponseModel<List<TimelineModel>>>? = null
    private var isFilterApplied: Boolean = false
    private var isRefresh: Boolean = false
    private var filteredDate: String = ""
    private var lastFindBeforeDays: String? = null
    private var defaultDays = 60 // Number of days shown while no date filter is applied

    fun setFilterApplied(isFilterApplied: Boolean) {
        this.isFilterApplied = isFilterApplied
    }

    fun setFilteredDate(filteredDate: String) {
        this.filteredDate = filteredDate
    }

    override fun supportsViewHolderType(viewHolderType: Int): Boolean {
        return canHandle(viewHolderType)
    }

    override fun getItemCount(): Int = 1

    override fun onItemClicked(position: Int, view: View) {
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionableHistoryViewHolder) {
            // With no filter, the label is rebuilt from defaultDays on every bind, for example
            // "from 60 days" using the string resources. Any value passed to setFilteredDate is
            // overwritten until isFilterApplied is true.
            if (!isFilterApplied) {
                filteredDate =
                    holder.btnRetry.context.getString(R.string.from) + " " + defaultDays + " " + holder.btnRetry.context.getString(
                        R.string.days
                    )
            }
            // Before the first emission the model is null, so the holder shows the LOADING state
            // with an empty list.
            holder.bindData(
                filteredTimelineUIResponseModel?.response ?: emptyList(), filteredTimelineUIResponseModel?.instanceState ?: STATE.LOADING(), filteredDate
            )
        }
    }

    override fun canHandle(position: Int): Boolean {
        return position == startPosition
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_actionable_history_timeline, parent, false)
        return ActionableHistoryViewHolder(view)
    }

    /**
     * The view type equals startPosition, so supportsViewHolderType accepts only this provider's
     * own row type.
     */
    override fun getViewType(position: Int): Int = startPosition

    override fun loadData() {
        val timelineData = actionableHistoryViewModel.getHistoryData(
            ActionableHistoryDetailsProvider.actionableHistoryRequestDetails, ActionableHistoryDetailsProvider.apiConfig, ActionableHistoryDetailsProvider.networkProvider, isRefresh = isRefresh
        )
        // The RecyclerView's context must be a LifecycleOwner. Only the latest request's LiveData
        // is observed, so a late answer to an earlier request cannot replace the newer one.
        val owner = recyclerView.context as LifecycleOwner
        historyLiveData?.removeObservers(owner)
        historyLiveData = timelineData
        timelineData.observe(owner) {
            filteredTimelineUIResponseModel = it
            // The whole adapter is rebound because this provider contributes a single row.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Loads history data going back a given number of days.
     *
     * @param findBeforeDaysFormat The number of days to look back, as a string.
     */
    fun loadHistoryDataByDate(findBeforeDaysFormat: String) {
        // findBeforeDaysFormat must be a decimal integer string, because toInt throws
        // NumberFormatException on anything else, including an empty string.
        val count = findBeforeDaysFormat.toInt()
        lastFindBeforeDays = findBeforeDaysFormat
        val timelineData = actionableHistoryViewModel.getHistoryDataByDate(
            ActionableHistoryDetailsProvider.actionableHistoryRequestDetails, ActionableHistoryDetailsProvider.apiConfig, ActionableHistoryDetailsProvider.networkProvider, count = count
        )
        timelineData.observe(recyclerView.context as LifecycleOwner) {
            filteredTimelineUIResponseModel = it
            recyclerView.adapter?.notifyDataSetChanged()
            // Every emission, including LOADING, marks the filter as applied, so later binds keep
            // the date-picker label instead of the default one.
            iFilterListener.onFilterApplied()
            isFilterApplied = true
            // LOADING emissions log nothing; only ERROR, DATA_PRESENT and NO_DATA produce an
            // analytics event. A missing asset uuid is logged as an empty string.
            if (it.instanceState is STATE.ERROR) {
                logHistoryFetch(ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: "", "Failure")
            } else if (it.instanceState is STATE.DATA_PRESENT || it.instanceState is STATE.NO_DATA) {
                logHistoryFetch(ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: "", "Success")
            }
        }
    }

    /**
     * Logs the history fetch status.
     *
     * @param assetUUid The UUID of the asset.
     * @param response The response status of the fetch (e.g., success or failure).
     */
    fun logHistoryFetch(assetUUid: String, response: String) {
        val eventAttributes = mutableMapOf<String, String>()
        eventAttributes["AssetName"] = assetUUid
        eventAttributes["Status"] = response
        actionableHistoryViewModel.logAnalyticsEvent("PAI_HISTORY_FETCH_STATUS", eventAttributes)
    }

    /**
     * Logs the event when a filter date is selected in the timeline.
     *
     * @param assetUUid The UUID of the asset.
     * @param selectedDate The date selected for filtering.
     */
    fun logTimelineFilterDateSelected(assetUUid: String, selectedDate: String) {
        val eventAttributes = mutableMapOf<String, String>()
        eventAttributes["AssetName"] = assetUUid
        eventAttributes["Date"] = selectedDate
        actionableHistoryViewModel.logAnalyticsEvent("PAI_HISTORY_DETAIL_TIMELINE_DATE", eventAttributes)
    }

    /**
     * Refreshes the timeline data.
     *
     * @param isRefresh Indicates whether to refresh the data or not.
     */
    fun refreshData(isRefresh: Boolean) {
        // isRefresh stays set after this call, so later loadData calls, including retry, reuse it.
        this.isRefresh = isRefresh
        loadData()
    }

    /**
     * Represents the view holder for the Actionable History Timeline.
     *
     * @param itemView The view itself.
     */
    inner class ActionableHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rvTimeline: RecyclerView = itemView.findViewById(R.id.rv_timeline)
        val tvSelectedDate: TextView = itemView.findViewById(R.id.tv_date)
        private val imgLoader: ImageView = itemView.findViewById(R.id.img_loader)
        private val tvError: TextView = itemView.findViewById(R.id.tv_error)
        val btnRetry: Button = itemView.findViewById(R.id.btn_retry)

        /**
         * Binds data to the view holder.
         *
         * @param historyTimelineItems The list of timeline items to display.
         * @param state The current state of the data (loading, error, etc.).
         * @param selectedDate The selected date for filtering the timeline.
         */
        fun bindData(historyTimelineItems: List<TimelineModel>, state: STATE, selectedDate: String) {
            // Retry repeats the last date-filtered request while a filter is applied; otherwise it
            // reloads through loadData, the unfiltered request, using whatever isRefresh was last set.
            btnRetry.setOnClickListener {
                val days = lastFindBeforeDays
                if (isFilterApplied && days != null) loadHistoryDataByDate(days) else loadData()
            }
            when (state) {
                is STATE.DATA_PRESENT -> {
                    rvTimeline.visibility = View.VISIBLE
                    tvSelectedDate.visibility = View.VISIBLE
                    tvSelectedDate.text = selectedDate
                    imgLoader.visibility = View.GONE
                    tvError.visibility = View.GONE
                    btnRetry.visibility = View.GONE
                    tvSelectedDate.setOnClickListener {
                        val completeDatePicker = DatePickerDialogHelper.getDatePickerDialog(
                            itemView.context, { _, year, month, day ->
                                val numberOfDays = DateUtil.getNumberOfDays("$year-${month + 1}-$day")
                                // A null day count is shown as 0 in the label.
                                var findBeforeDays: Int = numberOfDays ?: 0
                                loadHistoryDataByDate(DateUtil.getNumberOfDays("$year-${month + 1}-$day")?.toString() ?: "")
                                // The label uses the singular resource for 0 or 1 day and the
                                // plural above 1. It is stored for the next bind rather than
                                // written to the view directly.
                                filteredDate = (tvSelectedDate.context.getString(R.string.from) + " " + findBeforeDays + " " + if (findBeforeDays > 1) tvSelectedDate.context.getString(R.string.days) else tvSelectedDate.context.getString(R.string._day))
                                logTimelineFilterDateSelected(ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: "", "$year-${month + 1}-$day")
                            }
                        )

                        // Set the min and max date for the date picker
                        val minDateCalendar = Calendar.getInstance()
                        // The picker range runs from 90 days ago up to now.
                        minDateCalendar.add(Calendar.DAY_OF_YEAR, -90) // Set min date to 90 days ago
                        completeDatePicker.datePicker.minDate = minDateCalendar.timeInMillis

                        val maxDateCalendar = Calendar.getInstance()
                        completeDatePicker.datePicker.maxDate = maxDateCalendar.timeInMillis

                        // Set the default date to 60 days before the current date
                        val defaultDateCalendar = Calendar.getInstance()
                        // This 60 is the same number as defaultDays and is kept separately from
                        // it.
                        defaultDateCalendar.add(Calendar.DAY_OF_YEAR, -60) // Subtract 60 days from the current date
                        completeDatePicker.datePicker.updateDate(
                            defaultDateCalendar.get(Calendar.YEAR), defaultDateCalendar.get(Calendar.MONTH), defaultDateCalendar.get(Calendar.DAY_OF_MONTH)
                        )

                        // Back press and outside touches cannot dismiss the dialog.
                        completeDatePicker.setCancelable(false) // Prevent the dialog from being cancelled
                        completeDatePicker.show()
                    }
                    // A new adapter and layout manager are created on every DATA_PRESENT bind.
                    val adapter = TimelineItemAdapter(historyTimelineItems)
                    rvTimeline.layoutManager = LinearLayoutManager(itemView.context)
                    rvTimeline.adapter = adapter
                }

                is STATE.NO_DATA -> {
                    imgLoader.visibility = View.GONE
                    tvSelectedDate.visibility = View.GONE
                    rvTimeline.visibility = View.GONE
                    btnRetry.visibility = View.GONE
                    tvError.visibility = View.VISIBLE
                    tvError.text = itemView.context.getString(R.string.no_data_available)
                }

                is STATE.ERROR -> {
                    imgLoader.visibility = View.GONE
                    tvSelectedDate.visibility = View.GONE
                    rvTimeline.visibility = View.GONE
                    btnRetry.visibility = View.VISIBLE
                    tvError.visibility = View.VISIBLE
                    tvError.text = itemView.context.getString(R.string.api_failure_message)
                }

                is STATE.LOADING -> {
                    Glide.with(itemView.context).load(R.drawable.cortix_logo).into(imgLoader)
                    imgLoader.visibility = View.VISIBLE
                    tvSelectedDate.visibility = View.GONE
                    rvTimeline.visibility = View.GONE
                    btnRetry.visibility = View.GONE
                    tvError.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Resets the filter to its default state.
     */
    fun resetFilter() {
        // Clearing the flag after the notify still takes effect, because notifyDataSetChanged
        // rebinds on a later layout pass, which then shows the default label.
        filteredTimelineUIResponseModel = actionableHistoryViewModel.defaultHistoryData
        recyclerView.adapter?.notifyDataSetChanged()
        isFilterApplied = false
    }
}
