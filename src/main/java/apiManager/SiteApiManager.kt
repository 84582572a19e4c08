/*
 * Turns JSON text from a tile-style analytics payload into the app's site models: asset categories
 * with their inventory figures, the category id-to-name lookup, assets with KPI values, the last
 * processed site, and ordered master indicators. Each public method decodes its own string with a
 * fresh lenient Json instance and works by column lookup: dimsMeta gives the column position of a
 * named dimension, dimValues holds the rows, and measureValues lists are read by the same row
 * index. Methods share no state. The category-name map from processAssetCategoryInfo is meant to
 * be passed into processAssetCategoryDetailCollection. Most methods report failure through
 * instanceState instead of throwing; processLastProcessedSite propagates decode errors to its
 * caller.
 */
package apiManager

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import models.Asset
import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.AssetCategoryMasterIndicatorCollection
import models.AssetCollection
import models.AssetMasterIndicator
import models.AssetTemplate
import models.AsssetMasterIndicatorResponse
import models.Inventory
import models.STATE
import models.ServiceFunctionTemplate
import models.ServiceTemplateContainer
import models.Value
import models.site.LastProcessedSiteResponse

/**
 * Holds no fields, so one instance can serve any number of calls in any order.
 */
internal class SiteApiManager {
    /**
     * Builds categories in three stages. The first pass keys an AssetCategoryDetail by category id
     * from the AGGCHRASSETKPI tile. The second pass walks AGGCHRASSETCHARTKPI rows, turning
     * INVENTORY rows into Inventory objects and the rest into chart counts. The last stage
     * attaches each category's ASSETCATEGORY_LVL templates and its position, then sorts.
     */
    fun processAssetCategoryDetailCollection(data: String, assetCategoriesMap: Map<String, String>, serviceFunctionTemplates: List<ServiceFunctionTemplate>): AssetCategoryCollection {
        val response = AssetCategoryCollection()
        // Starts at NO_DATA and moves to DATA_PRESENT only when at least one category is produced.
        // Any exception below sets ERROR instead.
        response.instanceState = STATE.NO_DATA()

        try {
            var aggCategoriesDict = mutableMapOf<String, AssetCategoryDetail>()
            // Lenient parsing accepts relaxed JSON syntax. Because ignoreUnknownKeys is left off,
            // an unexpected field throws and ends in the ERROR state.
            val json = Json { isLenient = true }
            val findGraphsResponse: List<TileResponse> = json.decodeFromString(data)

            // Tiles are told apart by which dimension key their dimsMeta carries, not by their
            // order in the array. If several tiles match, only the first is used.
            val categoriesResponse = findGraphsResponse.firstOrNull { it.dimsMeta?.containsKey("AGGCHRASSETKPI") == true }

            val graphsResponse = findGraphsResponse.firstOrNull { it.dimsMeta?.containsKey("AGGCHRASSETCHARTKPI") == true }

            // indexOf gives -1 when the column is absent, and the fallback is also -1. Reading a
            // row with -1 then throws, so a missing column only fails once there are rows to read.
            val assetCategoryIndex = categoriesResponse?.dimsMeta?.get("AGGCHRASSETKPI")?.indexOf("AssetCategory") ?: -1
            val graphesAssetCategoryIndex = graphsResponse?.dimsMeta?.get("AGGCHRASSETCHARTKPI")?.indexOf("AssetCategory") ?: -1
            val panelIndex = graphsResponse?.dimsMeta?.get("AGGCHRASSETCHARTKPI")?.indexOf("Panel") ?: -1

            val impOppsValues = categoriesResponse?.measureValues?.get("AGGCHRASSETKPI#ImpOpps")?.values
            val totalsValues = categoriesResponse?.measureValues?.get("AGGCHRASSETKPI#Totals")?.values
            val goodValues = graphsResponse?.measureValues?.get("AGGCHRASSETCHARTKPI#Totals_Good")?.values
            val avgValues = graphsResponse?.measureValues?.get("AGGCHRASSETCHARTKPI#Totals_Avg")?.values
            val bavgValues = graphsResponse?.measureValues?.get("AGGCHRASSETCHARTKPI#Totals_Bavg")?.values
            val othersValues = graphsResponse?.measureValues?.get("AGGCHRASSETCHARTKPI#Totals_Others")?.values

            val inventoryList = mutableListOf<Inventory>()

            // The row index is shared between dimValues and the measure lists. Row 2 of the
            // dimension table pairs with element 2 of ImpOpps and Totals.
            for (categoryIndex in 0 until (categoriesResponse?.dimValues?.get("AGGCHRASSETKPI")?.size ?: 0)) {
                val assetCateGroupId = categoriesResponse?.dimValues?.get("AGGCHRASSETKPI")?.get(categoryIndex)?.get(assetCategoryIndex) ?: ""
                val assetCategoryDescription = assetCategoriesMap[assetCateGroupId]
                // Measures are truncated to Int, so 12.9 becomes 12. A missing measure list gives
                // 0.
                val total = totalsValues?.get(categoryIndex)?.toInt() ?: 0
                val improvementOpportunitiesValue = impOppsValues?.get(categoryIndex)?.toInt() ?: 0
                val assetCategoryDetail = AssetCategoryDetail(
                    assetCategoryId = assetCateGroupId,
                    name = assetCategoryDescription,
                    count1 = total,
                    count6 = improvementOpportunitiesValue
                )
                // If a category id appears twice, the later row replaces the earlier one.
                aggCategoriesDict[assetCateGroupId] = assetCategoryDetail
            }

            // Every chart row must name a category already seen in the first pass. Otherwise the
            // !! below throws and the whole result becomes ERROR.
            for (categoryIndex in 0 until (graphsResponse?.dimValues?.get("AGGCHRASSETCHARTKPI")?.size ?: 0)) {
                val panel = graphsResponse?.dimValues?.get("AGGCHRASSETCHARTKPI")?.get(categoryIndex)?.get(panelIndex) ?: ""
                // The panel column decides the branch. Only the exact text INVENTORY builds an
                // Inventory; any other value, including an empty string, updates the category
                // itself.
                val isInventory = panel == "INVENTORY"
                val assetCateGroupId = graphsResponse?.dimValues?.get("AGGCHRASSETCHARTKPI")?.get(categoryIndex)?.get(graphesAssetCategoryIndex) ?: ""
                val total = aggCategoriesDict[assetCateGroupId]?.total!!
                val totalImprovementOpputunities = aggCategoriesDict[assetCateGroupId]?.totalImprovementOpputunities!!

                // Chart measures default to 0.0 when their list is absent. They are then
                // truncated, so an average of 4.6 is stored as 4.
                val goodValue = goodValues?.get(categoryIndex) ?: 0.0
                val avgValue = avgValues?.get(categoryIndex) ?: 0.0
                val bavgValue = bavgValues?.get(categoryIndex) ?: 0.0
                val othersValue = othersValues?.get(categoryIndex) ?: 0.0
                val assetCateGoryDesc = assetCategoriesMap[assetCateGroupId]

                if (isInventory) {
                    val inventory = Inventory(
                        assetCategoryId = assetCateGroupId,
                        name = assetCateGoryDesc,
                        minValue = total,
                        quantity = goodValue.toInt(),
                        maxValue = avgValue.toInt(),
                        step = bavgValue.toInt(),
                        price = othersValue.toInt(),
                        limit = totalImprovementOpputunities,
                        preText = null
                    )

                    inventoryList.add(inventory)
                } else {
                    // The same detail object from the first pass is changed in place and added to
                    // the result. Two non-inventory rows for one category would add it twice.
                    val assetCategoryDetail = aggCategoriesDict[assetCateGroupId]!!
                    assetCategoryDetail.totalAverage = avgValue.toInt()
                    assetCategoryDetail.totalGood = goodValue.toInt()
                    assetCategoryDetail.totalOthers = othersValue.toInt()
                    assetCategoryDetail.totalBelowAverage = bavgValue.toInt()
                    response.assetCategories.add(assetCategoryDetail)
                }

            }

            // An inventory is attached only when its category reached the result through a
            // non-inventory row. An inventory row with no matching chart row is dropped.
            inventoryList.forEach { inventory ->
                response.assetCategories.firstOrNull { it.assetCategoryId == inventory.assetCategoryId }?.let { assetCategory ->
                    assetCategory.inventory = inventory
                }
            }

            // Checked before templates and sorting, and again after them, so the state reflects
            // the final list.
            if (response.assetCategories.size > 0) {
                response.instanceState = STATE.DATA_PRESENT()
            }

            for (assetCategory in response.assetCategories) {
                // Templates are matched to a category by digSvcBunAstCtgy. The same filtered list
                // feeds the position lookup, the container and the inventory pre-text.
                val filtered = serviceFunctionTemplates.filter { serviceFunctionTemplate ->
                    serviceFunctionTemplate.digSvcBunAstCtgy == assetCategory.assetCategoryId
                }

                // The first ASSET-panel template supplies the sort position. With no such template
                // the position is 0, which places the category first.
                val mi = filtered.firstOrNull { t -> t.panel == "ASSET"  }

                val serviceFunctionTemplatesContainer=ServiceTemplateContainer()
                for (indicatorPosition in filtered) {
                    // Only category-level templates go into the container, each under its own
                    // position value.
                    if (indicatorPosition.digiSvcKPILvl == "ASSETCATEGORY_LVL"){
                        serviceFunctionTemplatesContainer.addTemplate(indicatorPosition.position,indicatorPosition)
                    }
                }

                assetCategory.template =  serviceFunctionTemplatesContainer
                assetCategory.position = mi?.positionAstCat ?: 0

                val inventory = assetCategory.inventory

                if (inventory != null) {
                    // Pre-text comes from the first INVENTORY-panel template. It becomes null when
                    // there is none.
                    val preText = filtered.firstOrNull { t -> t.panel == "INVENTORY" }
                    inventory.preText = preText?.parameterPreTxt
                }
            }

            if (response.assetCategories.size > 1) {
                // sortBy is stable, so categories with equal positions keep the order of their
                // chart rows.
                response.assetCategories.sortBy { it.position }
            }

            if (response.assetCategories.size > 0) {
                response.instanceState = STATE.DATA_PRESENT()
            }

        } catch (e: Exception) {
            // The exception message becomes the error text. Categories added before the failure
            // stay in the list.
            response.instanceState = STATE.ERROR(Error(e.message))
        }

        return response
    }

