/*
 * Data class bundling three GraphDataPoint series and a LineGraph series.
 */
package models

/**
 * Each instance starts with instanceState set to STATE.UNINITIALIZED.
 */
data class GraphData (val averageSeries: MutableList<GraphDataPoint>, val belowAverageSeries: MutableList<GraphDataPoint>,
                      val goodBarSeries: MutableList<GraphDataPoint>, val lineSeries: MutableList<LineGraph>): BaseModel(
    STATE.UNINITIALIZED())
