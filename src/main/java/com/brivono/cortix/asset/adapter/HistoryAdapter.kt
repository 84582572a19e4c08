/*
 * Drives a RecyclerView of asset history as a list of named group headers, one of which can be
 * expanded to show its sub groups directly beneath it. When the history is unset, loading, empty
 * or failed, the list is a single status row instead. The only expansion state is
 * expandedNamedGroup, a list index; getItemCount, getItemViewType and onBindViewHolder all use it
 * to map adapter positions either to headers, shifted down by the expanded group's row count, or
 * to sub group indices. Clicking a header collapses or switches the expansion with item range
 * notifications and asks the listener to load that group's data. The top-level addLegends and
 * showBullet share file-level state to build a bulleted, colored legend text.
 */
package com.brivono.cortix.asset.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.asset.R
import models.AssetHistory
import models.NamedGroup
import models.STATE
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.widget.TextView
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData
import models.Color
import models.LineGraph
import java.util.HashMap

/**
 * The listener receives retry and load requests; type is only handed on to sub group holders.
 */
class HistoryAdapter(
    private var assetHistory: AssetHistory?,
    val clickListener: HistoryAdapterListener, private val type: String,
    recyclerView: RecyclerView
) :
    RecyclerView.Adapter<CortixViewHolder>() {

    /**
     * Callbacks to the screen: reloadAssetHistory retries the whole history, and loadGraphData
     * asks for one group's sub data by its list index.
     */
    interface HistoryAdapterListener {
        fun reloadAssetHistory()
        fun loadGraphData(position: Int, namedGroup: NamedGroup)
    }

    /**
     * List index of the expanded named group, or -1 when all are collapsed. Its rows occupy
     * adapter positions index+1 through index+n, where n is the group's sub parameter count when
     * its state is DATA_PRESENT and 1 otherwise (a single status row).
     */
    private var expandedNamedGroup: Int = -1

    /**
     * Redraws everything only when the updated group's index matches the expanded index; with
     * nothing expanded, a group missing from the list also yields -1 and so also redraws.
     */
    fun notifyGraphDataUpdated(namedGroup: NamedGroup) {
        val index= assetHistory?.namedGroups?.indexOf(namedGroup)?:-1
        if(index==this.expandedNamedGroup)
        this.notifyDataSetChanged()
    }


    /**
     * Sends an ASSET_DETAILS analytics event with the given index; onNameGroupClicked calls it
     * only when collapsing the open group.
     */
    private fun onClickloadingMiInHistory(position: Int){
        val map = HashMap<String, String>()
        map["Expand"] = "Expand MI for History"
        map["Position"] = position.toString()
        AnalyticsProvider.instance.trackEvent("ASSET_DETAILS",map)
    }

    /**
     * Replaces the data without notifying and keeps expandedNamedGroup, so the caller must trigger
     * a redraw, and the kept index is then used against the new namedGroups.
     */
    fun setAssetHistory(assetHistory: AssetHistory?) {
        this.assetHistory = assetHistory
    }

    /**
     * A null or non-data history gives one status row. With data, every position is a header
     * unless it falls in the expanded group's range, where the group's parameter state picks a
     * loading, error, no-data or sub group row. Example: expanded 1 with 3 loaded sub parameters
     * gives the range 2..4.
     */
    override fun getItemViewType(position: Int): Int {
        assetHistory?.run {
            when (this.instanceState) {
                is STATE.LOADING -> {
                    return VIEW_TYPE_LOADING
                }
                is STATE.NO_DATA -> {
                    return VIEW_TYPE_NO_DATA
                }
                is STATE.ERROR -> {
                    return VIEW_TYPE_ERROR
                }
                else -> {
                    if (this@HistoryAdapter.expandedNamedGroup != -1) {
                        val expandedGroup = namedGroups[this@HistoryAdapter.expandedNamedGroup]
                        // Rows directly below the expanded header belong to its sub groups
                        val expandedPositionRange =
                            ((this@HistoryAdapter.expandedNamedGroup + 1) until this@HistoryAdapter.expandedNamedGroup + 1 + (if (expandedGroup.groupParameter.instanceState is STATE.DATA_PRESENT)
                                expandedGroup.groupParameter.groupParameters.size
                            else 1))
                        if (expandedPositionRange.contains(position)) {
                            val expandedItem = expandedGroup.groupParameter
                            if (expandedItem == null) {
                                return VIEW_TYPE_LOADING
                            }

                            when (expandedItem.instanceState) {
                                is STATE.LOADING -> {
                                    return VIEW_TYPE_LOADING
                                }
                                is STATE.ERROR -> {
                                    return VIEW_TYPE_ERROR
                                }
                                is STATE.NO_DATA, is STATE.UNINITIALIZED -> {
                                    return VIEW_TYPE_NO_DATA
                                }
                                else -> {
                                    return VIEW_TYPE_SUB_NAME_GROUP
                                }
                            }
                        } else {
                            // Positions outside the range are headers, above or below the expanded
                            // group.
                            return VIEW_TYPE_NAME_GROUP_HEADER
                        }
                    } else {
                        return VIEW_TYPE_NAME_GROUP_HEADER
                    }
                }

            }
        }
        // With no history yet, the single row is a loading row.
        return VIEW_TYPE_LOADING

    }

    /**
     * Each view type gets its own layout and holder, and the index argument is -1 in every branch.
     * A type outside the five constants leaves viewHolder null, so the !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CortixViewHolder {
        var itemView: View? = null
        var viewHolder: CortixViewHolder? = null

        if (viewType == VIEW_TYPE_NAME_GROUP_HEADER) {
            itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.history_header, parent, false)
            viewHolder = NamedGroupHeaderViewHolder(-1, itemView)
        } else if (viewType == VIEW_TYPE_SUB_NAME_GROUP) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.history_sub_name_groupheader, parent, false)
            viewHolder = SubNamedGroupHeaderViewHolder(-1, itemView, type)
        } else if (viewType == VIEW_TYPE_ERROR) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.history_data_error, parent, false)
            viewHolder = ErrorViewHolder(-1, itemView, this.clickListener)
        } else if (viewType == VIEW_TYPE_LOADING) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.loading_item_view, parent, false)
            viewHolder = LoadingViewHolder(-1, itemView)
        } else if (viewType == VIEW_TYPE_NO_DATA) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_no_data_common, parent, false)
            viewHolder = NoDataViewHolder(-1, itemView)
        }
        return viewHolder!!
    }

    /**
     * Example: 5 groups with group 1 expanded and 3 loaded sub parameters give 8 rows; while group
     * 1 is still loading they give 6 (one status row). A null history or any state other than
     * DATA_PRESENT gives one row.
     */
    override fun getItemCount(): Int {
        assetHistory?.run {
            when (this.instanceState) {
                is STATE.DATA_PRESENT -> {
                    if (this@HistoryAdapter.expandedNamedGroup == -1)
                        return this.namedGroups.size
                    else {
                        val expandedItem = this.namedGroups[expandedNamedGroup]
                        ((expandedItem.groupParameter?.instanceState) as? STATE.DATA_PRESENT)?.run {
                            return this@HistoryAdapter.assetHistory!!.namedGroups.size + expandedItem.groupParameter.groupParameters.size
                        }
                        return 1 + this@HistoryAdapter.assetHistory!!.namedGroups.size
                    }
                }
                else -> {
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Forwards to loadGraphData with the current expanded index, so expandedNamedGroup must
     * already point at this group.
     */
    fun loadSubnameGroup(namedGroup: NamedGroup, reload: Boolean) {
        clickListener.loadGraphData(expandedNamedGroup, namedGroup)
    }

    /**
     * Toggles expansion for the clicked header. Rows are removed and inserted with range
     * notifications instead of a full refresh, so each count must match what getItemCount returns
     * before and after the change, or RecyclerView can throw an inconsistency error.
     */
    fun onNameGroupClicked(holder: NamedGroupHeaderViewHolder) {

        val viewExpandedPosition =
            assetHistory?.namedGroups?.indexOf(holder.namedGroup) ?: -1;
        // The clicked header is the open one: its rows, n sub rows or the single status row, are
        // removed, and then nothing is marked expanded.
        if (viewExpandedPosition == this.expandedNamedGroup) {

            onClickloadingMiInHistory(this.expandedNamedGroup)

            when (holder.namedGroup?.groupParameter?.instanceState) {
                is STATE.DATA_PRESENT -> {
                    this.notifyItemRangeRemoved(
                        this.expandedNamedGroup + 1,
                        holder.namedGroup!!.groupParameter.groupParameters.size
                    )
                }
                else -> {
                    this.notifyItemRemoved(this.expandedNamedGroup + 1);
                }
            }
            holder.itemView.findViewById<ImageView>(R.id.imageViewNamedGroupExpand)
                .setImageResource(com.brivono.cortix.commonresources.R.drawable.ic_expand_more)
            this.expandedNamedGroup = -1;
        } else {
            // Another group is open: its rows are removed and its header is rebound so its arrow
            // flips back, before the index switches.
            if (this.expandedNamedGroup != -1) {
                val namedGroupInstanceState =
                    this@HistoryAdapter.assetHistory?.namedGroups?.get(this.expandedNamedGroup)
                when (namedGroupInstanceState?.groupParameter?.instanceState) {
                    is STATE.DATA_PRESENT -> {
                        this.notifyItemRangeRemoved(
                            this.expandedNamedGroup + 1,
                            namedGroupInstanceState.groupParameter.groupParameters.size
                        )
                    }
                    else -> {
                        this.notifyItemRemoved(this.expandedNamedGroup + 1);
                    }
                }
                this.notifyItemChanged(this.expandedNamedGroup)
            }

            // After the collapse no rows are shifted, so the list index equals the header's
            // adapter position. The rows that getItemCount now adds below it are inserted here.
            this.expandedNamedGroup =
                this@HistoryAdapter.assetHistory?.namedGroups?.indexOf(holder.namedGroup) ?: -1
            // itemCount now includes the new group's rows, so subtracting the header count gives
            // exactly the inserted rows: 3 for a group with 3 loaded sub parameters, otherwise 1.
            this.notifyItemRangeInserted(this.expandedNamedGroup + 1, itemCount - this@HistoryAdapter.assetHistory!!.namedGroups.size)
            val namedGroup = this@HistoryAdapter.assetHistory?.namedGroups?.get(this.expandedNamedGroup);
            // The new expanded index is what loadSubnameGroup sends to the listener.
            this.loadSubnameGroup(namedGroup!!, false)
            // The clicked header's arrow is set directly, because inserting rows below it does not
            // rebind the header itself.
            holder.itemView.findViewById<ImageView>(R.id.imageViewNamedGroupExpand)
                .setImageResource(com.brivono.cortix.commonresources.R.drawable.ic_expand_less)
        }
    }

    /**
     * Drops the data and collapses; with a null history the list becomes one loading row.
     */
    fun resetAssetHistory() {
        assetHistory = null;
        expandedNamedGroup = -1
        notifyDataSetChanged()
    }


    /**
     * The view type is recomputed from the position. Headers map their adapter position back to a
     * list index, error rows take their message from the history or from the expanded group, and
     * sub rows use their offset below the expanded header.
     */
    override fun onBindViewHolder(holder: CortixViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_NAME_GROUP_HEADER) {
            // Headers below the expanded one are shifted by its row count. Example: with group 1
            // expanded and 3 loaded sub parameters, position 5 maps to group 2; with a status row
            // instead, position 3 maps to group 2.
            val adjustedPosition =
                if (this.expandedNamedGroup < position && this.expandedNamedGroup != -1) {
                    val expandedItem =
                        assetHistory!!.namedGroups.getOrNull(this.expandedNamedGroup)
                    val groupParameterState = expandedItem?.groupParameter?.instanceState
                    (position - (if (groupParameterState is STATE.DATA_PRESENT)
                        (expandedItem!!.groupParameter.groupParameters.size)
                    else {
                        1
                    }))
                } else
                    position

            // Comparing with the raw position works because headers at or above the expanded one
            // are unshifted, while shifted headers sit past its rows and never equal it. The arrow
            // is set on every bind because holders are reused.
            if (this.expandedNamedGroup == position) {
                holder.itemView.findViewById<ImageView>(R.id.imageViewNamedGroupExpand)
                    .setImageResource(com.brivono.cortix.commonresources.R.drawable.ic_expand_less)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imageViewNamedGroupExpand)
                    .setImageResource(com.brivono.cortix.commonresources.R.drawable.ic_expand_more)
            }


            val namedGroupStatus: NamedGroup? =
                this.assetHistory?.namedGroups?.get(adjustedPosition);
            holder.bindData(adjustedPosition, namedGroupStatus)
            // The handler is set on every bind and finds its group through holder.namedGroup, not
            // through the position.
            holder.itemView.setOnClickListener {
                onNameGroupClicked(holder as NamedGroupHeaderViewHolder)
            }
        } else if (viewType == VIEW_TYPE_ERROR) {

            // An error on the whole history gets a retry that reloads all of it.
            val instanceState = this.assetHistory?.instanceState
            when (instanceState) {
                is STATE.ERROR -> {

                    holder.bindData(position, instanceState.errorDetails);
                    (holder as ErrorViewHolder).getRetryButton().setOnClickListener {
                        clickListener.reloadAssetHistory()
                    }
                }
                else -> {
                    // Otherwise the error row sits under the expanded group, so its message comes
                    // from that group's parameter and retry reloads just that group.
                    val namedGroupState =
                        if (this.expandedNamedGroup == -1)
                            this.assetHistory?.instanceState
                        else
                            this.assetHistory?.namedGroups?.get(this.expandedNamedGroup)?.groupParameter?.instanceState

                    holder.bindData(position, (namedGroupState as STATE.ERROR).errorDetails);
                    val namedGroup =
                        this.assetHistory?.namedGroups?.get(this.expandedNamedGroup);
                    (holder as ErrorViewHolder).getRetryButton().setOnClickListener {
                        this@HistoryAdapter.loadSubnameGroup(namedGroup!!, true)
                    }
                }
            }
        } else if (viewType == VIEW_TYPE_LOADING) {

        } else if (viewType == VIEW_TYPE_SUB_NAME_GROUP) {
            val namedGroup =
                this.assetHistory!!.namedGroups.getOrNull(this.expandedNamedGroup)
            // Offset below the expanded header: with group 1 expanded, position 3 is sub group 1.
            val absolutePosition = position - this.expandedNamedGroup - 1

            val subNamedGroup =
                namedGroup?.groupParameter?.groupParameters?.get(position - this.expandedNamedGroup - 1)
            holder.bindData(absolutePosition, subNamedGroup)
        }
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_NAME_GROUP_HEADER = 0
        private const val VIEW_TYPE_SUB_NAME_GROUP = 1
        private const val VIEW_TYPE_ERROR = 2
        private const val VIEW_TYPE_LOADING = 3
        private const val VIEW_TYPE_NO_DATA = 4
    }


}

/**
 * File-level state shared by addLegends and showBullet: ppnvalue is the legend text, sampleString
 * is the styled copy shown in the view, and text, start and end track how far showBullet has
 * covered it with spans.
 */
private var ppnvalue = ""
private var sampleString: SpannableStringBuilder? = null
private var text = ""
private var start = 0
private var end = 0

/**
 * Builds a legend from the first entry of each PPN position 1 to 4, in list order, joining their
 * display names with newlines; other positions are ignored. It then replays the chosen entries in
 * the same order through showBullet, whose running text rebuilds ppnvalue line by line, so each
 * span lands on its own line. Example: entries [2 "A", 1 "B", 2 "C"] give "A\nB", and "C" is
 * dropped as a second position 2.
 */
fun addLegends(tv: TextView, graphData: ArrayList<IxvevioGraphData.PPNData>) {
    ppnvalue = ""
    // Index of the first entry found for each PPN position (1-4), -1 if none
    var ppn1: Int = -1
    var ppn2: Int = -1
    var ppn3: Int = -1
    var ppn4: Int = -1
    for (i in graphData.indices) {
        if (graphData[i].color.ppnPosition == 1) {
            if (ppn1 == -1) {
                // The first name added gets no leading newline; later ones are separated by "\n".
                if (ppnvalue.equals("", true)) {
                    if (graphData[i].color.displayName != null) {
                        ppnvalue += graphData[i].color.displayName
                    }
                }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn1 = i
                }
            }
            else if (graphData[i].color.ppnPosition == 2) {
                if (ppn2 == -1) {
                    if (ppnvalue.equals("", true)) {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += graphData[i].color.displayName
                        }
                    }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn2 = i
                }
            }
            else if (graphData[i].color.ppnPosition == 3) {
                if (ppn3 == -1) {
                    if (ppnvalue.equals("", true)) {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += graphData[i].color.displayName
                        }
                    }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn3 = i
                }
            }
            else if (graphData[i].color.ppnPosition == 4) {
                if (ppn4 == -1) {
                    if (ppnvalue.equals("", true)) {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += graphData[i].color.displayName
                        }
                    }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn4 = i
                }
            }
        }
    // The cursor state is reset so span offsets start at the beginning of the new string.
    if (!ppnvalue.equals("", true)) {
        start = 0
        end = 0
        text = ""
        sampleString = SpannableStringBuilder(ppnvalue)
        for (i in graphData.indices) {
            if ((i == ppn1) || (i == ppn2) || (i == ppn3) || (i == ppn4)) {
                showBullet(tv, graphData[i].color.displayName!!, graphData[i].color)
            }
        }
    }
    tv.setText(sampleString)
}

