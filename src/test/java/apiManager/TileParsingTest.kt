/*
 * Checks how the API managers turn getTile answers into models. A tile has one dimension whose
 * rows line up by index with each measure's values or strValues. The tile helper writes that JSON,
 * and each test builds one tile and reads back the user type, service bundles, site list, master
 * and proactive indicators, or line bounds.
 */
package apiManager

import models.AssetTemplate
import models.Inventory
import models.MasterIndicator
import models.ProactiveIndicatorTemplate
import models.STATE
import models.UserAttributes.UserType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TileParsingTest {
    /**
     * Wraps a value in JSON quotes, or writes a bare null for a missing cell.
     */
    private fun q(s: String?) = if (s == null) "null" else "\"$s\""

    /** A getTile answer: one dimension with its columns and rows, and measures as JSON. */
    private fun tile(dim: String, columns: List<String>, rows: List<List<String?>>, measures: String) =
        """{"dimValues":{"$dim":[${rows.joinToString { r -> r.joinToString(prefix = "[", postfix = "]") { q(it) } }}]},
           "dimsMeta":{"$dim":[${columns.joinToString { q(it) }}]},"loaded":true,"loadedFromCache":false,
           "measureValues":{$measures},"tileId":"t","translated":false,"discriptiveID":null}"""

    @Test
    fun userTileGivesTypeAndGroups() {
        // The unnamed measure holds the customer type text, mapped here to UserType.multiSite, and
        // the single row yields one group.
        val user = UserApiManager().processUserTile(tile("USER", listOf("u"), listOf(listOf("1")),
            """"":{"strValues":["Multi-Service-Customer"]}"""))!!
        assertEquals(UserType.multiSite, user.userType)
        assertEquals(1, user.groups!!.size)
        val notServiced = UserApiManager().processUserTile(tile("USER", listOf("u"), listOf(listOf("1")),
            """"":{"strValues":["Not-Serviced"]}"""))!!
        assertEquals(UserType.notServiced, notServiced.userType)
        // An answer without the tile fields gives null instead of a user.
        assertNull(UserApiManager().processUserTile("""{"unexpected":1}"""))
    }

    @Test
    fun serviceBundleTileGroupsCategoriesAndAttachesInventory() {
        val cols = listOf("AssetCategory", "AssetCategoryName", "ServiceBundle", "ServiceBundleName", "Panel")
        val rows = listOf(
            listOf("INV1", "Chillers", "SB1", "HVAC", "INVENTORY"),
            listOf("CH", "Chillers", "SB1", "HVAC", "ASSET"),
            listOf("AH", "Air handlers", "SB2", "Air", "ASSET"))
        // Measure values line up with rows: INV1 gets 9.0, CH gets 5.7 and AH gets 3.0. AH's null
        // improvement count stays null.
        val measures = """"SUMMARYKPI#Totals":{"values":[9.0,5.7,3.0]},"SUMMARYKPI#Totals_Good":{"values":[1.0,2.0,3.0]},
            "SUMMARYKPI#ImpOpps":{"values":[0.0,4.0,null]}"""
        val result = ServiceBundleApiManager().processServiceBundle(tile("SUMMARYKPI", cols, rows, measures))
        assertTrue(result.instanceState is STATE.DATA_PRESENT)
        assertEquals(listOf("SB1", "SB2"), result.serviceBundles!!.map { it.bundleId })
        // The INVENTORY row for INV1 matches no ASSET row, so SB1 holds only CH and chillers get
        // no inventory. 5.7 comes back as 5, and the bundles keep the order in which they first
        // appear.
        val chillers = result.serviceBundles!![0].serviceFunctions!!.single()
        assertEquals(listOf("CH", "Chillers", 5, 2, 4), listOf(chillers.assetCategoryId, chillers.assetCategoryName,
            chillers.total, chillers.totalGood, chillers.totalImprovementOpputunities))
        assertNull(chillers.inventory)
        assertNull(result.serviceBundles!![1].serviceFunctions!!.single().totalImprovementOpputunities)

        // Here the INVENTORY row shares category CH with an ASSET row, so its total of 12 becomes
        // the chillers' inventory. An empty row list gives NO_DATA.
        val withInventory = ServiceBundleApiManager().processServiceBundle(tile("SUMMARYKPI", cols,
            listOf(rows[1], listOf("CH", "Chillers", "SB1", "HVAC", "INVENTORY")),
            """"SUMMARYKPI#Totals":{"values":[5.0,12.0]}"""))
        assertEquals(12, withInventory.serviceBundles!![0].serviceFunctions!![0].inventory!!.total)
        assertTrue(ServiceBundleApiManager().processServiceBundle(tile("SUMMARYKPI", cols, emptyList(), ""))
            .instanceState is STATE.NO_DATA)
    }

    @Test
    fun siteListTileBuildsSitesCategoriesAndCounts() {
        val cols = listOf("Organization", "OrgName", "Contract", "ContractCode", "Location", "SiteName", "Period",
            "MasterInd", "Classification", "AssetCat", "SiteUUID")
        // Caret-joined cells carry a code and a name: CH^Chillers gives the category name
        // Chillers, and EFF^Efficiency gives the indicator id EFF. The Period cell is kept whole.
        fun row(loc: String, mi: String, cls: String) =
            listOf("O1", "Org One", "K1", "KC1", loc, "Site $loc", "2024^2025", mi, cls, "CH^Chillers", "uuid-$loc")
        val rows = listOf(row("L1", "EFF^Efficiency", "good"), row("L1", "EFF^Efficiency", "avg"),
            row("L2", "UPT^Uptime", "bavg"))
        // Rows group into sites by location. L1's two rows become one site whose good and avg
        // counts come from the kpi values 3 and 2, and L2 becomes a second site. siteFilter
        // gathers the indicators of every site under their one category, EFF then UPT.
        val result = ServiceBundleApiManager().processSiteList(
            tile("STLSTDET", cols, rows, """"STLSTDET#kpi":{"values":[3.0,2.0,1.0]}"""))
        assertTrue(result.instanceState is STATE.DATA_PRESENT)
        assertEquals(listOf("uuid-L1", "uuid-L2"), result.sites.map { it.siteUUID })
        val site = result.sites[0]
        assertEquals(listOf("L1", "Site L1", "K1", "KC1", "Org One", "2024^2025"),
            listOf(site.siteId, site.siteName, site.siteContract, site.siteContractCode, site.organizationName, site.period))
        val category = site.utilityAssetCategoryList!!.single()
        assertEquals("Chillers", category.assetCategoryName)
        assertEquals(mapOf("good" to 3, "avg" to 2), category.masterIndicators.single().stateAssetCountMap)
        assertEquals(listOf("EFF", "UPT"), result.siteFilter!!.single().masterIndicators.map { it.masterIndicatorId })
    }

    @Test
    fun assetTilesGiveOrderedIndicatorsAndDropAgelessProactiveOnes() {
        val miTile = tile("CHASSETDDMILIST", listOf("masterIndicatorCode"), listOf(listOf("MI1"), listOf("MI2")),
            """"CHASSETDDMILIST#masterIndicatorName":{"strValues":["Efficiency","Uptime"]},
               "CHASSETDDMILIST#computeNameSpace":{"strValues":["ns1","ns2"]},
               "CHASSETDDMILIST#masterIndicatorState":{"strValues":["good","bavg"]},
               "CHASSETDDMILIST#masterIndicatorAge":{"strValues":["3","5"],"uom":"days"}""")
        // The result follows these templates, MI2 (1) before MI1 (2), rather than the tile's row
        // order. The age stays the text 5, with its uom days taken from the age measure.
        val templates = listOf(AssetTemplate("c", "c", "MI1", 2, 1, "P"), AssetTemplate("c", "c", "MI2", 1, 1, "P"))
        val indicators = AssetApiManager().processMasterIndicators(miTile, templates)
        assertTrue(indicators.instanceState is STATE.DATA_PRESENT)
        assertEquals(listOf("MI2", "MI1"), indicators.masterIndicators.map { it.id })
        val uptime = indicators.masterIndicators[0]
        assertEquals(listOf("Uptime", "ns2", "bavg", "5", "days"),
            listOf(uptime.name, uptime.namespace, uptime.state, uptime.age, uptime.ageUom))

        val piTile = tile("CHASSETDDPIND", listOf("ProactiveIndicator"), listOf(listOf("PI1"), listOf("PI2"), listOf("PI3")),
            """"CHASSETDDPIND#Uom":{"strValues":["DegC","kPa","LPS"]},"CHASSETDDPIND#piPPN":{"strValues":["T","P","F"]},
               "CHASSETDDPIND#piState":{"strValues":["good","avg","bavg"]},"CHASSETDDPIND#piAge":{"values":[4.0,0.0,2.0]},
               "CHASSETDDPIND#piTemp":{"values":[21.5,1.0,3.0],"uom":"DegC"}""")
        // PI2, which has age 0 and no template, is left out. The rest sort by template number, PI3
        // (1) before PI1 (2), and PI1 keeps its age 4.0 and temperature 21.5.
        val piTemplates = listOf(ProactiveIndicatorTemplate("c", "c", "c", "MI1", "PI1", 2, "T"),
            ProactiveIndicatorTemplate("c", "c", "c", "MI1", "PI3", 1, "F"))
        val proactive = AssetApiManager().processProactiveIndicators(piTile, piTemplates).proactiveIndicators
        assertEquals(listOf("PI3", "PI1"), proactive.map { it.name })
        assertEquals(listOf("DegC", 4.0, "T", "good", 21.5), proactive[1].run { listOf(unitOfMeasurement, age, ppn, state, temp.value) })
    }

    @Test
    fun lineBoundsFollowAFallingSeries() {
        val graphTile = tile("CHRASSETDETKPI", listOf("date"), listOf(listOf("d1"), listOf("d2")),
            """"CHRASSETDETKPI#Temp":{"measureID":"CHRASSETDETKPI#Temp","values":[5.0,3.0]}""")
        val line = AssetApiManager().processGraphData(graphTile, MasterIndicator("MI1", "Eff", "ns", "good", "1", "days",
            null, null), emptyList()).lineSeries.single()
        // The series falls from 5 to 3, yet the minimum is 3 and the maximum 5, so the bounds are
        // not simply the first and last points in order.
        assertEquals(listOf(3.0, 5.0), listOf(line.minimumValue, line.maximumValue))
    }
}
