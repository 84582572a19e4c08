package com.brivono.cortix.scichartmodule.model;

import com.brivono.cortix.scichartmodule.other.IxvevioGraphData;

import java.io.Serializable;

import models.GraphData;

/**
 * Pairs both data forms so they can be held together and read back through
 * IxveVioProvider.getGraphDataDetails().
 */
public class GraphDataDetails implements Serializable {
    private GraphData graphData;
    private IxvevioGraphData ixvevioGraphData;

    public GraphDataDetails(GraphData graphData, IxvevioGraphData ixvevioGraphData) {
        this.graphData = graphData;
        this.ixvevioGraphData = ixvevioGraphData;
    }

    public GraphData getGraphData() {
        return graphData;
    }

    public IxvevioGraphData getIxvevioGraphData() {
        return ixvevioGraphData;
    }
}