/**
 * Sends the same ASSET_DETAILS expand event as the adapter's private helper, keyed by the given
 * adapter position.
 */
fun onClickloadingHistoryMI(adapterPosition: Int) {
    var params: MutableMap<String, String> = HashMap()
    params.put("Expand", "Expand MI for History")
    params.put("Position", adapterPosition.toString())
    AnalyticsProvider.instance.trackEvent("ASSET_DETAILS", params)
}

/**
 * Maps the entry's color to a color resource, leaving 0 for any color not listed, and adds a
 * bullet span over the next line of sampleString. The first call covers 0 up to the name's length,
 * and later calls start one past the previous end to skip the newline. Example: after "A", adding
 * "B" gives the text "A\nB" and a span from 2 to 3.
 */
fun showBullet(tv: TextView, textToBullet: String, graph: LineGraph) {
    var color: Int = 0
    if (graph.color == Color.CortixLightBlue) {
        color = tv.context.resources.getColor(R.color.lineindicator4);
    }
    else if (graph.color == Color.CortixGreen) {
        color = tv.context.resources.getColor(R.color.lineindicator1)
    }
    else if (graph.color == Color.CortixDarkBlue) {
        color = tv.context.resources.getColor(R.color.lineindicator2)
    }
    else if (graph.color == Color.CortixOrange) {
        color = tv.context.resources.getColor(R.color.lineindicator3)
    }
    else if (graph.color == Color.CortixYellow) {
        color = tv.context.resources.getColor(R.color.barindicator)
    }
    // Gap width 40 with the chosen color; the constructor taking a bullet radius (here 9) exists
    // only from API 28.
    val bulletSpan = if (Build.VERSION.SDK_INT >= 28) BulletSpan(40,color,9) else BulletSpan(40,color)
    if(text.equals("",true)){
        text = textToBullet
        start = 0
        end = text.length
    }
    else {
        text += "\n" + textToBullet
        start = end + 1
        end = text.length
    }

    // The span is exclusive at both ends, so text inserted at either edge does not extend the
    // bullet.
    sampleString?.setSpan(bulletSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
}
