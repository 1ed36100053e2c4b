/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the status code with the body
 * text; getArray and postJson are thin wrappers over request.
 */
package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** Hook that gets the live connection before the request is sent. */
typealias RequestHandle = (HttpURLConnection) -> kotlin.Unit

typealias Resp = ApiClient.Response

object ApiClient {
    data class Response(val code: Int, val body: String)

    /**
     * Returns an empty array for any non-2xx code, such as 404, or for a body that does not start
     * with '[' after trimming, such as {"a":1}. A malformed array still throws from JSONArray.
     */
    fun getArray(url: String, headers: Map<String, String>, timeout: Int = 20000): JSONArray {
        val response = request("GET", url, headers, timeoutMs = timeout)
        if (response.code !in 200..299) return JSONArray()
        if (!response.body.trim().startsWith("[")) return JSONArray()
        return JSONArray(response.body)
    }

    fun postJson(url: String, headers: Map<String, String>, json: JSONObject): Resp {
        return request("POST", url, headers, json.toString())
    }

    fun request(
        method: String,
        url: String,
        headers: Map<String, String> = emptyMap(),
        body: String? = null,
        timeoutMs: Int = 20000,
        handle: RequestHandle? = null
    ): Resp {
        // The connect timeout is fixed at 15000 ms; only the read timeout follows timeoutMs.
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 15000
            this.readTimeout = timeoutMs
            headers.forEach { (key, value) -> setRequestProperty(key, value) }
            if (body != null) {
                // This is set after the caller's headers, so it replaces any Content-Type they
                // supplied.
                setRequestProperty("Content-Type", "application/json")
                doOutput = true
            }
            // The handle runs last and can override every setting above.
            handle?.invoke(this)
        }

        try {
            if (body != null) {
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val responseCode = connection.responseCode
            // Non-2xx codes read errorStream, which may be null; orEmpty then yields an empty body
            // instead of failing.
            val stream = if (responseCode in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            val text = stream?.let { inStream ->
                BufferedReader(InputStreamReader(inStream, Charsets.UTF_8)).use { it.readText() }
            }.orEmpty()
            return Resp(responseCode, text)
        } finally {
            connection.disconnect()
        }
    }
}
