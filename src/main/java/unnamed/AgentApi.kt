package unnamed

import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

class AgentApi(private val prefs: PrefsStore) {

    /**
     * The getter reads prefs on every call, so a changed base URL applies to the next request
     * without a new AgentApi.
     */
    private val base: String get() = prefs.baseUrl()

    /**
     * A missing secret is sent as an empty header value. The version values are repeated in
     * feedback().
     */
    private fun agentHeaders(): Map<String, String> =
        mapOf(
            "X-Agent-Secret" to (prefs.agentSecret() ?: ""),
            "X-App-Version" to "7.13",
            "X-App-Version-Code" to "24",
        )

    /**
     * GET /api/agent/activity?limit=N → `{items:[{id,at,actor_type,actor_label,
     * action,status,summary}]}`. Items without an id or summary are skipped.
     * `null` when unpaired or on any failure (never throws).
     */
    fun activity(limit: Int = 30): List<ActivityEntry>? {
        // String value of [key], or null when absent or JSON null.
        fun JSONObject.str(key: String): String? = if (has(key) && !isNull(key)) optString(key) else null

        return try {
            val key = prefs.agentSecret()
            // The unpaired case returns before any request is made, so the empty secret header is
            // never sent from here.
            if (key.isNullOrBlank()) return null
            val url = "$base/api/agent/activity?limit=$limit"
            val r = ApiClient.request("GET", url, agentHeaders(), timeoutMs = 10_000)
            if (r.code !in 200..299) return null
            // A 2xx body without "items" yields an empty list, not null. Null is kept for unpaired
            // or failed calls.
            val items = JSONObject(r.body).optJSONArray("items") ?: JSONArray()
            (0 until items.length()).mapNotNull { i ->
                val o = items.optJSONObject(i) ?: return@mapNotNull null
                // A missing "at" defaults to 0. Entries missing an id or summary are dropped, not
                // the whole list.
                ActivityEntry(
                    id = o.str("id") ?: return@mapNotNull null,
                    at = o.optLong("at", 0L),
                    actorType = o.str("actor_type"),
                    actorLabel = o.str("actor_label"),
                    action = o.str("action"),
                    status = o.str("status"),
                    summary = o.str("summary") ?: return@mapNotNull null,
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Version info returned by GET /api/agent/version. */
    data class VersionInfo(
        val versionCode: Int,
        val versionName: String,
        val minSupportedCode: Int,
        val apkUrl: String?,
        val sha256: String? = null,
        val signerSha256: String? = null,
        val notes: String? = null,
    )

    /**
     * GET /api/agent/version. Sent with the device secret when the device has
     * one, without credentials otherwise. `null` on failure (never throws).
     */
    fun checkVersion(): VersionInfo? {
        return try {
            val url = "$base/api/agent/version"
            // An unpaired device sends no headers at all, including the version headers.
            val authHeaders = if (prefs.agentSecret().isNullOrBlank()) {
                emptyMap()
            } else {
                agentHeaders()
            }
            val r = ApiClient.request("GET", url, authHeaders)
            if (r.code !in 200..299) return null
            val o = JSONObject(r.body)
            // A non-blank update_url wins over apk_url. A blank one falls back to apk_url.
            VersionInfo(
                versionCode = o.optInt("version_code", 1),
                versionName = o.optString("version_name", "1.0"),
                minSupportedCode = o.optInt("min_supported_code", 1),
                apkUrl = o.optNonBlank("update_url") ?: o.optNonBlank("apk_url"),
                sha256 = o.optNonBlank("sha256"),
                signerSha256 = o.optNonBlank("signer_sha256"),
                notes = o.optNonBlank("notes"),
            )
        } catch (e: Exception) {
            null
        }
    }

    /** Only non-blank string values (null/"" when unset). */
    private fun JSONObject.optNonBlank(key: String): String? {
        if (!has(key) || isNull(key)) return null
        // optString gives the text form of non-string values. For example, a number 5 becomes "5".
        val v = optString(key)
        return if (v.isNullOrBlank()) null else v
    }

    // ── Pair-code onboarding (no auth headers: the one-time code is the credential).
    data class RegisterResult(val deviceId: String, val agentSecret: String, val simId: String)

    fun pair(
        code: String, nickname: String, phoneNumber: String, slot: Int, carrier: String?,
    ): RegisterResult {
        val payload = JSONObject()
            .put("code", code).put("nickname", nickname).put("phone_number", phoneNumber)
            .put("slot", slot).put("carrier", carrier ?: JSONObject.NULL)
        /**
         * The pairing code in the payload is the only credential, so no headers are sent.
         */
        val r = ApiClient.postJson("$base/api/agent/pair", emptyMap(), payload)
        if (r.code !in 200..299) {
            // Any non-2xx status throws with the status and the raw body. A 2xx answer that lacks
            // device_id, agent_secret or sim_id throws JSONException below.
            throw IllegalArgumentException("pairing failed (${r.code}): ${r.body}")
        }
        val o = JSONObject(r.body)
        return RegisterResult(o.getString("device_id"), o.getString("agent_secret"), o.getString("sim_id"))
    }

    /** Account credentials (API key or session) for the non-agent calls. */
    class AuthHeaders private constructor(val headers: Map<String, String>) {
        companion object {
            fun apiKey(key: String): AuthHeaders =
                AuthHeaders(Collections.singletonMap("X-API-Key", key))

            /** API key when present, else the session token, else null. */
            fun of(key: String?, sessionToken: String?): AuthHeaders? {
                // A non-blank API key always wins over a session token. Blank values count as
                // absent.
                if (!key.isNullOrBlank()) return apiKey(key)
                if (!sessionToken.isNullOrBlank()) return session(sessionToken)
                return null
            }

            fun session(token: String): AuthHeaders =
                AuthHeaders(
                    mapOf(
                        "Authorization" to "Session $token",
                        "X-Requested-With" to "elvovia",
                    )
                )
        }
    }

    fun register(
        auth: AuthHeaders,
        nickname: String,
        phoneNumber: String,
        slot: Int,
        carrier: String?,
    ): RegisterResult {
        val payload = JSONObject()
            .put("nickname", nickname)
            .put("phone_number", phoneNumber)
            .put("slot", slot)
            .put("carrier", carrier ?: JSONObject.NULL)
        // This call authenticates with account credentials, not the device secret. It returns the
        // same result shape as pair().
        val r = ApiClient.postJson("$base/api/agent/register", auth.headers, payload)
        if (r.code !in 200..299) {
            throw IllegalArgumentException("register failed (${r.code}): ${r.body}")
        }
        val o = JSONObject(r.body)
        return RegisterResult(o.getString("device_id"), o.getString("agent_secret"), o.getString("sim_id"))
    }

    // ── POST /api/agent/sims/sync: reconciles the device's SIMs with the server.
    //    Rows without an id or marked {conflict} are skipped. A transport failure
    //    throws.
    fun simsSync(sims: List<JSONObject>): List<SimRecord> {
        val payload = JSONObject().put("sims", org.json.JSONArray(sims))
        val r = ApiClient.postJson("$base/api/agent/sims/sync", agentHeaders(), payload)
        val out = ArrayList<SimRecord>()
        // A non-2xx answer returns an empty list, the same result as a 2xx answer that lists no
        // SIMs.
        if (r.code !in 200..299) return out
        val arr = JSONObject(r.body).optJSONArray("sims") ?: org.json.JSONArray()
        for (i in 0 until arr.length()) {
            // A row that is not a JSON object makes getJSONObject throw, and that aborts the whole
            // sync.
            val o = arr.getJSONObject(i)
            val id = o.optString("id", "")
            // Any "conflict" key skips the row, whatever its value. For example,
            // {"id":"a","conflict":false} is dropped too.
            if (id.isEmpty() || o.has("conflict")) continue
            // org.json's isNull is also true for an absent key, so a missing, JSON-null or empty
            // sim_key all become null. A missing or empty phone also becomes null.
            out.add(
                SimRecord(
                    id = id,
                    phoneNumber = o.optString("phone_number", "").ifEmpty { null },
                    simKey = if (o.isNull("sim_key")) null else o.optString("sim_key", "").ifEmpty { null },
                    subscriptionId = if (o.has("subscription_id") && !o.isNull("subscription_id"))
                        o.optInt("subscription_id") else null,
                )
            )
        }
        return out
    }

    // ── PUT /api/v1/sims/{id}/safety — sets a line's trust level. A non-2xx answer throws.
    fun setLineSafety(auth: AuthHeaders, lineId: String, surface: String) {
        val payload = JSONObject().put("trust_level", surface)
        val r = ApiClient.request("PUT", "$base/api/v1/sims/$lineId/safety", auth.headers, payload.toString())
        if (r.code !in 200..299) {
            throw IllegalArgumentException("safety failed (${r.code}): ${r.body}")
        }
    }

    /** Outcome of pulling outbox items: HTTP [code], the parsed [ready] items
     *  and the raw [body].
     *  [ok] = 2xx. A 2xx whose body is not a JSON array parses to an EMPTY [ready].
     *  [unauthorized] = 401/403.
     *  [updateRequired] = 426. */
    class DispatchResult(
        val code: Int,
        val ready: org.json.JSONArray,
        val body: String,
    ) {
        val ok: Boolean get() = code in 200..299
        val unauthorized: Boolean get() = code == 401 || code == 403
        val updateRequired: Boolean get() = code == 426
    }

    /**
     * GET /api/agent/dispatch?sim_id=…&wait=N → ready outbox items + status.
     * [wait] = long-poll hold seconds; 0 = answer immediately.
     */
    fun dispatch(simId: String, wait: Int = 0, handle: RequestHandle? = null): DispatchResult {
        val url = buildString {
            append(base).append("/api/agent/dispatch?sim_id=").append(simId)
            // A wait of zero or less omits the parameter, so the server answers immediately.
            if (wait > 0) append("&wait=").append(wait)
        }
        // The timeout is the long-poll hold plus 12 seconds of headroom, so the client does not
        // give up before the server answers. For example, wait=25 gives 37_000 ms, and wait=0 uses
        // a flat 20_000 ms.
        val r = ApiClient.request(
            "GET", url, agentHeaders(),
            timeoutMs = if (wait > 0) (wait + 12) * 1000 else 20_000,  // hold + headroom
            handle = handle,
        )
        val ok = r.code in 200..299
        // Only a 2xx body whose trimmed text starts with "[" is parsed, so an object or error body
        // gives an empty list instead of a JSONException. A body that starts with "[" but is
        // malformed still throws.
        val parsed = if (ok && r.body.trim().startsWith("[")) {
            org.json.JSONArray(r.body)
        } else {
            JSONArray()  // non-array or non-2xx body → nothing ready
        }
        return DispatchResult(r.code, parsed, r.body)
    }

    /** POST …/delivered. */
    fun reportDelivered(messageId: String, clientId: String): ApiClient.Response {
        val payload = JSONObject().put("client_id", clientId)
        return ApiClient.postJson("$base/api/agent/messages/$messageId/delivered", agentHeaders(), payload)
    }

    /** POST …/failed with an optional error_code. */
    fun reportFailed(messageId: String, error: String, clientId: String, errorCode: String? = null): ApiClient.Response {
        val payload = JSONObject().put("error_message", error).put("client_id", clientId)
        // error_code is left out of the payload when null.
        if (errorCode != null) payload.put("error_code", errorCode)
        return ApiClient.postJson("$base/api/agent/messages/$messageId/failed", agentHeaders(), payload)
    }

    /**
     * POST /api/agent/messages/inbound.
     *
     * `client_id` is always sent. Optional fields ([from], [channel], [senderName],
     * [simId], a positive [receivedAt], [test]) are only sent when given.
     */
    fun reportInbound(
        from: String?,
        body: String,
        simId: String?,
        clientId: String,
        receivedAt: Long?,
        channel: String? = null,
        senderName: String? = null,
        test: Boolean = false,
    ): ApiClient.Response {
        // Add nothing the caller didn't give.
        val payload = JSONObject().apply {
            put("body", body)
            put("client_id", clientId)
            // Only null is left out here. An empty string is still sent.
            if (from != null) put("from_number", from)
            if (channel != null) put("channel", channel)
            if (senderName != null) put("sender_name", senderName)
            if (simId != null) put("sim_id", simId)
            // A receivedAt of zero or less is left out.
            if (receivedAt != null && receivedAt > 0) put("received_at", receivedAt)
            if (test) put("test", true)
        }
        return ApiClient.postJson("$base/api/agent/messages/inbound", agentHeaders(), payload)
    }

    // ── Missed calls: best-effort. Returns the HTTP code, or null when the device
    //    is unpaired or the call failed.
    fun reportMissedCall(caller: String, endedAt: Long, simId: String?): Int? {
        return try {
            val key = prefs.agentSecret()
            // An unpaired device makes no request and returns null.
            if (key.isNullOrBlank()) null else {
                val payload = JSONObject()
                    .put("from", caller)
                    .put("at", endedAt)
                // Unlike reportInbound, a blank simId is omitted here as well as a null one.
                if (!simId.isNullOrBlank()) payload.put("sim_id", simId)
                ApiClient.postJson("$base/api/agent/calls/missed", agentHeaders(), payload).code
            }
        } catch (_: Exception) {
            null  // best-effort by design
        }
    }

    /** POST …/sent. */
    fun reportSent(messageId: String, clientId: String): ApiClient.Response {
        val payload = JSONObject().put("client_id", clientId)
        return ApiClient.postJson("$base/api/agent/messages/$messageId/sent", agentHeaders(), payload)
    }

    /** OUTCOME_UNKNOWN: POST …/failed carrying error_code OUTCOME_UNKNOWN +
     *  status=unknown. */
    fun reportUnknown(messageId: String, error: String, clientId: String): ApiClient.Response {
        // This posts to the same /failed endpoint as reportFailed. The status=unknown field marks
        // the outcome as unknown rather than failed.
        val payload = JSONObject()
            .put("error_message", error)
            .put("error_code", "OUTCOME_UNKNOWN")
            .put("status", "unknown")
            .put("client_id", clientId)
        return ApiClient.postJson("$base/api/agent/messages/$messageId/failed", agentHeaders(), payload)
    }

    /** POST /api/agent/crash — device-secret crash report. Returns the raw
     *  Response so callers can branch on its code. */
    fun reportCrash(body: String): ApiClient.Response =
        ApiClient.request("POST", "$base/api/agent/crash", agentHeaders(), body)

    // ── Device selftest + engagement. Both reuse the device-secret header set.

    /**
     * POST /api/agent/sims/enabled — enables or disables one paired SIM by number.
     * Returns whether the server acknowledged the change (2xx).
     */
    fun setSimEnabled(phoneNumber: String, enabled: Boolean): Boolean {
        val payload = JSONObject().put("phone_number", phoneNumber).put("enabled", enabled)
        // Nothing is caught here, so a transport failure propagates to the caller.
        val r = ApiClient.postJson("$base/api/agent/sims/enabled", agentHeaders(), payload)
        return r.code in 200..299
    }

    /** GET /api/agent/selftest → the selftest report; null on any failure. */
    fun selfTest(): JSONObject? {
        return try {
            // There is no unpaired check, so the request goes out with an empty secret header.
            val r = ApiClient.request("GET", "$base/api/agent/selftest", agentHeaders())
            if (r.code !in 200..299) null else JSONObject(r.body)
        } catch (_: Exception) {
            null
        }
    }

    /** GET /api/agent/engagement → raw body; null = unpaired/absent/failed. */
    fun engagement(): String? {
        return try {
            val key = prefs.agentSecret()
            if (key.isNullOrBlank()) return null
            val r = ApiClient.request("GET", "$base/api/agent/engagement", agentHeaders(), timeoutMs = 10_000)
            if (r.code !in 200..299) null else r.body
        } catch (_: Exception) {
            null
        }
    }

    /** POST /api/agent/engagement/review-shown — best-effort; true iff 2xx. */
    fun reviewShown(): Boolean {
        return try {
            // The request body is an empty JSON object.
            val r = ApiClient.postJson("$base/api/agent/engagement/review-shown", agentHeaders(), JSONObject())
            r.code in 200..299
        } catch (_: Exception) {
            false
        }
    }

    /** In-app feedback via POST /api/agent/feedback.
     *  Never throws: any failure is FAILED, 429 is RATE_LIMITED. */
    enum class FeedbackStatus { SENT, RATE_LIMITED, FAILED }

    fun feedback(message: String, context: String, device: DeviceFacts): FeedbackStatus {
        return try {
            val payload = JSONObject()
                .put("message", message)
                .put("context", context)
                .put("app_version", "7.13")
                .put("version_code", 24)
                .put("manufacturer", device.manufacturer)
                .put("model", device.model)
                .put("android_sdk", device.androidSdk)
            val r = ApiClient.postJson("$base/api/agent/feedback", agentHeaders(), payload)
            when (r.code) {
                in 200..299 -> FeedbackStatus.SENT
                // 429 is kept apart from other failures so the caller can report rate limiting.
                429 -> FeedbackStatus.RATE_LIMITED
                else -> FeedbackStatus.FAILED
            }
        } catch (_: Exception) {
            FeedbackStatus.FAILED
        }
    }

    /** Static device facts sent with ping and feedback. */
    data class DeviceFacts(
        val batteryOptimized: Boolean,
        val manufacturer: String,
        val model: String,
        val androidSdk: Int,
    )

    // ── Result of a heartbeat ping. ──
    data class PingResult(
        val sendingPaused: Boolean,
        val pauseReason: String?,
        val pollSeconds: Int,
        // false when the server answered non-2xx.
        val ok: Boolean = true,
        // Optional server hints; null when the server sent none.
        val streamUrl: String? = null,
        val heartbeatSeconds: Int? = null,
        val streamPingSeconds: Int? = null,
    )

    /**
     * POST /api/agent/ping. [deviceFacts] adds the device block (battery_optimized /
     * manufacturer / model / android_sdk); null omits it. A non-2xx answer yields
     * a default result with ok=false.
     */
    fun ping(
        batteryLevel: Int,
        networkType: String,
        appVersion: String,
        batteryTemp: Float?,
        charging: Boolean?,
        deviceFacts: DeviceFacts? = null,
        // null = field omitted.
        secureStore: String? = null,
        // null = no RCS fields sent.
        rcsStats: RcsStats? = null,
    ): PingResult {
        // battery_pct is only sent when battery_level is a valid percentage.
        val payload = JSONObject().apply {
            put("battery_level", batteryLevel)
            put("network_type", networkType)
            put("app_version", appVersion)
            if (secureStore != null) put("secure_store", secureStore)
            // Widening a Float changes how the value reads. For example, 36.6f becomes
            // 36.599998474121094.
            if (batteryTemp != null) put("battery_temp", batteryTemp.toDouble())
            if (charging != null) put("charging", charging)
            // battery_level is always sent, even out of range. For example, -1 sends battery_level
            // only and no battery_pct.
            if (batteryLevel in 0..100) put("battery_pct", batteryLevel)
            deviceFacts?.let {
                put("battery_optimized", it.batteryOptimized)
                put("manufacturer", it.manufacturer)
                put("model", it.model)
                put("android_sdk", it.androidSdk)
            }
            rcsStats?.let {
                put("rcs_capture", it.capture)
                put("rcs_seen_24h", it.seen24h)
                put("mode", it.mode)
                put("rcs_notif_health", it.notifHealth)
                if (it.lastCaptureAt != null) put("rcs_last_capture_at", it.lastCaptureAt)
                if (it.consentAt != null) put("rcs_consent_at", it.consentAt)
            }
        }
        val r = ApiClient.postJson("$base/api/agent/ping", agentHeaders(), payload)
        /**
         * A non-2xx answer gives not-paused, a 15 s poll and no stream hints. A 2xx body that is
         * not a JSON object throws, because this method catches nothing.
         */
        if (r.code !in 200..299) return PingResult(false, null, 15, false)
        val o = JSONObject(r.body)
        val paused = o.optBoolean("sending_paused", false)
        /**
         * An empty pause_reason is reported as null.
         */
        val pauseReason = o.optString("pause_reason", "").ifEmpty { null }
        /**
         * The default of 15 matches the failure result above. Zero or negative values pass through
         * unchanged.
         */
        val poll = o.optInt("poll_seconds", 15)
        val streamUrl = if (o.has("stream_url") && !o.isNull("stream_url"))
            /**
             * A blank stream_url becomes null, the same as absent.
             */
            o.optString("stream_url", "").ifBlank { null } else null
        return PingResult(
            sendingPaused = paused,
            pauseReason = pauseReason,
            pollSeconds = poll,
            streamUrl = streamUrl,
            heartbeatSeconds = o.optPositiveInt("heartbeat_seconds"),
            streamPingSeconds = o.optPositiveInt("stream_ping_seconds"),
        )
    }

    // Positive int value of [key], else null.
    private fun JSONObject.optPositiveInt(key: String): Int? =
        if (has(key) && !isNull(key)) optInt(key, 0).takeIf { it > 0 } else null

    /** Auth headers for the stream connection (same device secret as the agent API). */
    fun streamHeaders(): Map<String, String> = agentHeaders()
}
