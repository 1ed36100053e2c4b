/*
 * Tests of the account and agent clients against a local test server started for each test:
 * sign-up and sign-in, pairing and registering, ping settings, dispatch with and without a long
 * wait, outcome reports, SIM sync, version, crash, feedback and activity calls, and the error
 * paths. The helpers build state in order: signUp gives a verified account and its session, paired
 * then pairs this phone and stores its agent secret, which the agent calls need, and send queues
 * messages through the REST API with the account's API key.
 */
package unnamed

import java.net.HttpURLConnection
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import replacement.ReplacementServer
import unnamed.AgentApi.AuthHeaders
import unnamed.AgentApi.FeedbackStatus

/** AgentApi and AuthApi against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ApiClientsTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh server and points the prefs'
     * base URL at it.
     */
    private val server = ReplacementServer().start()
    private val prefs = PrefsStore(RuntimeEnvironment.getApplication()).apply { saveBaseUrl(server.url) }
    private val auth = AuthApi(prefs)
    private val api = AgentApi(prefs)
    private val email = "ann@example.com"
    private val facts = AgentApi.DeviceFacts(false, "Google", "Pixel", 35)

    @After fun stop() = server.stop()

    private fun signUp(address: String = email): String {
        auth.register("Ann", address, "secret123", acceptTerms = true)
        // The verify code is read from the server's mailbox for that address.
        return auth.verify(address, server.mailbox[address]!!).body!!.getString("session")
    }

    /** Pairs this phone to a new account; returns its server SIM id. */
    private fun paired(): String {
        signUp()
        val r = api.pair(server.pairCode(email), "Pixel", "+15550001", 0, "Carrier")
        // Without the stored secret, agent calls make no request, as errorPaths shows.
        prefs.saveAgentSecret(r.agentSecret)
        return r.simId
    }

    private fun key(address: String = email) = AuthHeaders.apiKey(server.accounts[address]!!.apiKey)

    /** Queues a message as a user of the REST API does. */
    private fun send(to: String): String = JSONObject(
        ApiClient.postJson("${server.url}/api/v1/messages/send", key().headers, JSONObject().put("to", to).put("body", "Hi")).body,
    ).getString("id")

    @Test
    fun signUpVerifyAndSignIn() {
        // Without acceptTerms the registration is refused with a readable message.
        assertEquals("Accept the terms to continue.", auth.register("Bob", email, "secret123").error)
        assertTrue(auth.register("Bob", email, "secret123", acceptTerms = true).ok)
        assertEquals("An account with this e-mail already exists.", auth.register("B", email, "secret123", acceptTerms = true).error)
        val unverified = auth.login(email, "secret123")
        assertTrue(unverified.ok)
        // Signing in before verifying succeeds but returns no session.
        assertFalse(unverified.body!!.has("session"))
        assertTrue(auth.resend(email).ok)
        // a bare error code is not shown
        assertEquals("Something went wrong. Try again.", auth.verify(email, "000000").error)
        assertTrue(auth.verify(email, server.mailbox[email]!!).ok)
        assertTrue(server.accounts[email]!!.verified)
        assertEquals("Wrong e-mail or password.", auth.login(email, "wrong").error)
        val session = auth.login(email, "secret123").body!!.getString("session")
        // The session maps back to the same account record.
        assertEquals(server.accounts[email], server.sessions[session])
    }

    @Test
    fun pairWithCodeOrRegisterWithAccount() {
        val session = signUp()
        val code = server.pairCode(email)
        val paired = api.pair(code, "Pixel", "+15550001", 1, null)
        assertEquals(server.accounts[email], server.devices[paired.deviceId]!!.account)
        assertEquals(paired.agentSecret, server.devices[paired.deviceId]!!.secret)
        // A pair code works once; reusing it fails with a message carrying the 400 status and the
        // invalid_code error.
        val reuse = runCatching { api.pair(code, "Pixel", "+15550001", 1, null) }.exceptionOrNull()!!
        assertTrue(reuse.message!!.contains("400") && reuse.message!!.contains("invalid_code"))
        // register accepts either session or API key headers; a bad key fails.
        val bySession = api.register(AuthHeaders.of(null, session)!!, "Tab", "+15550002", 0, "C")
        val byKey = api.register(key(), "Tab2", "+15550003", 0, null)
        assertEquals("+15550002", server.sims[bySession.simId]!!.phone)
        assertEquals(server.accounts[email], server.devices[byKey.deviceId]!!.account)
        assertTrue(runCatching { api.register(AuthHeaders.apiKey("bad"), "X", "+1", 0, null) }.isFailure)
    }

    @Test
    fun pingSendsFactsAndAppliesServerSettings() {
        paired()
        val rcs = RcsStats(true, 3, "notification", "ok", 5L, null)
        // Before any server settings change, ping gives not paused, no reason and a 15-second
        // poll.
        assertEquals(AgentApi.PingResult(false, null, 15), api.ping(80, "online", "7.13", 30.5f, true, facts, "ok", rcs))
        val sent = server.devices.values.single().lastPing!!
        assertEquals(listOf(80, "Pixel", 3, "ok"), listOf(sent["battery_pct"], sent["model"], sent["rcs_seen_24h"], sent["secure_store"]))
        server.accounts[email]!!.pauseReason = "Carrier maintenance"
        server.pollSeconds = 30
        server.offerStream = true
        server.heartbeatSeconds = 120
        // The pause reason, poll seconds, stream offer, stream URL and heartbeat now come back
        // from the server; a battery of -1 with null facts leaves battery_pct out of the ping.
        assertEquals(AgentApi.PingResult(true, "Carrier maintenance", 30, true, server.streamUrl, 120), api.ping(-1, "offline", "7.13", null, null))
        assertFalse(server.devices.values.single().lastPing!!.has("battery_pct"))
    }

    @Test
    fun dispatchHandsOutQueuedMessagesWithAndWithoutLongPoll() {
        val sim = paired()
        val id = send("+15557770")
        val ready = api.dispatch(sim)
        assertEquals(id, ready.ready.getJSONObject(0).getString("id"))
        // Dispatch hands the message out once and marks it dispatched, so the next call is empty.
        assertEquals("dispatched", server.messages[id]!!.state)
        assertEquals(0, api.dispatch(sim).ready.length())
        // held until a message is queued
        var connection: HttpURLConnection? = null
        // Queues a second message half a second into a 10-second wait, which then returns it; the
        // callback receives the open connection.
        thread { Thread.sleep(500); send("+15557771") }
        assertEquals("+15557771", api.dispatch(sim, wait = 10) { connection = it }.ready.getJSONObject(0).getString("to_number"))
        assertNotNull(connection)
        // held for the whole wait while nothing comes
        val start = System.currentTimeMillis()
        assertTrue(api.dispatch(sim, wait = 1).ok)
        // With nothing to hand out, a 1-second wait holds for the full second.
        assertTrue(System.currentTimeMillis() - start >= 1000)
    }

    @Test
    fun reportsUpdateTheServersState() {
        val sim = paired()
        // Five queued messages, each given a different outcome report.
        val ids = (0..4).map { send("+1555000$it") }
        assertEquals(200, api.reportSent(ids[0], "c0").code)
        api.reportDelivered(ids[1], "c1")
        api.reportFailed(ids[2], "RESULT_ERROR_GENERIC_FAILURE", "c2", "GENERIC")
        api.reportFailed(ids[3], "No service", "c3")
        api.reportUnknown(ids[4], "OUTCOME_UNKNOWN: rebooted", "c4")
        val messages = ids.map { server.messages[it]!! }
        assertEquals(listOf("sent", "delivered", "failed", "failed", "unknown"), messages.map { it.state })
        // The unknown report stores OUTCOME_UNKNOWN as its code; a failure without a code keeps
        // only its text.
        assertEquals(listOf(null, null, "GENERIC", null, "OUTCOME_UNKNOWN"), messages.map { it.errorCode })
        assertEquals("No service", messages[3].error)
        // Reporting an unknown message id answers 404 rather than throwing.
        assertEquals(404, api.reportSent("msg_none", "c").code)
        assertEquals(200, api.reportInbound("+15559999", "Hello", sim, "in1", 1234L, test = true).code)
        assertEquals(listOf("+15559999", 1234, true), server.inbound.single().let { listOf(it["from_number"], it["received_at"], it["test"]) })
        // reportMissedCall gives the bare status code; the stored body, once device_id is removed,
        // holds only from and at.
        assertEquals(200, api.reportMissedCall("+15559999", 42L, ""))
        assertEquals("{\"from\":\"+15559999\",\"at\":42}", server.missedCalls.single().apply { remove("device_id") }.toString())
    }

    @Test
    fun simSyncLineSwitchAndSafety() {
        val sim = paired()
        signUp("eve@example.com")
        api.register(key("eve@example.com"), "Eve", "+15550003", 0, null)
        fun row(sub: Int, phone: String) = JSONObject().put("subscription_id", sub).put("slot", sub)
            .put("carrier", "C").put("phone_number", phone).put("sim_key", "k$sub").put("iccid", JSONObject.NULL)
        // Three lines; the third number is already registered to the second account.
        val synced = api.simsSync(listOf(row(1, "+15550001"), row(2, "+15550002"), row(3, "+15550003")))
        // the third number belongs to another account: a conflict, dropped
        assertEquals(SimRecord(sim, "+15550001", "k1", 1), synced[0])
        assertEquals(listOf("+15550001", "+15550002"), synced.map { server.sims[it.id]!!.phone })
        // Lines are switched by phone number: true when a line matched, false for an unknown
        // number.
        assertTrue(api.setSimEnabled("+15550002", false))
        assertFalse(server.sims[synced[1].id]!!.enabled)
        assertFalse(api.setSimEnabled("+19990000", true))
        api.setLineSafety(key(), sim, "trusted")
        assertEquals("trusted", server.sims[sim]!!.trustLevel)
        // another account's line: the server answers 404
        assertThrows(IllegalArgumentException::class.java) { api.setLineSafety(key("eve@example.com"), sim, "blocked") }
    }

    @Test
    fun versionCrashFeedbackFeedEngagementSelftest() {
        server.versionCode = 25
        server.updateUrl = "https://example.com/app.apk"
        // The version info reflects the server's version code and update URL.
        assertEquals(AgentApi.VersionInfo(25, "7.13", 1, "https://example.com/app.apk"), api.checkVersion())
        val sim = paired()
        assertEquals(200, api.reportCrash(JSONObject().put("stack", "boom").toString()).code)
        assertEquals("boom", server.crashes.single().getString("stack"))
        assertEquals(FeedbackStatus.SENT, api.feedback("Great app", "console", facts))
        // A second feedback right after the first is rate limited and not stored.
        assertEquals(FeedbackStatus.RATE_LIMITED, api.feedback("Again", "console", facts))
        assertEquals(listOf("Great app"), server.feedback.map { it.getString("message") })
        api.reportSent(send("+15550009"), "c")
        // Activity comes newest first: the sent report, the queueing, then the pairing.
        assertEquals(listOf("message.sent", "message.queued", "device.paired"), api.activity()!!.map { it.action })
        assertEquals(1, api.activity(limit = 1)!!.size)
        assertEquals(1, JSONObject(api.engagement()!!).getInt("messages_sent"))
        // Marking the review shown is reflected in the engagement counts.
        assertTrue(api.reviewShown())
        assertTrue(JSONObject(api.engagement()!!).getBoolean("review_shown"))
        assertEquals(sim, api.selfTest()!!.getJSONArray("sims").getJSONObject(0).getString("id"))
    }

    @Test
    fun errorPaths() {
        // unpaired: no request is made
        assertNull(api.activity())
        assertNull(api.engagement())
        assertNull(api.reportMissedCall("+15550001", 1L, null))
        // Dispatch signals unauthorized rather than returning null.
        assertTrue(api.dispatch("sim_x").unauthorized)
        assertNull(api.selfTest())
        val sim = paired()
        // another phone's SIM
        val other = api.register(key(), "Tab", "+15550002", 0, null)
        // This phone's secret cannot fetch for a SIM registered to another device: 403.
        assertEquals(403, api.dispatch(other.simId).code)
        prefs.saveAgentSecret("stale")
        // A stale secret makes ping fail.
        assertFalse(api.ping(50, "online", "7.13", null, null).ok)
        prefs.saveAgentSecret(other.agentSecret)
        // build withdrawn
        server.minSupportedCode = 25
        // With minSupportedCode raised to 25, dispatch flags that an update is required.
        assertTrue(api.dispatch(other.simId).updateRequired)
        assertEquals(25, api.checkVersion()!!.minSupportedCode)
        // a path the service does not serve answers 404 with a body that is not JSON
        prefs.saveBaseUrl(server.url + "/web")
        assertEquals("Something went wrong. Try again.", auth.login(email, "secret123").error)
        // Against the 404 page, dispatch yields an empty ready list and the version check null.
        assertEquals(0, api.dispatch(sim).ready.length())
        assertNull(api.checkVersion())
        server.stop()
        // Once the server stops, failures turn into the no-connection message and feedback into
        // FAILED.
        assertEquals("No connection. Check the phone is online and try again.", auth.login(email, "secret123").error)
        assertEquals(FeedbackStatus.FAILED, api.feedback("Hi", "console", facts))
    }
}
