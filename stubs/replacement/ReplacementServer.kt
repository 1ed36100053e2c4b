// Stand-in for the gateway's web service: an in-memory HTTP server on 127.0.0.1 for the tests and the start.
package replacement

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the REST endpoints the app calls, plus the one a user of the service sends messages with
 * (`POST /api/v1/messages/send`). What has no endpoint is done from Kotlin, as the web dashboard would:
 * [pairCode] issues a pairing code, [mailbox] holds the last code e-mailed to each address, and the
 * public vars (pause, release, stream offer) are the service's settings. The event stream is a WebSocket
 * (served by MockWebServer on a second port) that pushes `{"type":"wake","sim_id":…}` when a message is queued.
 * Usage: `val s = ReplacementServer().start(); s.url; s.stop()`.
 */
class ReplacementServer(private val port: Int = 0) {
    class Account(val name: String, val email: String, val password: String) {
        var verified = false
        val apiKey = token("key")
        var pauseReason: String? = null // non-null = sending paused
        var reviewShownAt = 0L
        val activity = ArrayList<JSONObject>()
    }
    class Device(val id: String, val secret: String, val account: Account, val nickname: String) {
        var lastPing: JSONObject? = null
        var feedbackAt = 0L
    }
    class Sim(val id: String, val device: Device, var phone: String, var slot: Int, var carrier: String?) {
        var simKey: String? = null
        var subscriptionId: Int? = null
        var enabled = true
        var dailyLimit = 200
        var trustLevel: String? = null
    }
    class Message(val id: String, val sim: Sim, val to: String, val body: String) {
        @Volatile var state = "queued" // queued, dispatched, sent, delivered, failed, unknown
        var error: String? = null
        var errorCode: String? = null
        var clientId: String? = null
    }
    private class Fail(val code: Int, val body: JSONObject) : Exception()
    private class Call(val ex: HttpExchange, val path: List<String>) {
        val body: JSONObject by lazy {
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            try { JSONObject(text.ifBlank { "{}" }) } catch (e: Exception) { fail(400, "bad_json") }
        }
        fun header(name: String): String? = ex.requestHeaders.getFirst(name)
        fun query(name: String): String? = ex.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == name }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
    }

    val accounts = LinkedHashMap<String, Account>()   // by e-mail
    val mailbox = HashMap<String, String>()           // e-mail → last verification code sent
    val sessions = HashMap<String, Account>()
    val pairCodes = HashMap<String, Account>()
    val devices = LinkedHashMap<String, Device>()
    val sims = LinkedHashMap<String, Sim>()
    val messages = LinkedHashMap<String, Message>()
    val inbound = ArrayList<JSONObject>()
    val missedCalls = ArrayList<JSONObject>()
    val crashes = ArrayList<JSONObject>()
    val feedback = ArrayList<JSONObject>()
    var versionCode = 24
    var versionName = "7.13"
    var minSupportedCode = 1
    var updateUrl: String? = null
    /** The offered build file, served at any path under /builds/; the version reply gives its SHA-256. */
    var build: ByteArray? = null
    /** The build's signing certificate; the version reply gives its SHA-256. */
    var buildSigner: ByteArray? = null
    /** Pause after each 1 KiB of the build served, so a download can be seen in progress. */
    var buildPauseMs = 0L
    var pollSeconds = 15
    var offerStream = false
    var heartbeatSeconds = 300
    var longPollHoldSeconds = 30
    var answerDelayMs = 0L // a slow server: each answer waits this long
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    val streams = LinkedHashMap<WebSocket, Device>()

    private val lock = ReentrantLock()
    private val queued = lock.newCondition()
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private val ws = MockWebServer()
    val url: String get() = "http://127.0.0.1:${http!!.address.port}"
    val streamUrl: String get() = "ws://127.0.0.1:${ws.port}/api/agent/stream"

    fun start(): ReplacementServer {
        ws.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = lock.withLock {
                val d = devices.values.firstOrNull { it.secret == request.headers["X-Agent-Secret"] }
                    ?: return MockResponse.Builder().code(401).build()
                if ((request.headers["X-App-Version-Code"]?.toIntOrNull() ?: 0) < minSupportedCode) return MockResponse.Builder().code(426).build()
                MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        lock.withLock { streams[webSocket] = d }
                    }

                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        webSocket.close(1000, null)
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        lock.withLock { streams.remove(webSocket) }
                    }

                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        lock.withLock { streams.remove(webSocket) }
                    }
                }).build()
            }
        }
        ws.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        pool = Executors.newCachedThreadPool()
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/api/", ::handle)
            createContext("/builds/", ::serveBuild)
            executor = pool
            start()
        }
        return this
    }

    fun stop() {
        ws.close()
        http?.stop(0)
        pool?.shutdownNow()
        http = null
    }

    /** A one-time pairing code for the account, as the dashboard shows it. */
    fun pairCode(email: String): String = lock.withLock {
        (100000 + rnd.nextInt(900000)).toString().also { pairCodes[it] = accounts.getValue(email) }
    }

    private val routes: List<Pair<Regex, (Call) -> Any>> = listOf(
        route("POST /api/auth/register") { c ->
            val email = c.body.optString("email").trim().lowercase()
            if (!email.contains('@') || c.body.optString("password").length < 8) fail(400, "invalid_input")
            if (!c.body.optBoolean("accept_terms")) fail(400, "terms_required", "Accept the terms to continue.")
            if (email in accounts) fail(409, "email_taken", "An account with this e-mail already exists.")
            accounts[email] = Account(c.body.optString("name"), email, c.body.optString("password"))
            sendCode(email)
        },
        route("POST /api/auth/login") { c ->
            val a = accounts[c.body.optString("email").trim().lowercase()]
            if (a == null || a.password != c.body.optString("password")) fail(401, "bad_login", "Wrong e-mail or password.")
            if (a.verified) signedIn(a) else sendCode(a.email)
        },
        route("POST /api/auth/resend") { c -> sendCode(account(c.body.optString("email")).email) },
        route("POST /api/auth/verify") { c ->
            val a = account(c.body.optString("email"))
            if (mailbox[a.email] != c.body.optString("code")) fail(400, "bad_code")
            mailbox.remove(a.email)
            a.verified = true
            signedIn(a)
        },
        route("POST /api/agent/pair") { c ->
            newDevice(pairCodes.remove(c.body.optString("code")) ?: fail(400, "invalid_code"), c.body)
        },
        route("POST /api/agent/register") { c -> newDevice(user(c), c.body) },
        route("POST /api/agent/ping") { c ->
            val d = device(c)
            d.lastPing = c.body.put("at", now())
            JSONObject().put("sending_paused", d.account.pauseReason != null).put("pause_reason", d.account.pauseReason ?: "")
                .put("poll_seconds", pollSeconds).apply {
                    if (offerStream) put("stream_url", streamUrl)
                        .put("heartbeat_seconds", heartbeatSeconds)
                }
        },
        route("GET /api/agent/dispatch") { c ->
            val d = device(c)
            val sim = sims[c.query("sim_id")] ?: fail(404, "unknown_sim")
            if (sim.device != d) fail(403, "not_your_sim")
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos((c.query("wait")?.toLongOrNull() ?: 0).coerceIn(0, longPollHoldSeconds.toLong()))
            var ready = emptyList<Message>()
            while (true) {
                if (sim.enabled && d.account.pauseReason == null) ready = messages.values.filter { it.sim == sim && it.state == "queued" }.take(10)
                val left = deadline - System.nanoTime()
                if (ready.isNotEmpty() || left <= 0) break
                queued.awaitNanos(left)
            }
            JSONArray(ready.map { m ->
                m.state = "dispatched"
                JSONObject().put("id", m.id).put("to_number", m.to).put("body", m.body)
            })
        },
        route("POST /api/agent/messages/inbound") { c ->
            val d = keep(inbound, c)
            log(d.account, "device", d.nickname, "message.inbound", "received", "Message from ${c.body.optString("from_number")}")
        },
        route("POST /api/agent/messages/([^/]+)/(sent|delivered|failed)") { c ->
            val d = device(c)
            val m = messages[c.path[0]]?.takeIf { it.sim.device == d } ?: fail(404, "unknown_message")
            m.clientId = c.body.optString("client_id")
            if (c.path[1] == "failed") {
                m.error = c.body.optString("error_message")
                m.errorCode = c.body.optString("error_code").ifEmpty { null }
            }
            // Written last, so whoever sees the new state sees its error too.
            m.state = if (c.body.optString("status") == "unknown") "unknown" else c.path[1]
            log(d.account, "device", d.nickname, "message.${m.state}", m.state, "Message to ${m.to} ${m.state}")
        },
        route("POST /api/agent/calls/missed") { c ->
            val d = keep(missedCalls, c)
            log(d.account, "device", d.nickname, "call.missed", "missed", "Missed call from ${c.body.optString("from")}")
        },
        route("POST /api/agent/sims/sync") { c ->
            val d = device(c)
            val rows = c.body.optJSONArray("sims") ?: JSONArray()
            JSONObject().put("sims", JSONArray((0 until rows.length()).map { i ->
                val r = rows.getJSONObject(i)
                val key = r.optString("sim_key").ifEmpty { null }
                val phone = r.optString("phone_number")
                val same = { s: Sim -> (key != null && s.simKey == key) || (phone.isNotEmpty() && s.phone == phone) }
                if (sims.values.any { it.device.account != d.account && same(it) }) return@map JSONObject().put("conflict", true).put("phone_number", phone)
                val s = sims.values.firstOrNull { it.device == d && same(it) } ?: addSim(d, phone, r.optInt("slot"), null)
                s.phone = phone.ifEmpty { s.phone }
                s.slot = r.optInt("slot", s.slot)
                s.carrier = r.optString("carrier").ifEmpty { s.carrier }
                s.simKey = key ?: s.simKey
                s.subscriptionId = r.optInt("subscription_id")
                if (r.has("enabled")) s.enabled = r.getBoolean("enabled")
                JSONObject().put("id", s.id).put("phone_number", s.phone).put("sim_key", s.simKey).put("subscription_id", s.subscriptionId)
            }))
        },
        route("POST /api/agent/sims/enabled") { c ->
            val d = device(c)
            val s = sims.values.firstOrNull { it.device == d && it.phone == c.body.optString("phone_number") } ?: fail(404, "unknown_sim")
            s.enabled = c.body.optBoolean("enabled")
            if (s.enabled) queued.signalAll()
            log(d.account, "device", d.nickname, "sim.enabled", if (s.enabled) "on" else "off", "Line ${s.phone} turned ${if (s.enabled) "on" else "off"}")
        },
        route("GET /api/agent/version") { _ ->
            JSONObject().put("version_code", versionCode).put("version_name", versionName)
                .put("min_supported_code", minSupportedCode).put("update_url", updateUrl)
                .put("sha256", build?.let(::sha256)).put("signer_sha256", buildSigner?.let(::sha256))
        },
        route("GET /api/agent/activity") { c ->
            val items = device(c).account.activity
            JSONObject().put("items", JSONArray(items.reversed().take(c.query("limit")?.toIntOrNull() ?: 30)))
        },
        route("GET /api/agent/selftest") { c ->
            val d = device(c)
            val own = sims.values.filter { it.device == d }
            JSONObject().put("ok", true).put("device_id", d.id).put("last_ping_at", d.lastPing?.optLong("at")).put("sender_name", d.account.name)
                .put("sims", JSONArray(own.map { s ->
                    JSONObject().put("id", s.id).put("phone", s.phone).put("enabled", s.enabled).put("limit", s.dailyLimit)
                        .put("sent", messages.values.count { it.sim == s && it.state in setOf("sent", "delivered") })
                }))
                .put("queued", messages.values.count { it.sim in own && it.state == "queued" })
        },
        route("GET /api/agent/engagement") { c ->
            val a = device(c).account
            JSONObject().put("messages_sent", messages.values.count { it.sim.device.account == a && it.state in setOf("sent", "delivered") })
                .put("review_shown", a.reviewShownAt > 0)
        },
        route("POST /api/agent/engagement/review-shown") { c -> device(c).account.reviewShownAt = now(); JSONObject() },
        route("POST /api/agent/feedback") { c ->
            val d = device(c)
            if (now() - d.feedbackAt < 60_000) fail(429, "rate_limited", "One message a minute, please.")
            keep(feedback, c).feedbackAt = now()
            JSONObject()
        },
        route("POST /api/agent/crash") { c -> keep(crashes, c); JSONObject() },
        route("PUT /api/v1/sims/([^/]+)/safety") { c ->
            val s = sims[c.path[0]]?.takeIf { it.device.account == user(c) } ?: fail(404, "unknown_sim")
            s.trustLevel = c.body.optString("trust_level")
            JSONObject().put("id", s.id).put("trust_level", s.trustLevel)
        },
        route("POST /api/v1/messages/send") { c ->
            val a = user(c)
            val to = c.body.optString("to").ifEmpty { fail(400, "to_required") }
            val sim = sims.values.firstOrNull { it.device.account == a && it.enabled && c.body.optString("sim_id", it.id) == it.id }
                ?: fail(409, "no_line", "No line is paired and on.")
            val m = Message(token("msg"), sim, to, c.body.optString("body")).also { messages[it.id] = it }
            queued.signalAll()
            streams.filterValues { it == sim.device }.keys.forEach { it.send(JSONObject().put("type", "wake").put("sim_id", sim.id).toString()) }
            log(a, "api", "API", "message.queued", m.state, "Message to $to queued")
            JSONObject().put("id", m.id).put("status", m.state)
        },
    )

    private fun handle(ex: HttpExchange) {
        val (code, reply) = try {
            val line = "${ex.requestMethod} ${ex.requestURI.path}"
            requests.add("${ex.requestMethod} ${ex.requestURI}")
            Thread.sleep(answerDelayMs)
            val (regex, run) = routes.firstOrNull { it.first.matches(line) } ?: fail(404, "not_found")
            val c = Call(ex, regex.matchEntire(line)!!.groupValues.drop(1))
            200 to lock.withLock { run(c) }
        } catch (f: Fail) {
            f.code to f.body
        } catch (e: Exception) {
            500 to JSONObject().put("error", e.toString())
        }
        val bytes = reply.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The build file with its length, in 1 KiB writes [buildPauseMs] apart; 404 when none is offered. */
    private fun serveBuild(ex: HttpExchange) {
        val bytes = build ?: return ex.sendResponseHeaders(404, -1).also { ex.close() }
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { out ->
            for (at in bytes.indices step 1024) {
                out.write(bytes, at, minOf(1024, bytes.size - at))
                out.flush()
                Thread.sleep(buildPauseMs)
            }
        }
    }

    /** The agent behind X-Agent-Secret; 401 when unknown, 426 when the build is withdrawn. */
    private fun device(c: Call): Device {
        val d = devices.values.firstOrNull { it.secret == c.header("X-Agent-Secret") } ?: fail(401, "unknown_device")
        if ((c.header("X-App-Version-Code")?.toIntOrNull() ?: 0) < minSupportedCode) fail(426, "update_required")
        return d
    }

    /** Keeps the request's body, tagged with the sending device, in [list]. */
    private fun keep(list: MutableList<JSONObject>, c: Call): Device = device(c).also { list.add(c.body.put("device_id", it.id)) }

    /** The account behind X-API-Key or "Authorization: Session <token>"; 401 otherwise. */
    private fun user(c: Call): Account =
        accounts.values.firstOrNull { it.apiKey == c.header("X-API-Key") }
            ?: sessions[c.header("Authorization")?.removePrefix("Session ")] ?: fail(401, "unauthorized")

    private fun account(email: String): Account = accounts[email.trim().lowercase()] ?: fail(404, "unknown_email")

    /** "E-mails" a new verification code; the reply tells the app a code step follows. */
    private fun sendCode(email: String): JSONObject {
        mailbox[email] = (100000 + rnd.nextInt(900000)).toString()
        return JSONObject().put("next", "verify")
    }

    private fun session(a: Account): String = token("ses").also { sessions[it] = a }

    /** A new session for the signed-in account, with the account's API key. */
    private fun signedIn(a: Account): JSONObject = JSONObject().put("session", session(a)).put("api_key", a.apiKey)

    private fun newDevice(a: Account, body: JSONObject): JSONObject {
        val d = Device(token("dev"), token("sec"), a, body.optString("nickname")).also { devices[it.id] = it }
        val s = addSim(d, body.optString("phone_number"), body.optInt("slot"), body.optString("carrier").ifEmpty { null })
        log(a, "device", d.nickname, "device.paired", "paired", "Phone ${d.nickname} paired")
        return JSONObject().put("device_id", d.id).put("agent_secret", d.secret).put("sim_id", s.id)
    }

    private fun addSim(d: Device, phone: String, slot: Int, carrier: String?): Sim =
        Sim(token("sim"), d, phone, slot, carrier).also { sims[it.id] = it }

    /** Adds an entry to the account's activity feed; returns an empty reply. */
    private fun log(a: Account, actorType: String, label: String, action: String, status: String, summary: String): JSONObject {
        a.activity.add(JSONObject().put("id", token("act")).put("at", now()).put("actor_type", actorType)
            .put("actor_label", label).put("action", action).put("status", status).put("summary", summary))
        return JSONObject()
    }

    private companion object {
        val rnd = java.security.SecureRandom()
        fun token(prefix: String) = prefix + "_" + UUID.randomUUID().toString().replace("-", "")
        fun now() = System.currentTimeMillis()
        fun sha256(bytes: ByteArray) = java.security.MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        fun fail(code: Int, error: String, message: String? = null): Nothing =
            throw Fail(code, JSONObject().put("error", error).apply { if (message != null) put("message", message) })
        fun route(spec: String, run: (Call) -> Any): Pair<Regex, (Call) -> Any> = Regex(spec) to run
    }
}
