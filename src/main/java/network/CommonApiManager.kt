/*
 * Sends GET, POST, PATCH and DELETE requests with Ktor and reports each outcome to an
 * ApiResultCallback. Each method returns at once and does its work in a coroutine launched in
 * GlobalScope, which creates its own HttpClient, builds and executes one request, then calls back
 * on Dispatchers.Main. The client is closed in finally, so no client or other state is shared
 * between calls; only the companion's error code is common. Only status 200 counts as success, and
 * GET and POST also reject an empty body, while PATCH and DELETE do not.
 */
package network

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readText
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.networking.NetworkError

class CommonApiManager{
    /**
     * Headers from headerMap are appended as request headers and paramMap entries become URL query
     * parameters; either map may be null, which adds nothing.
     */
    fun getRequest(url: String, headerMap: Map<String, String>?, paramMap: Map<String, String>?, resultCallback: ApiResultCallback) {
        // The coroutine is not tied to the caller's lifecycle, so it keeps running and the
        // callback can still fire after the caller has gone away.
        GlobalScope.launch {
            // Nullable and declared outside try so finally closes the client only if HttpClient()
            // actually returned one.
            var client: HttpClient? = null
            try {
                client = HttpClient()
                val httpStatement = HttpStatement(
                    HttpRequestBuilder().apply {
                        // takeFrom parses the full string into the builder, so a query already
                        // present in url is kept and paramMap entries are added to it.
                        this.url.takeFrom(url)
                        method = HttpMethod.Get
                        headerMap?.forEach { entry ->
                            headers.append(entry.key, entry.value)
                        }

                        paramMap?.forEach { entry ->
                            parameter(entry.key, entry.value)
                        }

                    },
                    client
                )

                // Connection and protocol errors throw here and are reported by the catch block
                // rather than as a status code.
                val response = httpStatement.execute()
                // Compares raw numbers, so only exactly 200 succeeds; a 201 reaches onFailure with
                // code 201 and message "Created", and a 204 with code 204 and "No Content".
                if (response.status.value != HttpStatusCode.OK.value) {
                    // Switches to the main dispatcher so the callback always runs on the main
                    // thread, and suspends until it returns.
                    withContext(Dispatchers.Main) {
                        resultCallback.onFailure(
                            error = NetworkError(
                                code = response.status.value,
                                message = response.status.description
                            )
                        )
                    }
                } else {
                    // The body is read on the background dispatcher before switching, so the
                    // callback only gets a finished string.
                    val result = response.readText()
                    withContext(Dispatchers.Main) {
                        // A 200 with an empty body is turned into a failure carrying code 200 and
                        // description "OK".
                        if (result.isNotEmpty()) {
                            resultCallback.onSuccess(response = result)
                        } else {
                            resultCallback.onFailure(
                                error = NetworkError(
                                    code = response.status.value,
                                    message = response.status.description
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches any Exception, including one from readText or from a callback inside
                // withContext, so onFailure can run after onSuccess has thrown; the code is 4001
                // and a null message becomes "".
                withContext(Dispatchers.Main) {
                    resultCallback.onFailure(error = NetworkError(code = EXCEPTION_ERROR_CODE, message = e.message ?: ""))
                }
            } finally {
                // Runs after the callback has returned, because withContext waits for it.
                client?.close()
            }
        }
    }


    /**
     * Same flow as getRequest, with requestBody sent as JSON text.
     */
    fun postRequest(
        url: String,
        headerMap: Map<String, String>?,
        paramMap: Map<String, String>?,
        requestBody: String,
        resultCallback: ApiResultCallback
    ) {
        GlobalScope.launch {
            var client: HttpClient? = null
            try {
                client = HttpClient()
                val httpStatement = HttpStatement(
                    HttpRequestBuilder().apply {
                        this.url.takeFrom(url)
                        method = HttpMethod.Post
                        headerMap?.forEach { entry ->
                            headers.append(entry.key, entry.value)
                        }
                        // This goes after the caller's headers, and append adds values instead of
                        // replacing them, so a caller's own accept is sent alongside it. The
                        // content type goes with the body.
                        headers.append("accept", "application/json")

                        paramMap?.forEach { entry ->
                            parameter(entry.key, entry.value)
                        }
                        // TextContent carries the Content-Type application/json for the body, so
                        // it is not added as a header.
                        body = TextContent(requestBody, ContentType.Application.Json)

                    },
                    client
                )

                val response = httpStatement.execute()
                // Any status other than 200, such as 201 for a created resource, is reported
                // through onFailure.
                if (response.status.value != HttpStatusCode.OK.value) {
                    withContext(Dispatchers.Main) {
                        resultCallback.onFailure(
                            error = NetworkError(
                                code = response.status.value,
                                message = response.status.description
                            )
                        )
                    }
                } else {
                    val result = response.readText()
                    withContext(Dispatchers.Main) {
                        // As in getRequest, a 200 with an empty body is reported as a failure with
                        // code 200.
                        if (result.isNotEmpty()) {
                            resultCallback.onSuccess(response = result)
                        } else {
                            resultCallback.onFailure(
                                error = NetworkError(
                                    code = response.status.value,
                                    message = response.status.description
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    resultCallback.onFailure(error = NetworkError(code = EXCEPTION_ERROR_CODE, message = e.message ?: ""))
                }
            } finally {
                client?.close()
            }
        }
    }

    /**
     * Builds the request the same way as postRequest, headers, accept, query parameters and JSON
     * body, with method PATCH.
     */
    fun patchRequest(
        url: String,
        headerMap: Map<String, String>?,
        paramMap: Map<String, String>?,
        requestBody: String,
        resultCallback: ApiResultCallback
    ) {
        GlobalScope.launch {
            var client: HttpClient? = null
            try {
                client = HttpClient()
                val httpStatement = HttpStatement(
                    HttpRequestBuilder().apply {
                        this.url.takeFrom(url)
                        method = HttpMethod.Patch
                        headerMap?.forEach { entry ->
                            headers.append(entry.key, entry.value)
                        }
                        // Appended after the caller's headers, so a caller's accept value is sent
                        // alongside this one.
                        headers.append("accept", "application/json")

                        paramMap?.forEach { entry ->
                            parameter(entry.key, entry.value)
                        }
                        // The body is sent even when requestBody is empty, as a zero-length JSON
                        // text.
                        body = TextContent(requestBody, ContentType.Application.Json)

                    },
                    client
                )

                val response = httpStatement.execute()
                if (response.status.value != HttpStatusCode.OK.value) {
                    withContext(Dispatchers.Main) {
                        resultCallback.onFailure(
                            error = NetworkError(
                                code = response.status.value,
                                message = response.status.description
                            )
                        )
                    }
                } else {
                    // Unlike GET and POST, no emptiness check follows, so an empty 200 body is
                    // delivered to onSuccess as "".
                    val result = response.readText()
                    withContext(Dispatchers.Main) {
                            resultCallback.onSuccess(response = result)
                        }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    resultCallback.onFailure(error = NetworkError(code = EXCEPTION_ERROR_CODE, message = e.message ?: ""))
                }
            } finally {
                client?.close()
            }
        }
    }

    /**
     * Takes no query parameters and sends no body; only headers and the URL shape the request.
     */
    fun deleteRequest(url: String, headerMap: Map<String, String>?, resultCallback: ApiResultCallback) {
        GlobalScope.launch {
            var client: HttpClient? = null
            try {
                client = HttpClient()
                val httpStatement = HttpStatement(
                    HttpRequestBuilder().apply {
                        this.url.takeFrom(url)
                        method = HttpMethod.Delete
                        headerMap?.forEach { entry ->
                            headers.append(entry.key, entry.value)
                        }
                    },
                    client
                )

                val response = httpStatement.execute()
                // Only 200 succeeds, so a 204 No Content reply is reported through onFailure with
                // code 204.
                if (response.status.value != HttpStatusCode.OK.value) {
                    withContext(Dispatchers.Main) {
                        resultCallback.onFailure(
                            error = NetworkError(
                                code = response.status.value,
                                message = response.status.description
                            )
                        )
                    }
                } else {
                    val result = response.readText()
                    withContext(Dispatchers.Main) {
                        // An empty 200 body is passed to onSuccess as "", since DELETE replies
                        // often have no content.
                        resultCallback.onSuccess(response = result)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    resultCallback.onFailure(error = NetworkError(code = EXCEPTION_ERROR_CODE, message = e.message ?: ""))
                }
            } finally {
                // Closed here on every path, including after a thrown exception.
                client?.close()
            }
        }
    }

    companion object {
        // Error code reported when a request throws instead of returning a response.
        val EXCEPTION_ERROR_CODE = 4001
    }
}
