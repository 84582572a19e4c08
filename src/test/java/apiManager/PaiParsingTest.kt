/*
 * Checks how PaiAPIManager turns PAI JSON into assets with insights, and how PaiUtil picks the
 * latest insight. The helpers write the JSON: fam makes a coded name object, insight wraps one
 * recommendation whose program objectives come from a benefit list, and asset nests insights under
 * an asset with its category code. The first test covers the list response, category filtering and
 * the open and closed split, and the second covers a single-asset response.
 */
package apiManager

import models.pai.AssetCategory
import models.pai.PaiPriority
import models.pai.util.PaiUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class PaiParsingTest {
    private fun fam(id: String) = """{"dn":"$id name","id":"$id"}"""

    /**
     * The parameters map to insightSubFamily, insightCategory and urgency. Each benefit becomes
     * one program objective, so repeated benefits are counted. The extra unknownField means
     * parsing has to tolerate a key the tests never read.
     */
    private fun insight(id: String, sub: String, category: String, urgency: String, date: String, benefits: List<String>) = """
        {"id":"$id","insightFamily":${fam("EI")},"insightSubFamily":${fam(sub)},"insightCategory":${fam(category)},
         "urgency":${fam(urgency)},"processTags":[],"miList":[{"ns":"n","mi":"EFF","dn":"Eff","state":"bavg","age":3}],
         "changeDate":"$date","createDate":"2024-01-01","workInProgress":false,"recommendations":[{"recommId":"R$id",
         "recommCode":null,"recommCategory":null,"techType":null,"resolutionTypes":null,"numStages":2,"currentStage":1,
         "recommText":"Check","feedback":null,"prgmObjectives":[${benefits.joinToString { """{"type":${fam(it)},"subType":${fam("s")}}""" }}]}],
         "unknownField":1}"""

    private fun asset(id: String, category: String, vararg insights: String) = """
        {"assetId":"$id","serialNum":"SN","desc":"Chiller","pai":[${insights.joinToString()}],"system":null,"asset":"A",
         "assetCategory":{"code":"$category","dn":"$category name"}}"""

    /**
     * Category codes map to ranks: HIGH to 1 and LOW to 3. MID has no entry, which is why insight
     * 4 ends with priority 0.
     */
    private val priorities = listOf(PaiPriority("HIGH", "High", 1), PaiPriority("LOW", "Low", 3))

    @Test
    fun listKeepsEpiInsightsWithPriorityBenefitsAndOpenClosedSplit() {
        val response = """{"siteId":"S1","siteLastProcesedTs":"1","contractCode":"K","assets":[
            ${asset("A1", "CH", insight("1", "EPI", "LOW", "HIGH", "2024-02-01", listOf("ENERGY", "ENERGY", "COMFORT")),
                insight("2", "OTHER", "HIGH", "HIGH", "2024-02-01", listOf("ENERGY")))},
            ${asset("A2", "AH", insight("3", "EPI", "HIGH", "NONE", "2024-02-01", emptyList()))},
            ${asset("A3", "CH", insight("4", "EPI", "MID", "HOLD", "2024-02-01", emptyList()))}]}"""
        val manager = PaiAPIManager()
        // Insight 2 has sub-family OTHER and drops out, leaving A1 with one insight. Its category
        // LOW gives priority 3, and its benefits ENERGY, ENERGY and COMFORT count to 2 and 1.
        val assets = manager.processPaiListResponse("v6", response, emptyList(), priorities)
        assertEquals(listOf("A1", "A2", "A3"), assets.map { it.uuid })
        val first = assets[0].pai!!.single()
        assertEquals(listOf("1", 3), listOf(first.id, first.priority))
        assertEquals(mapOf("ENERGY" to 2, "COMFORT" to 1), first.benefitsWithCount!!.mapValues { it.value.count })
        assertEquals(0, assets[2].pai!!.single().priority)

        val onlyChillers = manager.processPaiListResponse("v6", response, listOf(AssetCategory("CH", "")), priorities)
        assertEquals(listOf("A1", "A3"), onlyChillers.map { it.uuid })
        // Only A1, whose insight has urgency HIGH, is open. A2 (NONE) and A3 (HOLD) come back
        // closed, each in its own group.
        assertEquals(listOf(listOf("A1")), manager.getOpenActionableInsights(assets, emptyList()).values.map { l -> l.map { it.uuid } })
        assertEquals(listOf(listOf("A2"), listOf("A3")),
            manager.getClosedActionableInsights(assets, emptyList()).values.map { l -> l.map { it.uuid } })
    }

    @Test
    fun singleInsightResponseRanksLatestByPriority() {
        val response = asset("A1", "CH",
            insight("old", "EPI", "HIGH", "HIGH", "2024-01-01", emptyList()),
            insight("low", "EPI", "LOW", "HIGH", "2024-03-01", listOf("ENERGY")),
            insight("high", "EPI", "HIGH", "HIGH", "2024-03-01", emptyList()),
            insight("other", "XPI", "HIGH", "HIGH", "2024-04-01", emptyList()))
        // The XPI insight is dropped although it has the newest date, so it cannot win the latest
        // pick.
        val asset = PaiAPIManager().processIndividualPai("v6", response, priorities)
        assertEquals(listOf("old", "low", "high"), asset.pai!!.map { it.id })
        assertEquals(listOf(1, 3, 1), asset.pai!!.map { it.priority })
        // low and high share the newest kept date, and high wins because rank 1 comes before 3.
        // old has rank 1 too but loses on date.
        assertEquals("high", PaiUtil.getLatestInsights(asset)!!.id)
        assertEquals(1, asset.pai!![1].benefitsWithCount!!["ENERGY"]!!.count)
    }
}
