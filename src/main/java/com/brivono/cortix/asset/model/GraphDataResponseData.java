/*
 * Pairs a GraphData payload with an int position and the ResponseType held by BaseResponse, so a
 * receiver can tell which position a graph result belongs to.
 */
package com.brivono.cortix.asset.model;

import com.brivono.cortix.commonresources.base.model.BaseResponse;

import models.GraphData;

public class GraphDataResponseData extends BaseResponse{
    private GraphData graphData;
    private int position;

    public GraphData getGraphData() {
        return graphData;
    }

    public GraphDataResponseData(int position, GraphData graphData, ResponseType responseType) {
        super(responseType);
        this.graphData = graphData;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
