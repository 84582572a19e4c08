// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;

/** A stacked column series: its data and the ids of the x and y axes it is drawn against. */
public class StackedColumnRenderableSeries implements IRenderableSeries {

    private final IXyDataSeries<?, ?> dataSeries;
    private final String xAxisId;
    private String yAxisId;

    public StackedColumnRenderableSeries(IXyDataSeries<?, ?> dataSeries, String xAxisId, String yAxisId) {
        this.dataSeries = dataSeries;
        this.xAxisId = xAxisId;
        this.yAxisId = yAxisId;
    }
}