    /**
     * Builds the category id-to-name map from one tile. Ids come from one string split on "!" and
     * names from another split on "#", paired by position. For example, "a!b!c" with "X#Y" gives
     * {a=X, b=Y}; zip stops at the shorter list.
     */
    fun processAssetCategoryInfo(data: String): Map<String, String> {
        val responseDict: MutableMap<String, String> = mutableMapOf()

        try {
            val json = Json { isLenient = true }
            val findGraphsResponse: TileResponse = json.decodeFromString(data)

            val assetPrefix = "SBASTCAT#AssetCat"
            val categoryPrefix = "SBASTCAT#AssetCatName"

            // Only the first entry of each strValues list is read. An empty list makes first()
            // throw, which returns an empty map.
            val assetCategoryUuids = findGraphsResponse.measureValues?.get(assetPrefix)?.strValues?.first()?.split("!") ?: emptyList()
            val assetCategoryIds = findGraphsResponse.measureValues?.get(categoryPrefix)?.strValues?.first()?.split("#") ?: emptyList()


            // putAll keeps the last name when an id repeats.
            responseDict.putAll(assetCategoryUuids.zip(assetCategoryIds))

        } catch (e: Exception) {
            return emptyMap()
        }

        return responseDict
    }

    /**
     * Builds one Asset per CHRASSETKPI row and gives each a container of ASSET_LVL templates for
     * positions 2, 3 and 4. Templates are chosen from the asset's state and indicator columns,
     * with a fallback for each position.
     */
    fun processAssets(data: String, assetCategoryTemplates: List<ServiceFunctionTemplate>): AssetCollection {

        val response = AssetCollection(assets = mutableListOf<Asset>())
        response.instanceState = STATE.NO_DATA()


        try {
            val json = Json { isLenient = true }
            val findGraphsResponse: TileResponse = json.decodeFromString(data)

            val assetKPICount = findGraphsResponse.dimValues?.get("CHRASSETKPI")?.size ?: 0
            // The !! fires only when dimsMeta or the CHRASSETKPI entry is missing. A missing
            // column name yields -1, which then fails on the first row read.
            val assetKPI_assetIdx = findGraphsResponse.dimsMeta?.get("CHRASSETKPI")?.indexOf("Asset")!!
            val assetKPI_assetNameIdx = findGraphsResponse.dimsMeta?.get("CHRASSETKPI")?.indexOf("AssetName")!!
            val assetKPI_assetCategoryIdx = findGraphsResponse.dimsMeta?.get("CHRASSETKPI")?.indexOf("AssetCategory")!!
            val assetUUIDIdx = findGraphsResponse.dimsMeta?.get("CHRASSETKPI")?.indexOf("AssetUuid")!!


            for (chartIdx in 0 until assetKPICount ) {

                val assetId = findGraphsResponse.dimValues?.get("CHRASSETKPI")?.get(chartIdx)?.get(assetKPI_assetIdx)
                val assetUUID = findGraphsResponse.dimValues?.get("CHRASSETKPI")?.get(chartIdx)?.get(assetUUIDIdx)
                val assetName = findGraphsResponse.dimValues?.get("CHRASSETKPI")?.get(chartIdx)?.get(assetKPI_assetNameIdx)
                val assetCategory = findGraphsResponse.dimValues?.get("CHRASSETKPI")?.get(chartIdx)?.get(assetKPI_assetCategoryIdx)
                // Numeric measures use get, so a list shorter than the row count throws and sets
                // ERROR. The string measures below use getOrElse and give "" for missing rows.
                val loadValue = findGraphsResponse.measureValues?.get("CHRASSETKPI#Load")?.values?.get(chartIdx) ?: 0.0
                val load_uom = findGraphsResponse.measureValues?.get("CHRASSETKPI#Load")?.uom ?: ""
                val load = Value(loadValue, load_uom)

                val uptimeValue = findGraphsResponse.measureValues?.get("CHRASSETKPI#Uptime")?.values?.get(chartIdx) ?: 0.0
                val uptime_uom = findGraphsResponse.measureValues?.get("CHRASSETKPI#Uptime")?.uom ?: ""
                val uptime = Value(uptimeValue, uptime_uom)

                val runningsinceValue = findGraphsResponse.measureValues?.get("CHRASSETKPI#RunningSince")?.values?.get(chartIdx) ?: 0.0
                val runningsince_uom = findGraphsResponse.measureValues?.get("CHRASSETKPI#RunningSince")?.uom ?: ""
                val days = Value(runningsinceValue, runningsince_uom)

                val tss = findGraphsResponse.measureValues?.get("CHRASSETKPI#TSS")?.strValues?.getOrElse(chartIdx) { "" }
                val position2Mi = findGraphsResponse.measureValues?.get("CHRASSETKPI#Pos2Mi")?.strValues?.getOrElse(chartIdx) { "" }
                val position2State = findGraphsResponse.measureValues?.get("CHRASSETKPI#Pos2State")?.strValues?.getOrElse(chartIdx) { "" }
                val position4Mi = findGraphsResponse.measureValues?.get("CHRASSETKPI#Pos4Mi")?.strValues?.getOrElse(chartIdx) { "" }
                val position4State = findGraphsResponse.measureValues?.get("CHRASSETKPI#Pos4State")?.strValues?.getOrElse(chartIdx) { "" }
                val uptimeMi = findGraphsResponse.measureValues?.get("CHRASSETKPI#UptimeStateMi")?.strValues?.getOrElse(chartIdx) { "" }
                val uptimeState = findGraphsResponse.measureValues?.get("CHRASSETKPI#UptimeState")?.strValues?.getOrElse(chartIdx) { "" }
                val filteredMiState = findGraphsResponse.measureValues?.get("CHRASSETKPI#FilteredMiState")?.strValues?.getOrElse(chartIdx) { "" }

                val asset = Asset(
                    assetName ?: "",
                    assetUUID ?: "",
                    assetId ?: "",
                    load,
                    days,
                    uptime,
                    tss,
                    position2Mi = position2Mi,
                    position2State = position2State,
                    position4Mi = position4Mi,
                    position4State = position4State,
                    uptimeMi = uptimeMi,
                    uptimeState = uptimeState,
                    appliedFilterState = filteredMiState,
                )

                // The asset is added before its templates are attached. If template selection
                // throws, the asset stays in the list while the state becomes ERROR.
                response.assets.add(asset)

                val assetCategoryUUID = assetCategory

                // Candidate templates must match both the row's category and the asset level. Each
                // position below then narrows this shared list.
                val filtered = assetCategoryTemplates.filter { serviceFunctionTemplate ->
                    serviceFunctionTemplate.digSvcBunAstCtgy == assetCategoryUUID && serviceFunctionTemplate.digiSvcKPILvl == "ASSET_LVL"
                }

                // "NullN" states are matched against templates as "Null"
                val uptimeStateValue = if (asset.uptimeState !="NullN") { asset.uptimeState}  else { "Null"}
                val position2StateValue = if (asset.position2State !="NullN") { asset.position2State}  else { "Null"}
                val position4StateValue = if (asset.position4State !="NullN") { asset.position4State}  else { "Null"}

                val serviceFunctionTemplatesContainer=ServiceTemplateContainer()

                // 2
                var position2Filtered = filtered.filter { st ->  st.position== 2 && ((st.indOutValGrp == position2StateValue || st.indOutValGrp == "PPNVal") && st.parameter == asset.position2Mi) }

                // Without exactly one state match, fall back to the action-based templates
                if (position2Filtered.count() != 1){
                    position2Filtered = filtered.filter { st ->  st.position== 2 && (st.timeSenseAction == "PPN" || st.timeSenseAction =="Age" || st.timeSenseAction =="State") }
                }

                if (position2Filtered.isNotEmpty()){
                    // When several templates remain, the earliest in the supplied template order
                    // wins.
                    serviceFunctionTemplatesContainer.addTemplate(2,position2Filtered.first())
                }

                // 3
                var position3Filtered = filtered.filter { st ->  st.position== 3 && ((st.indOutValGrp == uptimeStateValue || st.indOutValGrp == "PPNVal") && st.parameter == asset.uptimeMi) }

                // Position 3 falls back only when nothing matched. It then matches the TSS value,
                // or "Null" when TSS is "NullN". PPNVal templates are accepted either way.
                if (position3Filtered.isEmpty()){
                    position3Filtered = if (asset.tss !="NullN"){
                        filtered.filter { st ->  st.position== 3 && (st.indOutValGrp == asset.tss ||  st.indOutValGrp == "PPNVal" )}
                    }
                    else
                    {
                        filtered.filter { st ->  st.position== 3 && (st.indOutValGrp == "Null" ||  st.indOutValGrp == "PPNVal" )}
                    }
                }

                if (position3Filtered.isNotEmpty()){
                    serviceFunctionTemplatesContainer.addTemplate(3,position3Filtered.first())
                }

                // 4

                var position4Filtered = filtered.filter { st ->  st.position== 4 && ((st.indOutValGrp == position4StateValue || st.indOutValGrp == "PPNVal") && st.parameter == asset.position4Mi) }

                // Unlike position 2, position 4 keeps any non-empty set of state matches, and
                // falls back to action-based templates only when there are none.
                if (position4Filtered.isEmpty()){
                    position4Filtered = filtered.filter { st ->  st.position== 4 && (st.timeSenseAction == "PPN" || st.timeSenseAction =="Age" || st.timeSenseAction =="State") }
                }

                if (position4Filtered.isNotEmpty()){
                    serviceFunctionTemplatesContainer.addTemplate(4,position4Filtered.first())
                }

                asset.template = serviceFunctionTemplatesContainer



            }

            // An empty row set leaves the state at NO_DATA.
            if (response.assets.size > 0) {
                response.instanceState = STATE.DATA_PRESENT()
            }

        }catch (e: Exception) {
            response.instanceState = STATE.ERROR(Error("Exception : ${e.message}"))
        }
        return response
    }

