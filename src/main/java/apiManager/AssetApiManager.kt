/*
 * Turns JSON from a tile-style API into asset view models: templates, named groups of history
 * parameters, KPI graph series, master indicators and proactive indicators. Each method builds its
 * own lenient Json decoder, decodes a TileResponse or a list of them, and walks dimension rows
 * together with measure arrays that are read by the same row index. The template readers return an
 * empty list on any exception. The process methods record NO_DATA, DATA_PRESENT or ERROR in
 * instanceState, except processProactiveIndicatorsList, which lets exceptions reach the caller.
 * Decoded templates are passed back into the process methods to order items and assign line
 * positions and colors, so callers need the templates first. processAssetHistory yields parameters
 * with null graphData, and processHistoryGraphData later fills that in for one group at a time.
 */
package apiManager

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import models.AssetHistory
import models.AssetTemplate
import models.Color
import models.GraphData
import models.GraphDataPoint
import models.GroupParameter
import models.GroupParameterCollection
import models.HistoryTemplate
import models.LineGraph
import models.MasterIndicator
import models.MasterIndicatorCollection
import models.NamedGroup
import models.ProactiveIndicator
import models.ProactiveIndicatorCollection
import models.ProactiveIndicatorTemplate
import models.Value

/**
 * Holds no state: every call creates its own decoder and result objects, so calls do not affect
 * one another.
 */
class AssetApiManager {

