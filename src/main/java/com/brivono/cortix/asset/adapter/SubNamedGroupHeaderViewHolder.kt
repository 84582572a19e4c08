/*
 * Row that shows one GroupParameter as a titled history chart with a legend, and opens a
 * full-screen chart when tapped. The constructor gives the chart its render surface once. Each
 * bind builds an IxvevioGraphData from the parameter and the held typeval, has IxveVioApiDataView
 * draw it inline, then fills the legend and sets a click listener that hands the same data to
 * ChartProvider.
 */
package com.brivono.cortix.asset.adapter

import android.view.View
import android.widget.TextView
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.drawing.canvas.RenderSurface
import com.brivono.cortix.asset.R
import com.brivono.cortix.asset.ixvevio.IxveVioApiDataView
import com.brivono.cortix.scichartmodule.ChartProvider
import com.brivono.cortix.scichartmodule.interfaces.IGraphDataCallback
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData
import models.GroupParameter

class SubNamedGroupHeaderViewHolder(viewType: Int, itemView: View,typeval:String) : CortixViewHolder(viewType = viewType, itemView = itemView) {
    val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    private val graphView: IxveVioSurface = itemView.findViewById(R.id.historyGraph)
    private val tvhistorylegends: TextView = itemView.findViewById(R.id.tvhistorylegends)
    /**
     * Fixed for the holder's life, so every parameter bound here is drawn with the same type
     * value.
     */
    private val typeval = typeval
    init {
        // Created once per holder instead of on each bind, so a recycled row keeps its surface.
        graphView.renderSurface = RenderSurface(graphView.context);
    }
    override fun bindData(position: Int, data: Any?) {
        (data as GroupParameter).apply {
            titleTextView.text = parameterName
            var graphDataResponse = graphData
            // This one IxvevioGraphData instance feeds the inline chart, the legend and the
            // full-screen launch, so all three show the same series.
            val ixvevioGraphData = IxvevioGraphData(titleTextView.context, graphData, "history", typeval)
            IxveVioApiDataView().callIxvevio(titleTextView.context, graphView, graphDataResponse, ixvevioGraphData, "history", typeval)
            var ppndata: ArrayList<IxvevioGraphData.PPNData> = ixvevioGraphData.ppnData
            // The legend reads ppnData, so it can only be built after ixvevioGraphData.
            addLegends(tvhistorylegends, ppndata)
            // Uses adapterPosition, not the position argument; RecyclerView gives NO_POSITION (-1)
            // while the holder has no settled adapter position.
            onClickloadingHistoryMI(adapterPosition)
            // Each bind replaces the previous listener, so a tap on a recycled row launches the
            // data of the parameter bound last.
            graphView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ChartProvider.getInstance().launchGraphWithData(
                        titleTextView.context,
                        this@apply.parameterName,
                        graphDataResponse,
                        ixvevioGraphData,
                        "history",
                        "",
                        object :
                            IGraphDataCallback {
                            override fun onLaunchCompleteSuccess() {

                            }

                            override fun onLaunchCompleteFailure(errorMsg: String) {

                            }
                        })
                }

            })
        }
    }
}
