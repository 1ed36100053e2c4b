package unnamed

import org.json.JSONObject

/** Whether the server withdrew this build. */
class VersionVerdict(val blocked: Boolean)

object FetchVersion {
    /** Asks the server's version endpoint whether this build (code 24) is still supported; null when it cannot tell. */
    fun fetch(serverUrl: String): VersionVerdict? = try {
        val r = ApiClient.request("GET", "$serverUrl/api/agent/version", timeoutMs = 10_000)
        if (r.code !in 200..299) null else VersionVerdict(JSONObject(r.body).optInt("min_supported_code", 0) > 24)
    } catch (_: Exception) {
        null
    }
}
