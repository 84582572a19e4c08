/*
 * Entry point for opening a chart screen from both graph data forms.
 */
package com.brivono.cortix.scichartmodule.interfaces;

import android.content.Context;

import com.brivono.cortix.scichartmodule.other.IxvevioGraphData;

import models.GraphData;

public interface IChartProvider {
    /**
     * The outcome can be reported back through launchCallBack.
     */
    void launchGraphWithData(Context context, String title, GraphData graphData, IxvevioGraphData ixvevioGraphData, String from, String type, IGraphDataCallback launchCallBack);
}
