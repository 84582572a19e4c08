/*
 * STAND-IN: the answers of the local backend stand-in (served over HTTP by LocalServer).
 *
 * Each answer is computed from the request (path, query, headers, body) and the data file
 * data.json next to this file: bundles with asset categories, sites with subscriptions,
 * organisations and time zones, assets with master indicators, proactive indicators, series for
 * graphs and history, inventory states and insights, plus languages, EULA, the user's
 * preferences and consent, PAI metadata and priorities. Writes by the app (preferences, EULA
 * consent, PAI feedback, work in progress, recommendation feedback) are kept in memory.
 * The JSON keys are exactly those the app's parsers read (TileResponse and the templates are
 * decoded without ignoreUnknownKeys, so no extra keys there).
 */
package com.brivono.cortix.localserver

import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class LocalBackend(private val loaded: Pair<JsonObject, String>) {

    class Request(
        val method: String,
        val segments: List<String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String
    ) {
        fun header(name: String) = headers[name.lowercase()]
    }

    class Response(val status: Int, val body: String, val contentType: String = "application/json; charset=utf-8")

    private val data: JsonObject = loaded.first
    /** Where the data came from (file path or resource), for the start message. */
    val dataSource: String = loaded.second
    /** Set by LocalServer.start; used for URLs the server hands out (EULA document). */
    var baseUrl: String = ""

    private val lock = Any()
    private val ids = AtomicLong(1000)

    // ---- data -------------------------------------------------------------------------------
    private val bundles = data.arr("bundles").map { it.jo }
    private val sites = data.arr("sites").map { it.jo }
    private val assets = data.arr("assets").map { it.jo }
    private val orgs = data.arr("organisations").map { it.jo }
    private val mis = data.arr("masterIndicators").map { it.jo }
    private val pis = data.arr("proactiveIndicators").map { it.jo }
    private val user = data.obj("user")

    // ---- state written by the app ------------------------------------------------------------
    private val preferences = mutableMapOf<String, MutableList<JsonObject>>()
    private val acceptedEula = mutableMapOf<String, JsonObject?>()
    private val feedback = mutableMapOf<String, Feedback>()
    private val workInProgress = mutableMapOf<String, Boolean>()
    private val recommendationFeedback = mutableMapOf<String, String>()

    private class Feedback(
        val fbSrc: MutableList<JsonObject> = mutableListOf(),
        val workSts: MutableList<JsonObject> = mutableListOf(),
        val userRecomms: MutableList<JsonObject> = mutableListOf(),
        val userComments: MutableList<JsonObject> = mutableListOf(),
        var noIssueExists: Boolean = false,
        var date: String = LocalDate.now().toString()
    )

    init {
        val now = System.currentTimeMillis()
        for (f in data.arr("feedback").map { it.jo }) {
            val fb = Feedback(noIssueExists = f.b("noIssueExists") ?: false)
            fun ts(o: JsonObject, k: String) = now - (o.l(k) ?: 0L) * DAY
            f.arr("fbSrc").map { it.jo }.forEach { fb.fbSrc += obj { put("ts", ts(it, "tsDaysAgo")); put("src", it["src"] ?: JsonNull); put("srcId", it.s("srcId")); put("deleted", false); put("id", ids.incrementAndGet()) } }
            f.arr("workSts").map { it.jo }.forEach { fb.workSts += obj { put("woId", it.s("woId")); put("sts", it["sts"] ?: JsonNull); put("woCreateDate", ts(it, "woCreateDaysAgo")); put("deleted", false); put("id", ids.incrementAndGet()) } }
            f.arr("userRecomms").map { it.jo }.forEach { fb.userRecomms += withId(it) }
            f.arr("userComments").map { it.jo }.forEach { fb.userComments += obj { put("ts", ts(it, "tsDaysAgo")); put("comment", it.s("comment")); put("deleted", false); put("id", ids.incrementAndGet()) } }
            feedback[key(f.s("site"), f.s("asset"), f.s("paiId"))] = fb
        }
    }

    // ---- dispatch ----------------------------------------------------------------------------
    fun answer(req: Request): Response = synchronized(lock) {
        // Versions ("v1", "v5" ...) lead every API path; the routes below start after them.
        val p = req.segments.dropWhile { VERSION.matches(it) }
        when {
            p.isEmpty() -> text("Local backend stand-in. Data: $dataSource")
            p[0] == "liveconnect" -> html(liveConnectPage(p.drop(1), req.query))
            p.take(4) == listOf("metadata", "consents", "eula", "document") -> html(eulaDocument(req.query))
            req.header("Authorization").isNullOrBlank() -> Response(401, "{\"message\":\"Unauthorized: no Authorization header\"}")
            else -> route(req, p)
        }
    }

    private fun route(req: Request, p: List<String>): Response {
        val m = req.method
        return when {
            p == listOf("aadb2c-piidb", "syncUserInPIIDB") -> ok(JsonArray(prefsOf(req)))
            p == listOf("users", "preference", "getPreferenceByAppNameAndUserId") ->
                ok(JsonArray(prefsOf(req).filter { req.query["appName"].isNullOrEmpty() || it.s("applicationName") == req.query["appName"] }))
            p == listOf("users", "preference", "updateMultipleUserPreference") && (m == "PUT" || m == "POST") -> updatePreferences(req)
            p == listOf("users", "consents", "eula") && m == "GET" -> userEula(req)
            p == listOf("users", "consents", "eula") && (m == "PUT" || m == "POST") -> saveEula(req)
            p == listOf("metadata", "consents", "eula") -> ok(currentEula())
            p == listOf("tile", "languages") -> ok(data.obj("languages").pick("defaults", "languages"))
            p == listOf("tile", "getTile") -> {
                val body = parse(req.body).jo
                val type = req.query["tileType"] ?: req.query["type"] ?: body.s("type") ?: ""
                tile(type, body, req)?.let { ok(it) } ?: notFound("unknown tile type $type")
            }
            p == listOf("tile", "getTiles") -> {
                val bodies = parse(req.body) as? JsonArray ?: return bad("getTiles takes an array of tile requests")
                ok(buildJsonArray {
                    bodies.forEach { b ->
                        val type = b.jo.s("type") ?: req.query["tileType"] ?: ""
                        add(tile(type, b.jo, req) ?: return notFound("unknown tile type $type"))
                    }
                })
            }
            p.size == 3 && p[0] == "tile" && p[1] == "getTemplate" -> template(p[2], req.query)?.let { ok(it) } ?: notFound("no template ${p[2]}")
            p == listOf("sites", "search") -> ok(siteSearch(req.query))
            p == listOf("sites", "last-processed-date") -> ok(lastProcessed(req.query["uuid"] ?: ""))
            p.size == 5 && p[0] == "contracts" && p[2] == "sb" && p[4] == "mi" -> ok(contractMis(p[1], p[3], req.query["assetCat"]))
            p == listOf("reports", "assets") -> ok(inventoryReport(parse(req.body)))
            p.size == 2 && p[0] == "assets" -> ok(assetsByUnit(p[1], req.query["subscriptionCode"]))
            p.size >= 2 && p[0] == "pai" && p[1] == "metadata" -> paiMetadata(p.drop(2), req.query)
            p.size >= 4 && p[0] == "pai" && p[1] == "sites" && p[3] == "assets" -> pai(req, p[2], p.drop(4))
            else -> notFound("no route for ${req.method} /${req.segments.joinToString("/")}")
        }
    }

    // ---- user, preferences, languages, EULA --------------------------------------------------
    /** The caller's user id: the JWT's oid (or sub) claim, else "local-user". */
    private fun userId(req: Request): String {
        val token = req.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return "local-user"
        val parts = token.split(".")
        if (parts.size >= 2) try {
            val claims = parse(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('='))))
            return claims.jo.s("oid") ?: claims.jo.s("sub") ?: "local-user"
        } catch (_: Exception) {
        }
        return "local-user"
    }

    /** The caller's stored preferences; first read: user.preferencesById[id] or user.preferences of the data file. */
    private fun prefsOf(req: Request): MutableList<JsonObject> {
        val id = userId(req)
        return preferences.getOrPut(id) {
            ((user.obj("preferencesById")[id] as? JsonArray) ?: user.arr("preferences")).map { pref -> pref.jo.pick("applicationName", "propertyName", "propertyType", "propertyValue").plus("userId", JsonPrimitive(id)) }.toMutableList()
        }
    }

    private fun updatePreferences(req: Request): Response {
        val list = prefsOf(req)
        val id = userId(req)
        val updates = parse(req.body) as? JsonArray ?: return bad("expected an array of preferences")
        for (u in updates.map { it.jo }) {
            val name = u.s("propertyName") ?: continue
            val entry = obj {
                put("applicationName", u.s("applicationName") ?: "digital-service")
                put("propertyName", name)
                put("propertyType", u.s("propertyType") ?: "string")
                put("propertyValue", u.s("propertyValue") ?: "")
                put("userId", id)
            }
            val i = list.indexOfFirst { it.s("propertyName") == name }
            if (i >= 0) list[i] = entry else list += entry
        }
        return ok(JsonArray(list))
    }

    private fun consent(version: String): JsonObject {
        val eula = data.obj("eula")
        return obj {
            put("consentName", eula.s("consentName"))
            put("consentType", eula.s("consentType"))
            putJsonObject("consentMetaData") {
                put("languages", eula.arr("languages"))
                put("version", version)
                // Relative: EulaActivity puts baseUrl + metadata version in front of it.
                put("url", "/metadata/consents/eula/document")
            }
        }
    }

    private fun currentEula() = consent(data.obj("eula").s("current") ?: "1")

    private fun userEula(req: Request): Response {
        val id = userId(req)
        val accepted = acceptedEula.getOrPut(id) {
            val byId = user.obj("acceptedEulaById")
            (if (byId.containsKey(id)) byId[id] else user["acceptedEula"])?.let { it as? JsonObject }?.let { a ->
                obj {
                    put("acceptedFrom", a.s("acceptedFrom")); put("acceptedDateTime", a.s("acceptedDateTime"))
                    put("acceptedLanguage", a.s("acceptedLanguage")); put("consent", consent(a.s("version") ?: "1"))
                }
            }
        } ?: return notFound("user $id has accepted no EULA")
        return ok(accepted)
    }

    private fun saveEula(req: Request): Response {
        val body = parse(req.body).jo
        val c = body["consent"] as? JsonObject
        val version = (c?.get("consentMetaData") as? JsonObject)?.s("version") ?: data.obj("eula").s("current") ?: "1"
        val saved = obj {
            put("acceptedFrom", body.s("acceptedFrom") ?: "android")
            put("acceptedDateTime", body.s("acceptedDateTime") ?: LocalDateTime.now().withNano(0).toString() + "Z")
            put("acceptedLanguage", body.s("acceptedLanguage") ?: "en")
            put("consent", consent(version))
        }
        acceptedEula[userId(req)] = saved
        return ok(saved)
    }

    private fun eulaDocument(q: Map<String, String>): String {
        val eula = data.obj("eula")
        val version = q["version"]?.takeIf { it.isNotEmpty() && it != "null" } ?: eula.s("current") ?: "1"
        val v = eula.obj("versions")[version] as? JsonObject ?: return page("EULA", "<p>No EULA version ${esc(version)}.</p>")
        return page(v.s("title") ?: "EULA", "<p>${esc(v.s("text") ?: "")}</p><p><small>Version ${esc(version)}, language ${esc(q["language"] ?: "en")}</small></p>")
    }

    // ---- tiles -------------------------------------------------------------------------------
    private inner class Tile(val type: String, val req: JsonObject) {
        val dimValues = LinkedHashMap<String, List<List<String?>>>()
        val dimsMeta = LinkedHashMap<String, List<String>>()
        val measures = LinkedHashMap<String, JsonObject>()

        fun dim(name: String, columns: List<String>, rows: List<List<String?>>) { dimsMeta[name] = columns; dimValues[name] = rows }
        fun values(key: String, values: List<Double?>, uom: String? = null, name: String? = null) {
            measures[key] = obj { put("displayName", name ?: key.substringAfter("#")); put("measureID", key); put("values", JsonArray(values.map { JsonPrimitive(it) })); put("uom", uom) }
        }
        fun strings(key: String, values: List<String?>, uom: String? = null, name: String? = null) {
            measures[key] = obj { put("displayName", name ?: key.substringAfter("#")); put("measureID", key); put("strValues", JsonArray(values.map { JsonPrimitive(it) })); put("uom", uom) }
        }

        fun json(): JsonObject = obj {
            put("dimValues", JsonObject(dimValues.mapValues { (_, rows) -> JsonArray(rows.map { r -> JsonArray(r.map { JsonPrimitive(it) }) }) }))
            put("dimsMeta", JsonObject(dimsMeta.mapValues { (_, c) -> JsonArray(c.map { JsonPrimitive(it) }) }))
            put("loaded", true)
            put("loadedFromCache", false)
            put("measureValues", JsonObject(measures))
            put("tileId", type)
            put("translated", false)
            // The request's own hierarchies, as the parsers that match answers to requests read them.
            putJsonObject("discriptiveID") {
                put("namespace", req.s("namespace") ?: "dscommon")
                put("type", type)
                put("hierarchies", JsonObject(req.obj("hierarchies").mapValues { (_, h) ->
                    obj {
                        put("range", h.jo.b("range") ?: false)
                        put("set", JsonArray(h.jo.arr("set").map { JsonPrimitive(if (it is JsonPrimitive && it !is JsonNull) it.content else "") }))
                    }
                }))
            }
        }
    }

    /** The set of hierarchy name (e.g. "Location") in a tile request, blanks dropped. */
    private fun JsonObject.h(name: String): List<String> =
        obj("hierarchies").let { (it["$name.default"] ?: it[name]) as? JsonObject }?.arr("set")
            ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.takeIf { s -> s.isNotBlank() && s != "null" } } ?: emptyList()

    private fun tile(type: String, body: JsonObject, req: Request): JsonObject? {
        val t = Tile(type, body)
        when (type) {
            "userTypeTile" -> {
                val id = body.h("User").firstOrNull() ?: userId(req)
                val userType = user.obj("userTypesById").s(id) ?: user.s("userType") ?: "Multi-Service-Customer"
                t.dim("USER", listOf("User"), listOf(listOf(id)))
                // The parser reads every user attribute from the measure keyed "".
                t.strings("", listOf(userType), name = "userType")
            }
            "serviceBundleTile" -> {
                val (site, subs) = siteAndSubscriptions(body)
                val list = subs.ifEmpty { site?.arr("subscriptions")?.map { it.jo } ?: emptyList() }
                val bs = list.mapNotNull { bundle(it.s("bundle")) }.distinct()
                t.dim("SERVBUNDLE", listOf("ServiceBundle"), bs.map { listOf(it.s("id")) })
                t.strings("", bs.map { it.s("name") }, name = "ServiceBundleName")
                t.strings("SERVBUNDLE#ServiceBundleName", bs.map { it.s("name") })
            }
            "contractTile" -> {
                val (site, subs) = siteAndSubscriptions(body)
                val sub = subs.firstOrNull() ?: site?.arr("subscriptions")?.firstOrNull()?.jo
                t.dim("CONTRACTDET", listOf("Contract"), listOfNotNull(sub?.let { listOf(it.s("subscriptionId")) }))
                t.strings("", listOf(site?.s("name")), name = "SiteName")
            }
            "summaryTile" -> summaryTile(t, body)
            "sitesDetList" -> siteListTile(t, body)
            "SBAssetCategoryTile" -> {
                val (_, subs) = siteAndSubscriptions(body)
                val cats = subs.mapNotNull { bundle(it.s("bundle")) }.flatMap { it.arr("categories").map { c -> c.jo } }
                t.dim("SBASTCAT", listOf("ServiceBundle"), subs.map { listOf(it.s("bundle")) })
                t.strings("SBASTCAT#AssetCat", listOf(cats.joinToString("!") { it.s("id") ?: "" }))
                t.strings("SBASTCAT#AssetCatName", listOf(cats.joinToString("#") { it.s("name") ?: "" }))
            }
            "assetAggrCard" -> {
                val (site, subs) = siteAndSubscriptions(body)
                val cats = body.h("AssetCategory")
                val list = cats.map { c -> siteAssets(site, subs).filter { it.s("category") == c } }
                t.dim("AGGCHRASSETKPI", listOf("AssetCategory"), cats.map { listOf(it) })
                t.values("AGGCHRASSETKPI#Totals", list.map { it.size.toDouble() })
                t.values("AGGCHRASSETKPI#ImpOpps", list.map { l -> l.sumOf { openInsights(it).size }.toDouble() })
            }
            "assetCatgChartTile" -> {
                val (site, subs) = siteAndSubscriptions(body)
                val rows = mutableListOf<List<String?>>()
                val counts = mutableListOf<Map<String, Int>>()
                for (c in body.h("AssetCategory")) {
                    val list = siteAssets(site, subs).filter { it.s("category") == c }
                    rows += listOf(c, "ASSET"); counts += countStates(list.map { miState(it, defaultMi(c)) })
                    if (category(c)?.b("inventory") == true) {
                        rows += listOf(c, "INVENTORY"); counts += countStates(list.map { inventoryState(it) })
                    }
                }
                t.dim("AGGCHRASSETCHARTKPI", listOf("AssetCategory", "Panel"), rows)
                for ((k, s) in listOf("Good" to "Good", "Avg" to "Avg", "Bavg" to "Bavg", "Others" to "Others"))
                    t.values("AGGCHRASSETCHARTKPI#Totals_$k", counts.map { (it[s] ?: 0).toDouble() })
            }
            "assetTile" -> assetTile(t, body)
            "assetDDMastrIndTile" -> {
                val a = asset(body.h("AssetUuid").firstOrNull())
                val list = a?.obj("mi")?.keys?.mapNotNull { mi(it) } ?: emptyList()
                t.dim("CHASSETDDMILIST", listOf("masterIndicatorCode"), list.map { listOf(it.s("id")) })
                t.strings("CHASSETDDMILIST#masterIndicatorName", list.map { it.s("name") })
                t.strings("CHASSETDDMILIST#computeNameSpace", list.map { it.s("ns") })
                t.strings("CHASSETDDMILIST#masterIndicatorState", list.map { a!!.obj("mi").obj(it.s("id")!!).s("state") })
                t.strings("CHASSETDDMILIST#masterIndicatorAge", list.map { (a!!.obj("mi").obj(it.s("id")!!).i("age") ?: 0).toString() }, uom = "Days")
            }
            "assetDDTile" -> {
                val a = asset(body.h("AssetUuid").firstOrNull())
                val m = mi(body.h("MasterIndicator").firstOrNull())
                if (a != null && m != null) {
                    val lines = m.arr("ppns").map { it.jo }.filter { a.obj("series")[it.s("ppn")] is JsonArray }
                    val n = lines.maxOfOrNull { a.obj("series").arr(it.s("ppn")!!).size } ?: 0
                    t.dim("CHRASSETDETKPI", listOf("date"), (n - 1 downTo 0).map { listOf(LocalDate.now().minusDays(it.toLong()).toString()) })
                    val bands = m.obj("bands")
                    t.values("CHRASSETDETKPI#Good", List(n) { bands.d("good") }, name = "Good")
                    t.values("CHRASSETDETKPI#Avg", List(n) { bands.d("avg") }, name = "Average")
                    t.values("CHRASSETDETKPI#Bavg", List(n) { bands.d("bavg") }, name = "Below average")
                    for (l in lines) t.values("CHRASSETDETKPI#${l.s("ppn")}", a.obj("series").arr(l.s("ppn")!!).map { it.jo_d }, l.s("uom"), l.s("name"))
                } else t.dim("CHRASSETDETKPI", listOf("date"), emptyList())
            }
            "assetDDPITile" -> {
                val a = asset(body.h("AssetUuid").firstOrNull())
                val miId = body.h("MasterIndicator").firstOrNull()
                val list = pis.filter { it.s("mi") == miId && a?.obj("pis")?.get(it.s("id")) is JsonObject }
                val v = list.map { a!!.obj("pis").obj(it.s("id")!!) }
                t.dim("CHASSETDDPIND", listOf("ProactiveIndicator", "MasterIndicator"), list.map { listOf(it.s("id"), miId) })
                t.strings("CHASSETDDPIND#Uom", list.map { it.s("uom") })
                t.strings("CHASSETDDPIND#piPPN", list.map { it.s("ppn") })
                t.strings("CHASSETDDPIND#piState", v.map { it.s("state") })
                t.values("CHASSETDDPIND#piAge", v.map { (it.i("age") ?: 0).toDouble() }, uom = "Days")
                t.values("CHASSETDDPIND#piTemp", v.map { it.d("temp") }, uom = list.firstOrNull()?.s("uom"))
            }
            "assetDDHisNgs" -> {
                val a = asset(body.h("AssetUuid").firstOrNull())
                val params = historyParams(a)
                t.dim("ASTNGLST", listOf("NameGroupId"), params.map { listOf(it.second.i("id").toString()) })
                t.strings("ASTNGLST#nameGroup", params.map { "${it.first.s("group")}!${it.second.s("name")}" })
                t.strings("ASTNGLST#nameGroupId", params.map { it.second.i("id").toString() })
            }
            "assetDDHisNgDetail" -> {
                val a = asset(body.h("AssetUuid").firstOrNull())
                val id = body.h("NameGroupId").firstOrNull()
                val param = historyParams(a).map { it.second }.firstOrNull { it.i("id").toString() == id }
                val series = param?.let { a?.obj("series")?.get(it.s("ppn")) as? JsonArray }
                val hours = body.h("AggrType").firstOrNull() == "Hours"
                val n = series?.size ?: 0
                val labels = (n - 1 downTo 0).map {
                    if (hours) LocalDateTime.now().minusHours(it.toLong()).format(HOUR) else LocalDate.now().minusDays(it.toLong()).format(DAY_COMPACT)
                }
                t.dim("ASTDDHIST", listOf("date"), labels.map { listOf(it) })
                if (param != null && series != null) {
                    val ppn = param.s("ppn")!!
                    val uom = mis.flatMap { it.arr("ppns").map { p -> p.jo } }.firstOrNull { it.s("ppn") == ppn }?.s("uom")
                    t.measures["ASTDDHIST#$ppn"] = obj { put("displayName", param.s("name")); put("measureID", ppn); put("values", JsonArray(series.map { JsonPrimitive(it.jo_d) })); put("uom", uom) }
                }
            }
            else -> return null
        }
        return t.json()
    }

    private fun summaryTile(t: Tile, body: JsonObject) {
        val visible = visibleSites(body.h("Groups"))
        val rows = mutableListOf<List<String?>>()
        val totals = mutableListOf<Double>(); val good = mutableListOf<Double>(); val avg = mutableListOf<Double>()
        val bavg = mutableListOf<Double>(); val others = mutableListOf<Double>(); val opps = mutableListOf<Double>()
        for (b in bundles) {
            val bSites = visible.filter { s -> s.arr("subscriptions").any { it.jo.s("bundle") == b.s("id") } }
            if (bSites.isEmpty()) continue
            for (c in b.arr("categories").map { it.jo }) {
                val list = assets.filter { a -> a.s("category") == c.s("id") && bSites.any { it.s("uuid") == a.s("site") } }
                fun row(panel: String, states: List<String>) {
                    rows += listOf(c.s("id"), c.s("name"), b.s("id"), b.s("name"), panel)
                    val n = countStates(states)
                    totals += list.size.toDouble(); good += (n["Good"] ?: 0).toDouble(); avg += (n["Avg"] ?: 0).toDouble()
                    bavg += (n["Bavg"] ?: 0).toDouble(); others += (n["Others"] ?: 0).toDouble()
                    opps += list.sumOf { openInsights(it).size }.toDouble()
                }
                row("ASSET", list.map { miState(it, c.s("defaultMi")) })
                if (c.b("inventory") == true) row("INVENTORY", list.map { inventoryState(it) })
            }
        }
        t.dim("SUMMARYKPI", listOf("AssetCategory", "AssetCategoryName", "ServiceBundle", "ServiceBundleName", "Panel"), rows)
        t.values("SUMMARYKPI#Totals", totals); t.values("SUMMARYKPI#Totals_Good", good); t.values("SUMMARYKPI#Totals_Avg", avg)
        t.values("SUMMARYKPI#Totals_Bavg", bavg); t.values("SUMMARYKPI#Totals_Others", others); t.values("SUMMARYKPI#ImpOpps", opps)
    }

    private fun siteListTile(t: Tile, body: JsonObject) {
        val b = bundle(body.h("ServiceBundle").firstOrNull())
        val rows = mutableListOf<List<String?>>()
        val counts = mutableListOf<Double>()
        if (b != null) for (s in visibleSites(body.h("Groups"))) {
            val sub = s.arr("subscriptions").map { it.jo }.firstOrNull { it.s("bundle") == b.s("id") } ?: continue
            for (c in b.arr("categories").map { it.jo }) {
                val list = assets.filter { it.s("site") == s.s("uuid") && it.s("category") == c.s("id") }
                for (m in mis.filter { it.s("category") == c.s("id") }) {
                    val states = list.groupingBy { miState(it, m.s("id")) }.eachCount()
                    for ((state, n) in states.ifEmpty { mapOf("NullN" to 0) }) {
                        rows += listOf(s.s("org"), org(s.s("org")), sub.s("subscriptionId"), sub.s("subscriptionCode"), s.s("id"), s.s("name"),
                            "${sub.s("subscriptionStartDate")}^${sub.s("subscriptionEndDate")}", "${m.s("id")}^${m.s("name")}", state,
                            "${c.s("id")}^${c.s("name")}", s.s("uuid"))
                        counts += n.toDouble()
                    }
                }
            }
        }
        t.dim("STLSTDET", listOf("Organization", "OrgName", "Contract", "ContractCode", "Location", "SiteName", "Period", "MasterInd", "Classification", "AssetCat", "SiteUUID"), rows)
        t.values("STLSTDET#kpi", counts)
    }

    private fun assetTile(t: Tile, body: JsonObject) {
        val (site, subs) = siteAndSubscriptions(body)
        val cat = body.h("AssetCategory").firstOrNull()
        val miId = body.h("MasterIndicator").firstOrNull()?.takeIf { it != "All" }
        val states = body.h("MiStates").filter { it != "All" }
        val list = siteAssets(site, subs).filter { a ->
            a.s("category") == cat && (miId == null || states.isEmpty() || miState(a, miId) in states)
        }
        val catMis = mis.filter { it.s("category") == cat }
        val pos2 = catMis.getOrNull(0)?.s("id"); val pos4 = catMis.getOrNull(1)?.s("id") ?: pos2
        t.dim("CHRASSETKPI", listOf("Asset", "AssetName", "AssetCategory", "AssetUuid"), list.map { listOf(it.s("id"), it.s("name"), it.s("category"), it.s("uuid")) })
        t.values("CHRASSETKPI#Load", list.map { it.d("load") }, "PERCENTAGE", "Load") // the unit type the app maps to the user's unit set
        t.values("CHRASSETKPI#Uptime", list.map { it.d("uptime") }, "%", "Uptime")
        t.values("CHRASSETKPI#RunningSince", list.map { it.d("runningSince") }, "Days", "Running since")
        t.strings("CHRASSETKPI#TSS", list.map { it.s("tss") })
        t.strings("CHRASSETKPI#Pos2Mi", list.map { pos2 })
        t.strings("CHRASSETKPI#Pos2State", list.map { miState(it, pos2) })
        t.strings("CHRASSETKPI#Pos4Mi", list.map { pos4 })
        t.strings("CHRASSETKPI#Pos4State", list.map { miState(it, pos4) })
        t.strings("CHRASSETKPI#UptimeStateMi", list.map { pos2 })
        t.strings("CHRASSETKPI#UptimeState", list.map { miState(it, pos2) })
        t.strings("CHRASSETKPI#FilteredMiState", list.map { miState(it, miId ?: pos2) })
    }

    // ---- templates ---------------------------------------------------------------------------
    private fun template(name: String, q: Map<String, String>): JsonArray? = when (name) {
        "LandingPage" -> buildJsonArray {
            val bs = q["bundleCode"]?.takeIf { it.isNotEmpty() }?.let { code -> bundles.filter { it.s("id") == code } } ?: bundles
            for (b in bs) b.arr("categories").map { it.jo }.forEachIndexed { ci, c ->
                fun row(level: String, pos: Int, parameter: String?, pre: String, post: String?, panel: String, group: String? = null, action: String? = null) = add(obj {
                    put("asset_count", level == "ASSETCATEGORY_LVL"); put("compNs", "dscommon"); put("configUser", "local")
                    put("digSvcBunAstCtgy", c.s("id")); put("digiSrvcBunCode", b.s("id")); put("digiSvcKPILvl", level)
                    put("indOutValGrp", group); put("pageFilter", false); put("parameter", parameter); put("parameterAggrRef", parameter)
                    put("parameterPostTxt", post); put("parameterPreTxt", pre); put("position", pos); put("positionAstCat", ci + 1)
                    put("postTag", null as String?); put("timeSenseAction", action); put("panel", panel)
                })
                val dm = c.s("defaultMi"); val catMis = mis.filter { it.s("category") == c.s("id") }
                // Position 1 first: the site list takes the category's first row as its default indicator.
                row("ASSETCATEGORY_LVL", 1, dm, mi(dm)?.s("name") ?: "Indicator", null, "ASSET")
                row("ASSETCATEGORY_LVL", 2, dm, "Health", null, "ASSET")
                row("ASSETCATEGORY_LVL", 3, "Totals", "Total assets", null, "ASSET")
                row("ASSETCATEGORY_LVL", 4, "ImpOpps", "Improvement opportunities", null, "ASSET")
                if (c.b("inventory") == true) row("ASSETCATEGORY_LVL", 5, "Inventory", "Software inventory", null, "INVENTORY")
                row("ASSET_LVL", 2, catMis.getOrNull(0)?.s("id"), catMis.getOrNull(0)?.s("name") ?: "Status", null, "ASSET", action = "State")
                row("ASSET_LVL", 3, "Uptime", "Uptime ", "%", "ASSET", group = "PPNVal")
                row("ASSET_LVL", 4, (catMis.getOrNull(1) ?: catMis.getOrNull(0))?.s("id"), "Running since ", " Days", "ASSET", action = "Age")
            }
        }
        "Indicators" -> buildJsonArray {
            mis.forEachIndexed { i, m ->
                m.arr("ppns").forEachIndexed { j, p ->
                    add(obj { put("compnsCodeMi", m.s("ns")); put("compnsCodePPN", m.s("ns")); put("mi", m.s("id")); put("posMI", i + 1); put("posPPN", j + 2); put("ppn", p.jo.s("ppn")) })
                }
            }
        }
        "piCards" -> JsonArray(pis.map { p ->
            obj { put("compnsCodeMi", "dscommon"); put("compnsCodePPN", "dscommon"); put("compnsCodePi", "dscommon"); put("mi", p.s("mi")); put("pi", p.s("id")); put("posPI", p.i("pos") ?: 1); put("ppn", p.s("ppn")) }
        })
        "HistryDay", "HistryHour" -> buildJsonArray {
            for ((_, groups) in data.obj("historyGroups")) for (g in groups.jo_arr.map { it.jo }) for (p in g.arr("params").map { it.jo }) add(obj {
                put("compnsCodePPN", "dscommon"); put("grpToParent", false); put("ngsngId", p.i("id")); put("nameGrp", g.s("group"))
                put("ngDispOrder", g.i("order")); put("pageFilter", false); put("posPPN", p.i("order")); put("ppn", p.s("ppn"))
                put("subNamGrp", p.s("name")); put("subNgDispOrder", p.i("order"))
            })
        }
        else -> null
    }

    // ---- sites -------------------------------------------------------------------------------
    private fun siteSearch(q: Map<String, String>): JsonObject {
        val groups = q["groups"]?.split(",")?.map { it.trim() } ?: emptyList()
        val withSubs = q["includeSubscription"] == "true"
        val keys = listOf("uuid", "siteCode", "siteName", "zipcode", "city", "state", "country", "org")
        val key = keys.firstOrNull { q.containsKey(it) }
        val value = key?.let { q[it] }?.trim()?.lowercase() ?: ""
        val found = visibleSites(groups).filter { s ->
            when (key) {
                null -> true
                "uuid" -> s.s("uuid")?.lowercase() == value
                "org" -> s.s("org")?.lowercase() == value || org(s.s("org"))?.lowercase()?.contains(value) == true
                else -> (s.s(mapOf("siteCode" to "code", "siteName" to "name", "zipcode" to "zipCode")[key] ?: key) ?: "").lowercase().contains(value)
            }
        }
        return obj {
            putJsonArray("sites") {
                for (s in found) add(obj {
                    put("city", s.s("city")); put("id", s.s("uuid")); put("org", s.s("org")); put("siteCode", s.s("code")); put("siteName", s.s("name"))
                    put("state", s.s("state"))
                    put("subscriptions", if (!withSubs) JsonArray(emptyList()) else JsonArray(s.arr("subscriptions").map { it.jo.pick("autoRenew", "subscriptionCode", "subscriptionEndDate", "subscriptionId", "subscriptionStartDate", "subscriptionType") }))
                    put("timeZone", s.s("timeZone")); put("zipCode", s.s("zipCode"))
                })
            }
        }
    }

    private fun lastProcessed(uuids: String): JsonObject = obj {
        putJsonArray("sites") {
            for (u in uuids.split(",").map { it.trim() }) {
                val s = sites.firstOrNull { it.s("uuid") == u || it.s("id") == u } ?: continue
                add(obj {
                    put("uuid", s.s("uuid"))
                    put("lastProcessedTime", System.currentTimeMillis() / HOUR_MS * HOUR_MS - (s.l("lastProcessedHoursAgo") ?: 0L) * HOUR_MS)
                    put("tz", s.s("timeZone"))
                })
            }
        }
    }

    private fun contractMis(contract: String, bundleId: String, assetCat: String?): JsonArray {
        val site = sites.firstOrNull { s -> s.arr("subscriptions").any { it.jo.s("subscriptionId") == contract || it.jo.s("subscriptionCode") == contract } }
        val b = bundle(bundleId) ?: return JsonArray(emptyList())
        if (site == null) return JsonArray(emptyList())
        val cats = b.arr("categories").map { it.jo.s("id") }.filter { assetCat.isNullOrEmpty() || it == assetCat }
        return buildJsonArray {
            add(obj {
                put("compns", "dscommon")
                put("details", JsonArray(mis.filter { it.s("category") in cats }.map { m -> obj { put("id", m.s("id")); put("dispName", m.s("name")); put("compns", m.s("ns")) } }))
                put("sb", bundleId)
            })
        }
    }

    private fun inventoryReport(body: JsonElement): JsonArray = buildJsonArray {
        for (q in (body as? JsonArray ?: JsonArray(listOf(body))).map { it.jo }) {
            val s = sites.firstOrNull { it.s("id") == q.s("siteId") || it.s("uuid") == q.s("siteId") } ?: continue
            add(obj {
                putJsonObject("site") { put("orgId", s.s("org")); put("orgName", org(s.s("org"))); put("siteId", s.s("id")); put("siteName", s.s("name")) }
                putJsonArray("assetCategories") {
                    for (aq in q.arr("assetQueryDetails").map { it.jo }) {
                        val c = category(aq.s("assetClassCode")) ?: continue
                        val wanted = aq.arr("status").mapNotNull { normState(it.jo_s) }.toSet()
                        val list = assets.filter { it.s("site") == s.s("uuid") && it.s("category") == c.s("id") && it["inventory"] is JsonObject }
                        add(obj {
                            put("assetCategoryName", c.s("name")); put("assetCategory", c.s("id")); put("assetCount", list.size)
                            putJsonArray("reportData") {
                                for (state in listOf("bavg", "avg", "good", "na").filter { wanted.isEmpty() || it in wanted }) {
                                    val inState = list.filter { it.obj("inventory").s("state") == state }
                                    add(obj {
                                        put("state", state); put("totalAssets", inState.size)
                                        put("headers", JsonArray(listOf("Asset", "Serial number", "Software", "Current version", "Latest version").map { JsonPrimitive(it) }))
                                        put("rows", JsonArray(inState.map { a ->
                                            val inv = a.obj("inventory")
                                            JsonArray(listOf(a.s("name"), a.s("serial"), inv.s("software"), inv.s("current"), inv.s("latest")).map { JsonPrimitive(it ?: "") })
                                        }))
                                    })
                                }
                            }
                        })
                    }
                }
            })
        }
    }

    /** Deep link: the assets with this unit id (or uuid) at sites holding the subscription code. */
    private fun assetsByUnit(unit: String, subscriptionCode: String?): JsonArray = JsonArray(
        assets.filter { a ->
            (a.s("id") == unit || a.s("uuid") == unit) && (subscriptionCode.isNullOrEmpty() ||
                site(a.s("site"))?.arr("subscriptions")?.any { it.jo.s("subscriptionCode") == subscriptionCode } == true)
        }.map { a -> assetPai(a, emptyList()) }
    )

    private fun liveConnectPage(p: List<String>, q: Map<String, String>): String {
        val lc = data.obj("liveConnect")
        if (p.isEmpty()) {
            return page(lc.s("title") ?: "Live Connect", "<p>${esc(lc.s("intro") ?: "")}</p><ul>" +
                sites.joinToString("") { "<li>${esc(it.s("name") ?: "")} (${esc(it.s("code") ?: "")})</li>" } + "</ul>")
        }
        val s = site(p[0]) ?: sites.firstOrNull { it.s("id") == p[0] } ?: return page("Live Connect", "<p>Unknown site ${esc(p[0])}</p>")
        val cls = q["assetClassCode"]?.takeIf { it.isNotEmpty() && it != "all" }
        val list = assets.filter { it.s("site") == s.s("uuid") && (cls == null || it.s("category") == cls) }
        val title = "${lc.s("title") ?: "Live Connect"}: ${s.s("name")}"
        // The app's WebView offers JSBridge (setTitle, getToken, exitLiveConnect) to the page.
        return page(title,
            "<p>Contract ${esc(p.getOrNull(1) ?: "")}, ${list.size} assets</p><table>" +
                list.joinToString("") { a -> "<tr><td>${esc(a.s("name") ?: "")}</td><td>load ${a.d("load")} %</td><td>uptime ${a.d("uptime")} %</td></tr>" } + "</table>" +
                "<button onclick=\"window.JSBridge &amp;&amp; JSBridge.exitLiveConnect()\">Close</button>" +
                "<script>if (window.JSBridge) JSBridge.setTitle(${quote(title).replace("<", "\\u003c")});</script>")
    }

    // ---- PAI ---------------------------------------------------------------------------------
    private fun paiMetadata(p: List<String>, q: Map<String, String>): Response {
        val cats = data.arr("recommendationCategories").map { it.jo }
        val assetCat = q["assetCategoryCode"]?.takeIf { it.isNotEmpty() }
        fun inCat(c: JsonObject) = assetCat == null || c.arr("assetCategories").any { it.jo_s == assetCat }
        return when {
            p == listOf("insights", "categories", "priorities") -> ok(JsonArray(data.arr("priorities").map { it.jo.pick("id", "displayName", "priority") }))
            p == listOf("feedback", "sources") -> ok(JsonArray(data.arr("feedbackSources").map { it.jo.pick("id", "dn") }))
            p == listOf("feedback", "workstatus") -> ok(JsonArray(data.arr("workStatuses").map { it.jo.pick("id", "dn") }))
            p == listOf("recommendation", "categories") -> ok(JsonArray(cats.filter { inCat(it) }.map { c -> obj { put("recommCategoryCode", c.s("code")); put("recommCategoryDisplay", c.s("display")) } }))
            p.size == 3 && p[0] == "recommendation" && p[1] == "categories" -> {
                val c = cats.firstOrNull { it.s("code") == p[2] && inCat(it) } ?: return notFound("no recommendation category ${p[2]}")
                ok(obj { put("recommCodes", JsonArray(c.arr("codes").map { it.jo.pick("recommCode", "recommDesc") })); put("recommCategoryCode", c.s("code")); put("recommCategoryDisplay", c.s("display")) })
            }
            else -> notFound("no PAI metadata /${p.joinToString("/")}")
        }
    }

    private fun pai(req: Request, siteUuid: String, rest: List<String>): Response {
        val s = site(siteUuid) ?: return notFound("no site $siteUuid")
        val siteAssets = assets.filter { it.s("site") == s.s("uuid") }
        val contractCode = req.query["contractCode"] ?: s.arr("subscriptions").firstOrNull()?.jo?.s("subscriptionCode") ?: ""
        if (rest.isEmpty()) return ok(obj {
            put("siteId", s.s("uuid")); put("siteLastProcesedTs", lastProcessedDate(s)); put("contractCode", contractCode)
            put("assets", JsonArray(siteAssets.filter { it.arr("insights").isNotEmpty() }.map { assetPai(it, it.arr("insights").map { i -> insight(s, it, i.jo, false) }) }))
        })
        val a = siteAssets.firstOrNull { it.s("uuid") == rest[0] || it.s("id") == rest[0] } ?: return notFound("no asset ${rest[0]} at site $siteUuid")
        val r = rest.drop(1)
        return when {
            r.isEmpty() && req.method == "GET" -> ok(assetPai(a, a.arr("insights").map { insight(s, a, it.jo, false) }))
            r == listOf("history") -> {
                val days = req.query["days"]?.toLongOrNull() ?: 60L
                val family = req.query["insightSubFamily"]
                val list = a.arr("insights").map { it.jo }.filter { i ->
                    (i.l("changeDaysAgo") ?: 0L) <= days && (family == null || i.obj("insightSubFamily").s("id") == family)
                }
                ok(assetPai(a, list.map { insight(s, a, it, true) }))
            }
            r.size == 3 && r[0] == "pai" && r[2] == "wip" -> {
                val body = parse(req.body).jo
                workInProgress[r[1]] = body.b("workInProgress") ?: false
                ok(obj { put("id", r[1]); put("workInProgress", workInProgress[r[1]]) })
            }
            r.size == 3 && r[1] == "recomms" && r[2] == "feedback" -> {
                val body = parse(req.body).jo
                recommendationFeedback[body.s("recomId") ?: ""] = body.s("feedback") ?: ""
                ok(body.pick("insightFamily", "insightSubFamily", "recomId", "feedback"))
            }
            r.size >= 2 && r[1] == "feedback" -> feedbackCall(req, key(s.s("uuid"), a.s("uuid"), r[0]), r.drop(2))
            else -> notFound("no PAI route /${rest.joinToString("/")}")
        }
    }

    private fun assetPai(a: JsonObject, insights: List<JsonObject>): JsonObject {
        val s = site(a.s("site"))
        val c = category(a.s("category"))
        return obj {
            put("assetId", a.s("uuid")); put("siteId", a.s("site")); put("siteLastProcesedTs", s?.let { lastProcessedDate(it) })
            put("contractCode", s?.arr("subscriptions")?.firstOrNull()?.jo?.s("subscriptionCode"))
            put("serialNum", a.s("serial")); put("desc", a.s("desc")); put("pai", JsonArray(insights))
            put("actionCount", insights.count { i -> i.obj("urgency").s("id") !in CLOSED })
            put("system", a.s("system")); put("asset", a.s("name"))
            putJsonObject("assetCategory") { put("code", c?.s("id") ?: a.s("category")); put("dn", c?.s("name") ?: ""); put("position", categoryPosition(a.s("category"))) }
        }
    }

    private fun insight(s: JsonObject, a: JsonObject, i: JsonObject, withFeedback: Boolean): JsonObject {
        val id = i.s("id") ?: ""
        return obj {
            put("id", id)
            for (k in listOf("insightFamily", "insightSubFamily", "insightCategory", "urgency", "processTags", "miList")) put(k, i[k] ?: JsonNull)
            put("changeDate", LocalDate.now().minusDays(i.l("changeDaysAgo") ?: 0L).toString())
            put("createDate", LocalDate.now().minusDays(i.l("createDaysAgo") ?: 0L).toString())
            put("workInProgress", workInProgress[id] ?: i.b("workInProgress") ?: false)
            put("recommendations", JsonArray(i.arr("recommendations").map { r ->
                val rid = r.jo.s("recommId")
                if (rid != null && recommendationFeedback.containsKey(rid)) JsonObject(r.jo + ("feedback" to JsonPrimitive(recommendationFeedback[rid]))) else r.jo
            }))
            put("piList", i["piList"] ?: JsonArray(emptyList()))
            if (withFeedback) put("feedbacks", JsonArray(listOfNotNull(feedback[key(s.s("uuid"), a.s("uuid"), id)]?.let { f ->
                obj { put("feedback", feedbackJson(f)); put("date", f.date) }
            })))
        }
    }

    private fun feedbackJson(f: Feedback): JsonObject = obj {
        put("fbSrc", JsonArray(f.fbSrc)); put("workSts", JsonArray(f.workSts)); put("userRecomms", JsonArray(f.userRecomms))
        put("userComments", JsonArray(f.userComments)); put("noIssueExists", f.noIssueExists)
    }

    private fun feedbackCall(req: Request, key: String, r: List<String>): Response {
        val m = req.method
        val f = feedback[key]
        fun list(fb: Feedback, name: String) = when (name) {
            "comments" -> fb.userComments; "source" -> fb.fbSrc; "workstatus" -> fb.workSts; "recommendations" -> fb.userRecomms; else -> null
        }
        return when {
            r.isEmpty() && m == "GET" -> f?.let { ok(feedbackJson(it)) } ?: Response(204, "")
            r.isEmpty() && m == "POST" -> {
                val body = parse(req.body).jo
                val fb = Feedback(noIssueExists = body.b("noIssueExists") ?: false)
                for (name in listOf("fbSrc" to "source", "workSts" to "workstatus", "userRecomms" to "recommendations", "userComments" to "comments"))
                    body.arr(name.first).map { it.jo }.filter { it.b("deleted") != true }.forEach { list(fb, name.second)!! += withId(it) }
                feedback[key] = fb
                ok(feedbackJson(fb))
            }
            r.isEmpty() && m == "PATCH" -> {
                val fb = f ?: Feedback().also { feedback[key] = it }
                fb.noIssueExists = parse(req.body).jo.b("noIssueExists") ?: fb.noIssueExists
                fb.date = LocalDate.now().toString()
                ok(feedbackJson(fb))
            }
            r.size == 1 && m == "PATCH" -> {
                val fb = f ?: Feedback().also { feedback[key] = it }
                val target = list(fb, r[0]) ?: return notFound("no feedback list ${r[0]}")
                val items = parse(req.body) as? JsonArray ?: return bad("expected an array")
                for (item in items.map { it.jo }) {
                    val id = item.l("id")
                    if (item.b("deleted") == true) target.removeAll { it.l("id") == id } else if (id != null && id != 0L && target.any { it.l("id") == id }) {
                        target.replaceAll { if (it.l("id") == id) JsonObject(item + ("id" to JsonPrimitive(id)) + ("deleted" to JsonPrimitive(false))) else it }
                    } else target += withId(item)
                }
                fb.date = LocalDate.now().toString()
                ok(JsonArray(target))
            }
            r.size == 2 && m == "DELETE" -> {
                val target = f?.let { list(it, r[0]) } ?: return notFound("no feedback")
                val id = r[1].toLongOrNull()
                if (!target.removeAll { it.l("id") == id }) return notFound("no ${r[0]} item ${r[1]}")
                ok(obj { put("deleted", r[1]) })
            }
            else -> notFound("no feedback route ${req.method} /${r.joinToString("/")}")
        }
    }

    private fun withId(item: JsonObject): JsonObject =
        JsonObject(item.filterKeys { it != "id" && it != "deleted" } + ("deleted" to JsonPrimitive(false)) + ("id" to JsonPrimitive(ids.incrementAndGet())))

    // ---- lookups -----------------------------------------------------------------------------
    private fun site(uuid: String?) = sites.firstOrNull { it.s("uuid") == uuid }
    private fun asset(uuid: String?) = assets.firstOrNull { it.s("uuid") == uuid || it.s("id") == uuid }
    private fun bundle(id: String?) = bundles.firstOrNull { it.s("id") == id }
    private fun mi(id: String?) = mis.firstOrNull { it.s("id") == id }
    private fun org(id: String?) = orgs.firstOrNull { it.s("id") == id }?.s("name")
    private fun category(id: String?) = bundles.flatMap { it.arr("categories").map { c -> c.jo } }.firstOrNull { it.s("id") == id }
    private fun defaultMi(cat: String?) = category(cat)?.s("defaultMi")
    private fun categoryPosition(cat: String?) = bundles.flatMap { it.arr("categories").map { c -> c.jo.s("id") } }.indexOf(cat) + 1
    private fun key(site: String?, asset: String?, pai: String?) = "$site|$asset|$pai"

    /** Sites a group list may see: all when no group is given, else those sharing a group. */
    private fun visibleSites(groups: List<String>): List<JsonObject> {
        val g = groups.filter { it.isNotBlank() }
        return if (g.isEmpty()) sites else sites.filter { s -> s.arr("groups").any { it.jo_s in g } }
    }

    /**
     * The site a site-level tile request is about (Location, AssetUuid or Contract hierarchy) and
     * its subscriptions that match the request's Contract / ServiceBundle; a request naming no
     * known site (a single-site user) falls back to the data file's single site.
     */
    private fun siteAndSubscriptions(body: JsonObject): Pair<JsonObject?, List<JsonObject>> {
        val loc = body.h("Location"); val con = body.h("Contract"); val sb = body.h("ServiceBundle")
        val byAsset = body.h("AssetUuid").firstOrNull()?.let { asset(it) }?.let { site(it.s("site")) }
        val site = byAsset ?: sites.firstOrNull { s -> loc.any { it == s.s("id") || it == s.s("uuid") || it == s.s("code") } }
            ?: sites.firstOrNull { s -> s.arr("subscriptions").any { sub -> con.any { it == sub.jo.s("subscriptionId") || it == sub.jo.s("subscriptionCode") } } }
            ?: site(user.s("singleSite"))
        val subs = site?.arr("subscriptions")?.map { it.jo } ?: emptyList()
        val bySb = if (sb.isEmpty()) subs else subs.filter { it.s("bundle") in sb }
        val byCon = bySb.filter { sub -> con.any { it == sub.s("subscriptionId") || it == sub.s("subscriptionCode") } }
        return site to byCon.ifEmpty { bySb }
    }

    private fun siteAssets(site: JsonObject?, subs: List<JsonObject>): List<JsonObject> {
        val cats = subs.mapNotNull { bundle(it.s("bundle")) }.flatMap { it.arr("categories").map { c -> c.jo.s("id") } }.toSet()
        return assets.filter { it.s("site") == site?.s("uuid") && it.s("category") in cats }
    }

    private fun miState(a: JsonObject, miId: String?): String =
        miId?.let { (a.obj("mi")[it] as? JsonObject)?.s("state") } ?: "NullN"

    private fun inventoryState(a: JsonObject): String = when ((a["inventory"] as? JsonObject)?.s("state")) {
        "good" -> "Good"; "avg" -> "Avg"; "bavg" -> "Bavg"; else -> "Others"
    }

    private fun countStates(states: List<String>): Map<String, Int> =
        states.groupingBy { if (it == "Good" || it == "Avg" || it == "Bavg") it else "Others" }.eachCount()

    private fun openInsights(a: JsonObject) = a.arr("insights").map { it.jo }.filter {
        it.obj("insightSubFamily").s("id") == "EPI" && it.obj("urgency").s("id") !in CLOSED
    }

    private fun historyParams(a: JsonObject?): List<Pair<JsonObject, JsonObject>> {
        if (a == null) return emptyList()
        val groups = data.obj("historyGroups")[a.s("category")] as? JsonArray ?: return emptyList()
        return groups.map { it.jo }.flatMap { g -> g.arr("params").map { g to it.jo } }.filter { a.obj("series")[it.second.s("ppn")] is JsonArray }
    }

    private fun lastProcessedDate(s: JsonObject) =
        LocalDateTime.now().minusHours(s.l("lastProcessedHoursAgo") ?: 0L).withNano(0).toString()

    private fun normState(s: String?): String? = when (s?.trim()?.lowercase()) {
        "good" -> "good"; "avg", "average" -> "avg"; "bavg", "below average", "belowavg" -> "bavg"
        "na", "n/a", "not available", "notavailable" -> "na"; else -> null
    }

    // ---- responses and JSON helpers ------------------------------------------------------------
    private fun ok(json: JsonElement) = Response(200, json.toString())
    private fun text(s: String) = Response(200, s, "text/plain; charset=utf-8")
    private fun html(s: String) = Response(200, s, "text/html; charset=utf-8")
    private fun notFound(msg: String) = Response(404, "{\"message\":${quote(msg)}}")
    private fun bad(msg: String) = Response(400, "{\"message\":${quote(msg)}}")
    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>$body</body></html>"
    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun parse(s: String): JsonElement = if (s.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(s)

    companion object {
        const val DATA_PATH = "stubs/com/brivono/cortix/localserver/data.json"
        private val VERSION = Regex("v\\d+")
        private val CLOSED = setOf("NONE", "HOLD")
        private const val DAY = 24L * 60 * 60 * 1000
        private const val HOUR_MS = 60L * 60 * 1000
        private val HOUR = DateTimeFormatter.ofPattern("yyyyMMdd/HH")
        private val DAY_COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd")

        fun quote(s: String) = JsonPrimitive(s).toString()

        /** Reads the data file: the given file, -Dlocalserver.data, stubs/... under the working dir or a parent, or the class path. */
        fun loadData(file: File? = null): Pair<JsonObject, String> {
            val candidates = mutableListOf<File>()
            file?.let { candidates += it }
            System.getProperty("localserver.data")?.let { candidates += File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) { candidates += File(dir, DATA_PATH); dir = dir.parentFile }
            candidates.firstOrNull { it.isFile }?.let { return Json.parseToJsonElement(it.readText()).jo to it.path }
            val res = LocalBackend::class.java.getResourceAsStream("/com/brivono/cortix/localserver/data.json")
                ?: error("local server data file not found: set -Dlocalserver.data or run from the project dir ($DATA_PATH)")
            return Json.parseToJsonElement(res.bufferedReader().readText()).jo to "classpath:/com/brivono/cortix/localserver/data.json"
        }
    }
}

// ---- small JSON accessors (file-private) -------------------------------------------------------
private fun obj(block: JsonObjectBuilder.() -> Unit) = buildJsonObject(block)
private val JsonElement?.jo: JsonObject get() = this as? JsonObject ?: JsonObject(emptyMap())
private val JsonElement?.jo_arr: JsonArray get() = this as? JsonArray ?: JsonArray(emptyList())
private val JsonElement?.jo_s: String? get() = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
private val JsonElement?.jo_d: Double? get() = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.doubleOrNull
private fun JsonObject.s(k: String): String? = this[k].jo_s
private fun JsonObject.d(k: String): Double? = this[k].jo_d
private fun JsonObject.i(k: String): Int? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.intOrNull
private fun JsonObject.l(k: String): Long? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.longOrNull
private fun JsonObject.b(k: String): Boolean? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.booleanOrNull
private fun JsonObject.obj(k: String): JsonObject = this[k].jo
private fun JsonObject.arr(k: String): JsonArray = this[k].jo_arr
private fun JsonObject.pick(vararg keys: String) = JsonObject(keys.associateWith { this[it] ?: JsonNull })
private fun JsonObject.plus(k: String, v: JsonElement) = JsonObject(this + (k to v))