    /**
     * Decodes a JSON array of history templates. Any failure, such as malformed text or a key the
     * default decoder does not know, yields an empty list, which callers cannot tell apart from an
     * empty array; downstream that just means no sorting or positioning.
     */
    fun getProcessedHistoryTemplate(data : String) : List<HistoryTemplate> {
        return try {
            // Lenient mode lets the decoder accept unquoted keys and string values that strict
            // JSON would reject.
            val jsonFormat = Json { isLenient = true }
            val historyTemplates = jsonFormat.decodeFromString<List<HistoryTemplate>>(data)
            historyTemplates
        }catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Same pattern as the history templates: decode failure gives an empty list, so
     * processGraphData and processMasterIndicators fall back to their default positions and
     * colors.
     */
    fun getProcessedMasterIndicatorTemplate(data : String) : List<AssetTemplate> {
        return try {
            val jsonFormat = Json { isLenient = true }
            val masterIndicatorTemplates = jsonFormat.decodeFromString<List<AssetTemplate>>(data)
            masterIndicatorTemplates
        }catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Decode failure gives an empty list here too, so proactive indicators keep the order of their
     * source rows.
     */
    fun getProcessedProactiveIndicatorTemplate(data : String) : List<ProactiveIndicatorTemplate> {
        return try {
            val jsonFormat = Json { isLenient = true }
            val proactiveIndicatorTemplates = jsonFormat.decodeFromString<List<ProactiveIndicatorTemplate>>(data)
            proactiveIndicatorTemplates
        }catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Builds named groups from two parallel string arrays, combined labels and parameter ids. For
     * example, labels ["Pump!Flow","Pump!Pressure","Motor!Temp"] with ids ["11","12","21"] give
     * group Pump with parameters 11 Flow and 12 Pressure, and group Motor with parameter 21 Temp.
     * Groups then keep their first-appearance order unless templates reorder them.
     */
    fun processAssetHistory(data: String, historyTemplates : List<HistoryTemplate> ) : AssetHistory {
        val namedGroupCollection = mutableListOf<NamedGroup>()
        val assetHistory = AssetHistory(namedGroupCollection)
        try {
            val jsonFormat = Json { isLenient = true }
            val assetHistoryData = jsonFormat.decodeFromString<TileResponse>(data)
            val nameGroupList =
                assetHistoryData.measureValues?.get("ASTNGLST#nameGroup")?.strValues ?: emptyList()
            val subNameGroupList =
                assetHistoryData.measureValues?.get("ASTNGLST#nameGroupId")?.strValues ?: emptyList()
            // Either array being empty means NO_DATA. If the label array is shorter than the id
            // array, the indexed read in the loop throws and the result becomes ERROR.
            val dataPointCount = nameGroupList.size
            if (dataPointCount == 0) {
                assetHistory.instanceState = models.STATE.NO_DATA()
                return assetHistory
            }
            if (subNameGroupList.size == 0) {
                assetHistory.instanceState = models.STATE.NO_DATA()
                return assetHistory
            }
            assetHistory.instanceState = models.STATE.DATA_PRESENT()
            val nameGroups = mutableMapOf<String, NamedGroup>()
            // The loop is driven by the id array's length. A null label or id fails on the
            // non-null assertion, and a non-numeric id fails in toInt; either replaces
            // DATA_PRESENT with ERROR.
            for (index in subNameGroupList.indices) {
                // Each entry is "<group title>!<parameter title>"
                val nameGroup = nameGroupList[index]!!.split("!")

                // Looks the group up by title or creates it, and registers it only once, so
                // repeated titles collect all their parameters in one group.
                var namedGroup = nameGroups[nameGroup.first()]
                namedGroup = namedGroup ?: NamedGroup(
                    title = nameGroup.first(),
                    groupParameter = GroupParameterCollection(mutableListOf())
                )

                if (!nameGroups.containsKey(nameGroup.first())) {
                    nameGroups[nameGroup.first()] = namedGroup
                }

                val subNameGroup = GroupParameter(
                    id = subNameGroupList[index]!!.toInt(),
                    parameterName = nameGroup.last(),
                    graphData = null
                )
                // The parameter list is created non-null just above, so the safe call always adds
                // here.
                namedGroup.groupParameter.groupParameters?.add(subNameGroup)
            }

            // mutableMapOf keeps insertion order, so groups come out in the order their titles
            // first appear.
            assetHistory.namedGroups = nameGroups.values.toMutableList()

            if (historyTemplates.isNotEmpty()) {
                if (assetHistory.namedGroups.count() > 1) {
                    // Groups are ordered by the template's ngDispOrder. A group with no matching
                    // template yields null, which compareBy places before any number. The sort is
                    // stable, so ties keep first-appearance order.
                    assetHistory.namedGroups.sortWith(compareBy(
                        {
                            historyTemplates.firstOrNull { template ->
                                template.nameGrp == it.title
                            }?.ngDispOrder
                        },
                        {
                            historyTemplates.firstOrNull { template ->
                                template.nameGrp == it.title
                            }?.ngDispOrder
                        }
                    ))
                }
                assetHistory.namedGroups.forEach { namedGroup ->
                    if ((namedGroup.groupParameter.groupParameters?.count() ?: 0) > 1) {
                        // Parameters are ordered by subNgDispOrder from the template matching both
                        // group title and parameter id, and a parameter without a match counts as
                        // 1. Orders 3, missing and 2 therefore sort as missing, 2, 3.
                        namedGroup.groupParameter.groupParameters?.sortBy { groupParameter ->
                            historyTemplates.firstOrNull {
                                it.nameGrp == namedGroup.title && it.ngsngId == groupParameter.id
                            }?.subNgDispOrder ?: 1
                        }
                    }
                }
            }
        }
        catch (e : Exception) {
            // Groups are only assigned after the loop finishes, so a failure inside the loop
            // leaves the returned list empty.
            assetHistory.instanceState = models.STATE.ERROR(Error("Exception : ${e.message}"))
        }

        return assetHistory
    }

    /**
     * Builds a KPI chart. Three fixed measures become per-date bar series for average, below
     * average and good, and every other measure becomes a line. Line positions and colors come
     * from the templates of the given master indicator.
     */
    fun processGraphData(data: String, masterIndicator: MasterIndicator, templates: List<AssetTemplate>) : GraphData {
        val bottomAxisCollection = mutableListOf<GraphDataPoint>()
        val belowAverageSeries = mutableListOf<GraphDataPoint>()
        val averageSeries = mutableListOf<GraphDataPoint>()
        var graphLines = mutableListOf<LineGraph>()
        var graphDataPoints = GraphData(bottomAxisCollection,belowAverageSeries,averageSeries,graphLines)
        try {
            val jsonFormat = Json { isLenient = true }
            val graphData = jsonFormat.decodeFromString<TileResponse>(data)
            // Holds the dimension rows, one per date. A missing entry is not treated as no data:
            // the loop below runs zero times, and the result stays DATA_PRESENT with empty series.
            val dataPointCount = graphData.dimValues?.get("CHRASSETDETKPI")
            if (dataPointCount != null && dataPointCount.size == 0) {
                graphDataPoints.instanceState = models.STATE.NO_DATA()
                return graphDataPoints
            }
            graphDataPoints.instanceState = models.STATE.DATA_PRESENT()
            val lineSeries = mutableMapOf<String, LineGraph>()
            graphData.measureValues?.forEach {
                // Skips the three fixed measures so that only the remaining measures become lines,
                // keyed by their measureID.
                if (it.value.measureID != "CHRASSETDETKPI#Bavg" &&
                    it.value.measureID != "CHRASSETDETKPI#Avg" &&
                    it.value.measureID != "CHRASSETDETKPI#Good") {
                    // A null measureID fails the assertion and turns the whole result into ERROR.
                    // ppnName keeps the text after the last "#", which the template matching
                    // further down compares with ppn. Min and max start at opposite extremes, so
                    // the first real value sets both.
                    lineSeries[it.value.measureID!!] = LineGraph(
                        displayName = it.value.displayName ?: "",
                        unitOfMeasurement = it.value.uom,
                        dataPoint = mutableListOf(),
                        color = Color.CortixLightGray,
                        ppnName = it.value.measureID?.split("#")?.last() ?: "",
                        ppnPosition = 0,
                        minimumValue = Double.MAX_VALUE,
                        maximumValue = -Double.MAX_VALUE,
                        hasNonNanDataPoint = false,
                        isAreaGraph = false)
                }
            }
            // The result holds the same LineGraph objects as the map, so points added through the
            // map later appear in the result.
            graphDataPoints.lineSeries.addAll(lineSeries.values)

            // Column position of the date inside each row. If the column is absent, indexOf gives
            // -1 and the row read throws; if the metadata is absent, the assertion throws. Both
            // cases happen only when rows exist.
            val dateIndex = graphData.dimsMeta?.get("CHRASSETDETKPI")?.indexOf("date")

            for (index in 0 until (dataPointCount?.size ?: 0)) {
                // A null date cell becomes an empty label.
                val bottomAxisPoint = dataPointCount!![index][dateIndex!!] ?: ""
                // A fixed measure that is missing contributes 0.0 at every date. One whose array
                // is shorter than the rows makes the indexed read throw.
                val averageYAxisPoint =  graphData.measureValues?.get("CHRASSETDETKPI#Avg")?.values?.get(index) ?: 0.0
                val belowAverageYAxisPoint = graphData.measureValues?.get("CHRASSETDETKPI#Bavg")?.values?.get(index) ?: 0.0
                val goodYAxisPoint = graphData.measureValues?.get("CHRASSETDETKPI#Good")?.values?.get(index) ?: 0.0

                val averageYAxisPlot = Value(value = averageYAxisPoint, unitOfMeasurement = null)
                val averageGraphDataPoint = GraphDataPoint(
                    dataPoint = averageYAxisPlot,
                    date = bottomAxisPoint
                )

                val belowAverageYAxisPlot = Value(value = belowAverageYAxisPoint, unitOfMeasurement = null)
                val belowAverageGraphDataPoint = GraphDataPoint(
                    dataPoint = belowAverageYAxisPlot,
                    date = bottomAxisPoint
                )

                val goodYAxisPlot = Value(value = goodYAxisPoint, unitOfMeasurement = null)
                val goodDataPoint = GraphDataPoint(
                    dataPoint = goodYAxisPlot,
                    date = bottomAxisPoint
                )

                graphDataPoints.averageSeries.add(averageGraphDataPoint)
                graphDataPoints.belowAverageSeries.add(belowAverageGraphDataPoint)
                graphDataPoints.goodBarSeries.add(goodDataPoint)
                lineSeries.keys.forEach{
                    // Lines whose value array is empty or missing get no points at all. Any other
                    // line must have a value for every row, or the read throws.
                    val measurePointValue = graphData.measureValues?.get(it)?.values?.size ?: 0
                    if (measurePointValue > 0) {
                        val value = graphData.measureValues?.get(it)?.values?.get(index) ?: 0.0
                        var lineGraph = lineSeries[it]!!
                        // NaN values are still added as points, so dates stay aligned, but they
                        // are kept out of min and max. For values [NaN, 4.0, 2.5] the line gets
                        // three points, min 2.5, max 4.0 and hasNonNanDataPoint true.
                        if (value.isNaN().not()) {
                            if (lineGraph.minimumValue >= value) {
                                lineGraph.minimumValue = value
                            }
                            if (lineGraph.maximumValue < value) {
                                lineGraph.maximumValue = value
                            }
                            lineGraph.hasNonNanDataPoint = true
                        }
                        val yLayer = Value(value = value, unitOfMeasurement = null)
                        val dataPoint1 = GraphDataPoint(dataPoint = yLayer, date = bottomAxisPoint)
                        lineGraph.dataPoint.add(dataPoint1)

                    }
                }
            }
            // Only templates for this master indicator apply. Each line takes posPPN from the
            // template whose ppn equals its ppnName, or 0. Positions 2, 3 and 4 get fixed colors
            // and anything else dark gray. With no matching templates, lines keep light gray and
            // position 0.
            val filterTemplates = templates.filter { it.mi == masterIndicator.id }
            if (filterTemplates.isNotEmpty()) {
                graphDataPoints.lineSeries.forEach { lineGraph ->
                    lineGraph.ppnPosition = filterTemplates.firstOrNull { it.ppn == lineGraph.ppnName }?.posPPN ?: 0
                    lineGraph.color = when (lineGraph.ppnPosition) {
                        2 -> Color.CortixGreen
                        3 -> Color.CortixDarkBlue
                        4 -> Color.CortixOrange
                        else -> Color.CortixDarkGray
                    }
                }
            }
        }
        catch (e : Exception) {
            graphDataPoints.instanceState = models.STATE.ERROR(Error("Exception : ${e.message}"))
        }
        return graphDataPoints
    }

    /**
     * Fills the given group in place and returns nothing. Each response is matched to a parameter
     * by the first element of the NameGroupId.default hierarchy set, compared with the id as a
     * string. Parameters that end up with no lines are removed. DATA_PRESENT is set first, so a
     * later NO_DATA or ERROR replaces it.
     */
    fun processHistoryGraphData(namedGroup: NamedGroup, tileResponse: String, historyTemplates: List<HistoryTemplate>) {
        try {
            namedGroup.groupParameter.instanceState = models.STATE.DATA_PRESENT()
            val jsonFormat = Json { isLenient = true }
            val apiResponses = jsonFormat.decodeFromString<List<TileResponse>>(tileResponse)
            namedGroup.groupParameter.groupParameters?.forEach { groupParameter ->
                val tileResponse = apiResponses.firstOrNull { t -> t.discriptiveID?.hierarchies?.get("NameGroupId.default")?.set?.first() == groupParameter.id.toString() }

                // Every parameter gets fresh graph data before matching, so an unmatched parameter
                // has an empty graph; the filter after the loop then drops it.
                val graphData = GraphData(mutableListOf(),mutableListOf(),mutableListOf(),mutableListOf())
                groupParameter.graphData = graphData

                if (tileResponse == null) {
                    return@forEach
                }

                // Each measure becomes one line. ppnName here holds the full measureID, unlike
                // processGraphData, which keeps only the part after "#".
                tileResponse?.measureValues?.forEach { measure ->
                    val lineGraph = LineGraph(
                        displayName = measure.value.displayName ?: "",
                        unitOfMeasurement = measure.value.uom,
                        dataPoint = mutableListOf(),
                        color = Color.CortixLightGray,
                        ppnName = measure.value.measureID ?: "",
                        ppnPosition = 0,
                        minimumValue = Double.MAX_VALUE,
                        maximumValue = -Double.MAX_VALUE,
                        hasNonNanDataPoint = false,
                        isAreaGraph = false)

                    // Values are paired with the date rows by zip, which stops at the shorter
                    // list. Null values are skipped, and each date is the first cell of its row.
                    // Values [1.0, null, NaN] over dates d1 to d3 give points (d1, 1.0) and (d3,
                    // NaN), with min and max both 1.0.
                    measure.value.values?.zip(tileResponse.dimValues?.get("ASTDDHIST") ?: emptyList())?.forEach {
                        it.first?.let { first ->
                            val yLayer = Value(value = first, unitOfMeasurement = "")
                            val dataPoint = GraphDataPoint(dataPoint = yLayer, date = it.second.first() ?: "")
                            if (first.isNaN().not()) {
                                if (lineGraph.minimumValue >= first) {
                                    lineGraph.minimumValue = first
                                }
                                if (lineGraph.maximumValue < first) {
                                    lineGraph.maximumValue = first
                                }
                                lineGraph.hasNonNanDataPoint = true
                            }
                            lineGraph.dataPoint.add(dataPoint)
                        }
                    }

                    graphData.lineSeries?.add(lineGraph)
                }

                if (historyTemplates.isNotEmpty()) {
                    graphData.lineSeries?.forEach {
                        // A template matches on ppn, or on pp when ppn is null, together with the
                        // parameter id. The position comes from posPPN, then posPP, then -1.
                        // Position 1 marks the line as an area graph.
                        val filteredTemplate = historyTemplates.firstOrNull { template -> (template?.ppn ?: template?.pp) == it.ppnName && template?.ngsngId == groupParameter.id }
                        it.ppnPosition = filteredTemplate?.posPPN  ?: filteredTemplate?.posPP ?: -1
                        if(it.ppnPosition == 1){
                            it.isAreaGraph=true
                        }
                    }
                    // This is the same graph object built above. Positions 1 to 4 get fixed
                    // colors, and other lines keep light gray. Colors and positions are only set
                    // when templates exist.
                    groupParameter.graphData?.lineSeries?.forEach {
                        it.color = when (it.ppnPosition) {
                            1 -> Color.CortixLightBlue
                            2 -> Color.CortixGreen
                            3 -> Color.CortixDarkBlue
                            4 -> Color.CortixOrange
                            else -> it.color
                        }
                    }
                }
            }

            // Keeps only parameters that produced at least one line. A null parameter list fails
            // the assertion and yields ERROR.
            namedGroup.groupParameter.groupParameters = namedGroup.groupParameter.groupParameters!!.filter {
                (it.graphData?.lineSeries?.size ?: 0) > 0
            }.toMutableList()

            // When every parameter was dropped, the group reports NO_DATA.
            if (namedGroup.groupParameter.groupParameters!!.count() == 0) {
                namedGroup.groupParameter.instanceState = models.STATE.NO_DATA()
            }
        }
        catch (e: Exception) {
            namedGroup.groupParameter.instanceState = models.STATE.ERROR(Error("Exception : ${e.message}"))
        }
    }

    /**
     * Each dimension row becomes one master indicator. Its id comes from the masterIndicatorCode
     * column, and name, namespace, state and age come from parallel string arrays at the same
     * index. Graph data and proactive indicators are left null here.
     */
    fun processMasterIndicators(data: String, templates: List<AssetTemplate>): MasterIndicatorCollection {
        var masterIndicatorCollection = MasterIndicatorCollection(mutableListOf())
        try {
            val jsonFormat = Json { isLenient = true }
            val masterIndicatorData = jsonFormat.decodeFromString<TileResponse>(data)
            val dataPointCount = masterIndicatorData.dimValues?.get("CHASSETDDMILIST")
            // An empty row list means NO_DATA. A missing entry instead gives an empty list that is
            // marked DATA_PRESENT at the end.
            if (dataPointCount != null && dataPointCount.size == 0) {
                masterIndicatorCollection.instanceState = models.STATE.NO_DATA()
                return masterIndicatorCollection
            }

            val idIndex =
                masterIndicatorData.dimsMeta?.get("CHASSETDDMILIST")?.indexOf("masterIndicatorCode")

            for (index in 0 until (dataPointCount?.size ?: 0)) {
                val masterIndicator = MasterIndicator(
                    id = dataPointCount?.get(index)?.get(idIndex!!) ?: "",
                    name = masterIndicatorData.measureValues?.get("CHASSETDDMILIST#masterIndicatorName")?.strValues?.get(
                        index
                    ) ?: "",
                    namespace = masterIndicatorData.measureValues?.get("CHASSETDDMILIST#computeNameSpace")?.strValues?.get(
                        index
                    ) ?: "",
                    state = masterIndicatorData.measureValues?.get("CHASSETDDMILIST#masterIndicatorState")?.strValues?.get(
                        index
                    ) ?: "",
                    age = masterIndicatorData.measureValues?.get("CHASSETDDMILIST#masterIndicatorAge")?.strValues?.get(
                        index
                    ) ?: "",
                    ageUom = masterIndicatorData.measureValues?.get("CHASSETDDMILIST#masterIndicatorAge")?.uom ?: "",
                    graphData = null,
                    proactiveIndicators = null
                )
                masterIndicatorCollection.masterIndicators.add(masterIndicator)
            }

            // Only templates for indicators actually present are used. Each indicator sorts by
            // posMI, and unmatched ones count as 10000 so they go last. Ids A (posMI 2), B (none)
            // and C (posMI 1) sort as C, A, B.
            val masterIndicatorTemplates = templates.filter { template -> masterIndicatorCollection.masterIndicators.any { template.mi == it.id } }
            if (masterIndicatorTemplates.isNotEmpty()) {
                if (masterIndicatorCollection.masterIndicators.size > 1) {
                    masterIndicatorCollection.masterIndicators.sortBy { m ->
                        masterIndicatorTemplates.firstOrNull { it.mi == m.id }?.posMI ?: 10000
                    }
                }
            }

            // Set only after the list is complete, so a failure part way never leaves DATA_PRESENT
            // behind.
            masterIndicatorCollection.instanceState = models.STATE.DATA_PRESENT()
        } catch (e: Exception) {
            masterIndicatorCollection.instanceState =
                models.STATE.ERROR(Error("Exception : ${e.message}"))
        }

        return masterIndicatorCollection
    }

    /**
     * Each row becomes a proactive indicator named from the ProactiveIndicator column. Only
     * indicators with a positive piAge are kept, and the kept ones are ordered by template posPI.
     */
    fun processProactiveIndicators(data : String, proactiveIndicatorTemplates : List<ProactiveIndicatorTemplate>) : ProactiveIndicatorCollection{
        val proactiveIndicatorCollection = ProactiveIndicatorCollection(mutableListOf())
        try {
            val jsonFormat = Json { isLenient = true }
            val proactiveIndicatorData = jsonFormat.decodeFromString<TileResponse>(data)
            val dataPointCount = proactiveIndicatorData.dimValues?.get("CHASSETDDPIND")
            if (dataPointCount != null && dataPointCount.size == 0) {
                proactiveIndicatorCollection.instanceState = models.STATE.NO_DATA()
                return proactiveIndicatorCollection
            }
            proactiveIndicatorCollection.instanceState = models.STATE.DATA_PRESENT()

            val idIndex =
                proactiveIndicatorData.dimsMeta?.get("CHASSETDDPIND")?.indexOf("ProactiveIndicator")

            for (index in 0 until (dataPointCount?.size ?: 0)) {
                val id = dataPointCount?.get(index)?.get(idIndex!!) ?: ""
                val unit = proactiveIndicatorData.measureValues?.get("CHASSETDDPIND#Uom")?.strValues?.get(index) ?: ""
                val defaultAge = proactiveIndicatorData.measureValues?.get("CHASSETDDPIND#piAge")?.values?.get(
                    index
                )
                val ppName = proactiveIndicatorData.measureValues?.get("CHASSETDDPIND#piPPN")?.strValues?.get( index ) ?: ""
                val proactiveIndicatorState = proactiveIndicatorData.measureValues?.get("CHASSETDDPIND#piState")?.strValues?.get( index ) ?: ""
                val temp = proactiveIndicatorData.measureValues?.get("CHASSETDDPIND#piTemp")?.values?.get(
                    index
                ) ?: 0.0
                val tempUnit = proactiveIndicatorData.measureValues?.get("CHASSETDDPIND#piTemp")?.uom ?: ""
                // The Value built from the piTemp measure and its uom goes into temp, while the
                // age field takes the piAge number.
                val age = Value(value = temp, unitOfMeasurement = tempUnit)

                val proactiveIndicators = ProactiveIndicator(
                    name = id,
                    unitOfMeasurement = unit,
                    age = defaultAge ?: 0.0,
                    ppn = ppName,
                    state = proactiveIndicatorState,
                    temp = age,
                    pos = null,
                )

                // A missing age counts as 0.0 and is dropped. NaN also fails the comparison, so
                // rows with NaN age are dropped as well.
                if ((defaultAge ?: 0.0) > 0.0) {
                    proactiveIndicatorCollection.proactiveIndicators.add(proactiveIndicators)
                }
            }
            if (proactiveIndicatorTemplates.isNotEmpty()) {
                if (proactiveIndicatorCollection.proactiveIndicators.size > 1) {
                    // Indicators without a template count as 1, so they tie with position 1 and
                    // keep their row order because the sort is stable.
                    proactiveIndicatorCollection.proactiveIndicators.sortBy { pi ->
                        proactiveIndicatorTemplates.firstOrNull { it.pi == pi.name }?.posPI ?: 1
                    }
                }
            }
        } catch (e: Exception) {
            proactiveIndicatorCollection.instanceState = models.STATE.ERROR(Error("Exception : ${e.message}"))
        }
        return proactiveIndicatorCollection
    }

    /**
     * Parses proactive indicators the same way as processProactiveIndicators, but for many
     * responses. Each collection is keyed by the first element of its MasterIndicator.default
     * hierarchy set, or by an empty string when that set is absent. A later response with the same
     * key replaces the earlier collection.
     */
    fun processProactiveIndicatorsList(data : String, proactiveIndicatorTemplates : List<ProactiveIndicatorTemplate>) : Map<String, ProactiveIndicatorCollection> {
        val proactiveIndicatorsCollection = mutableMapOf<String, ProactiveIndicatorCollection>()
        try {
            val jsonFormat = Json { isLenient = true }
            val proactiveIndicatorData = jsonFormat.decodeFromString<List<TileResponse>>(data)

            proactiveIndicatorData.forEach {
                val proactiveIndicatorCollection = ProactiveIndicatorCollection(mutableListOf())
                // The collection is registered before its rows are parsed, so a response with no
                // rows still appears in the map.
                proactiveIndicatorsCollection[it.discriptiveID?.hierarchies?.get("MasterIndicator.default")?.set?.first() ?: ""] = proactiveIndicatorCollection
                val dataPointCount = it.dimValues?.get("CHASSETDDPIND")
                // Unlike processProactiveIndicators, the state is set here without returning
                // early; with zero rows the loop below simply does nothing.
                if (dataPointCount != null && dataPointCount.size == 0) {
                    proactiveIndicatorCollection.instanceState = models.STATE.NO_DATA()
                } else {
                    proactiveIndicatorCollection.instanceState = models.STATE.DATA_PRESENT()
                }

                val idIndex =
                    it.dimsMeta?.get("CHASSETDDPIND")?.indexOf("ProactiveIndicator")

                for (index in 0 until (dataPointCount?.size ?: 0)) {
                    val id = dataPointCount?.get(index)?.get(idIndex!!) ?: ""
                    val unit = it.measureValues?.get("CHASSETDDPIND#Uom")?.strValues?.get(index) ?: ""
                    val defaultAge = it.measureValues?.get("CHASSETDDPIND#piAge")?.values?.get(
                        index
                    )
                    val ppName = it.measureValues?.get("CHASSETDDPIND#piPPN")?.strValues?.get( index ) ?: ""
                    val proactiveIndicatorState = it.measureValues?.get("CHASSETDDPIND#piState")?.strValues?.get( index ) ?: ""
                    val temp = it.measureValues?.get("CHASSETDDPIND#piTemp")?.values?.get(
                        index
                    ) ?: 0.0
                    val tempUnit = it.measureValues?.get("CHASSETDDPIND#piTemp")?.uom ?: ""
                    val age = Value(value = temp, unitOfMeasurement = tempUnit)

                    val proactiveIndicators = ProactiveIndicator(
                        name = id,
                        unitOfMeasurement = unit,
                        age = defaultAge ?: 0.0,
                        ppn = ppName,
                        state = proactiveIndicatorState,
                        temp = age,
                        pos = null,
                    )

                    if ((defaultAge ?: 0.0) > 0.0) {
                        proactiveIndicatorCollection.proactiveIndicators.add(proactiveIndicators)
                    }
                }
                if (proactiveIndicatorTemplates.isNotEmpty()) {
                    if (proactiveIndicatorCollection.proactiveIndicators.size > 1) {
                        proactiveIndicatorCollection.proactiveIndicators.sortBy { pi ->
                            proactiveIndicatorTemplates.firstOrNull { it.pi == pi.name }?.posPI ?: 1
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions reach the caller unchanged, so one malformed response discards the whole
            // map rather than marking a single collection as ERROR.
            throw e
        }
        return proactiveIndicatorsCollection
    }

    companion object {

    }
}