    /**
     * Decodes a single LastProcessedSiteResponse. Unknown keys are ignored, and lenient syntax is
     * accepted.
     */
    fun processLastProcessedSite(response: String): LastProcessedSiteResponse{
            try {
                val json = Json { isLenient = true
                ignoreUnknownKeys = true}
                val lastProcessedSiteResultsList = json.decodeFromString<LastProcessedSiteResponse>(response)
                return lastProcessedSiteResultsList;
            }
            catch (exception: Exception) {
                // The exception is rethrown unchanged, so the caller must handle malformed input.
                // No state object is returned on failure.
                throw exception;
            }
        }

    /**
     * Flattens each response's details into one list of master indicators, then orders them by the
     * posMI of the template whose mi equals the indicator id.
     */
    fun processMasterIndicator(data: String, templates: List<AssetTemplate>): AssetCategoryMasterIndicatorCollection {
        val response = AssetCategoryMasterIndicatorCollection(masterIndicators = mutableListOf<AssetMasterIndicator>())
        response.instanceState = STATE.NO_DATA()

        try {
            val json = Json { isLenient = true }
            // The variable name says "last processed site", but it holds the master-indicator
            // responses.
            val lastProcessedSiteResultsList: List<AsssetMasterIndicatorResponse> = json.decodeFromString(data)

            var masterIndicators = mutableListOf<AssetMasterIndicator>()

            lastProcessedSiteResultsList.forEach{ lProc ->

                lProc.details?.forEach{ det ->
                    det.compns = lProc.compns
                    masterIndicators.add(det)
                }
            }

            // Only templates that refer to at least one present indicator take part in ordering.
            var asset_template_2m_3m = templates.filter { temp ->
                masterIndicators.any { master -> temp.mi == master.id }
            }

            if (asset_template_2m_3m.isNotEmpty()){
                // Indicators without a matching template sort with key 10000. For example, posMI
                // values 3 and 1 plus one unmatched indicator order as 1, 3, then the unmatched
                // one; the stable sort keeps ties in input order.
                if (masterIndicators.size > 1){
                    masterIndicators = masterIndicators.sortedBy { mi ->
                        val t = asset_template_2m_3m.firstOrNull { t -> t.mi == mi.id }
                        t?.posMI ?: 10000
                    }.toMutableList()
                }
            }

            response.masterIndicators = masterIndicators
            // DATA_PRESENT is set even when no details were found, so an empty list can arrive
            // with this state.
            response.instanceState = STATE.DATA_PRESENT()
        } catch (e: Exception) {
            response.instanceState = STATE.ERROR(Error("Exception : ${e.message}"))
        }

        return response
    }

    companion object
}
