/*
 * STAND-IN: a local replacement for the app's backend, which cannot be reached from here.
 *
 * LocalServer is a small HTTP server (com.sun.net.httpserver) on 127.0.0.1 that serves every
 * endpoint the app calls - user sync and preferences, languages, EULA consent and metadata, tiles
 * and templates, site search, last-processed dates, contracts, the inventory report, the
 * actionable-insight (PAI) list, detail, history, metadata and feedback, the asset-by-unit lookup
 * of the deep link, and the live-connect page. Every answer is computed from the request and the
 * data file stubs/com/brivono/cortix/localserver/data.json (see LocalBackend); feedback,
 * preferences, EULA consent and work-in-progress flags written by the app are kept in memory and
 * returned on the next read. A call without an Authorization header gets 401 (the EULA document
 * and the live-connect page, which a WebView loads, are open).
 *
 * Use: LocalServer().start() (port 0 = a free port) returns the base URL "http://127.0.0.1:PORT"
 * (no trailing slash); stop() ends it. main() runs it by itself:
 *   mvn -q -o compile exec:java -Dexec.mainClass=com.brivono.cortix.localserver.LocalServer -Dexec.args=8080
 * The data file is found through the system property localserver.data, else at
 * stubs/com/brivono/cortix/localserver/data.json under the working directory or one of its
 * parents, else as the class-path resource /com/brivono/cortix/localserver/data.json.
 */
package com.brivono.cortix.localserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

class LocalServer @JvmOverloads constructor(dataFile: File? = null) {

    /** The answers and the in-memory state; public so a caller can read what the app wrote. */
    val backend: LocalBackend = LocalBackend(LocalBackend.loadData(dataFile))

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** "http://127.0.0.1:PORT" once started, "" before. */
    var baseUrl: String = ""
        private set

    /** Starts on 127.0.0.1; port 0 takes a free port. Returns the base URL, no trailing slash. */
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return baseUrl }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { exchange -> handle(exchange) }
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "local-server").apply { isDaemon = true } }
        s.executor = pool
        s.start()
        server = s
        executor = pool
        baseUrl = "http://127.0.0.1:${s.address.port}"
        backend.baseUrl = baseUrl
        return baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        baseUrl = ""
    }

    private fun handle(exchange: HttpExchange) {
        val response = try {
            val rawPath = exchange.requestURI.rawPath ?: "/"
            val segments = rawPath.split("/").filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it.replace("+", "%2B"), StandardCharsets.UTF_8.name()) }
            val query = parseQuery(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes().toString(StandardCharsets.UTF_8)
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            backend.answer(LocalBackend.Request(exchange.requestMethod.uppercase(), segments, query, headers, body))
        } catch (e: Exception) {
            LocalBackend.Response(500, "{\"message\":${LocalBackend.quote(e.toString())}}")
        }
        val bytes = response.body.toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", response.contentType)
        if (response.status == 204 || bytes.isEmpty()) {
            exchange.sendResponseHeaders(response.status, -1)
        } else {
            exchange.sendResponseHeaders(response.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split("&").filter { it.isNotEmpty() }.associate { pair ->
            val i = pair.indexOf('=')
            val k = if (i < 0) pair else pair.substring(0, i)
            val v = if (i < 0) "" else pair.substring(i + 1)
            URLDecoder.decode(k, StandardCharsets.UTF_8.name()) to URLDecoder.decode(v, StandardCharsets.UTF_8.name())
        }
    }

    companion object {
        /** Runs the server by itself; args[0] is the port (default 8080, 0 = a free port). */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: 8080
            val local = LocalServer()
            val url = local.start(port)
            println("Local backend stand-in serving ${local.backend.dataSource} at $url (Authorization header required; Ctrl-C stops it)")
            val done = CountDownLatch(1)
            Runtime.getRuntime().addShutdownHook(Thread { local.stop(); done.countDown() })
            done.await()
        }
    }
}
