package models

/**
 * Each instance starts UNINITIALIZED, and equality ignores instanceState because it is not in this
 * constructor.
 */
data class GraphData (val averageSeries: List<GraphDataPoint>, val belowAverageSeries: List<GraphDataPoint>,
                      val goodBarSeries: List<GraphDataPoint>, val lineSeries: List<LineGraph>): BaseModel(
    STATE.UNINITIALIZED())
