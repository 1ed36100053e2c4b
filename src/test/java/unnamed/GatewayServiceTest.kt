package unnamed

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.ApplicationExitInfo
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.provider.CallLog
import android.provider.Settings
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import com.elvovia.gateway.rcs.RcsListenerService
import com.elvovia.gateway.service.GatewayService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import replacement.ReplacementServer

/** GatewayService as Android starts it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class GatewayServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ReplacementServer().start()
    private val prefs = PrefsStore(app).apply { saveBaseUrl(server.url); saveEnabled(true) }
    private val account = ReplacementServer.Account("Ann", "ann@example.com", "secret123").also { server.accounts[it.email] = it }
    private var service: ServiceController<GatewayService>? = null

    @Before fun emptyOutbox() {
        OutboxDatabase.getInstance(app).writableDatabase.delete("outbox", null, null)
    }

    @After fun stop() {
        service?.destroy()
        server.stop()
    }

    /** Pairs the phone; returns the server id of its SIM (+15550001). */
    private fun pair(): String =
        AgentApi(prefs).pair(server.pairCode(account.email), "Pixel", "+15550001", 0, "Carrier").also { prefs.saveAgentSecret(it.agentSecret) }.simId

    private fun sims(vararg numbers: String) = shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
        *numbers.mapIndexed { i, n -> SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i).setNumber(n).setIccId("8901$i").buildSubscriptionInfo() }.toTypedArray(),
    )

    /** Queues a message on the server as a user of its REST API does. */
    private fun queue(body: String, to: String = "+15557777"): ReplacementServer.Message {
        val r = ApiClient.postJson("${server.url}/api/v1/messages/send", mapOf("X-API-Key" to account.apiKey), JSONObject().put("to", to).put("body", body))
        return server.messages.getValue(JSONObject(r.body).getString("id"))
    }

    private fun start(): GatewayService = Robolectric.buildService(GatewayService::class.java).create().startCommand(0, 1).also { service = it }.get()

    private fun waitFor(what: String, seconds: Int = 10, check: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!check()) {
            if (System.currentTimeMillis() > end) fail("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun notificationText(): String? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    private fun lastSms(subId: Int = 1) = shadowOf(SmsManager.getSmsManagerForSubscriptionId(subId)).lastSentTextMessageParams

    /** A charger change brings the next heartbeat forward. */
    private fun heartbeatNow() = app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))

    private fun dispatches() = server.requests.filter { it.startsWith("GET /api/agent/dispatch") }

    @Test
    fun queuedMessagesAreClaimedSentAndReported() {
        pair()
        sims("+15550001")
        val good = queue("Hello")
        val empty = queue("")
        server.longPollHoldSeconds = 0
        server.offerStream = true // the loop then sleeps a minute: the reports below go out at once, by the receiver's scheduled flush
        start()
        waitFor("send") { lastSms() != null && empty.state == "failed" }
        assertEquals("+15557777", lastSms()!!.destinationAddress)
        assertEquals("Hello", lastSms()!!.text)
        val sent = shadowOf(lastSms()!!.sentIntent).savedIntent
        assertEquals("com.elvovia.gateway.SMS_SENT", sent.action)
        assertEquals("com.elvovia.gateway.sms.SmsStatusReceiver", sent.component!!.className)
        assertEquals(good.id, sent.getStringExtra("message_id"))
        assertEquals(1, sent.getIntExtra("parts", 0))
        val row = OutboxDatabase.getInstance(app).find(good.id)!!
        assertEquals(MessageState.SUBMITTED, row.state)
        assertEquals(null, row.body)
        // the message that SmsManager refused is reported failed
        assertTrue(empty.error!!.startsWith("SEND_EXCEPTION: IllegalArgumentException"))
        // the radio's sent and delivered reports reach the status receiver, which has them reported
        lastSms()!!.sentIntent.send(app, Activity.RESULT_OK, null)
        waitFor("sent report") { good.state == "sent" }
        assertEquals(MessageState.SENT, OutboxDatabase.getInstance(app).find(good.id)!!.state)
        lastSms()!!.deliveryIntent.send()
        waitFor("delivered report") { good.state == "delivered" }
        assertEquals(MessageState.DELIVERED, OutboxDatabase.getInstance(app).find(good.id)!!.state)
        assertEquals("Active, sending messages", notificationText())
    }

    @Test
    fun failedSendsAreReportedWithTheirReason() {
        pair()
        sims("+15550001")
        val single = queue("Hello")
        val long = queue("x".repeat(200), "+15558888")
        server.longPollHoldSeconds = 0
        start()
        val sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1))
        waitFor("both sends") { lastSms() != null && sms.lastSentMultipartTextMessageParams != null }
        lastSms()!!.sentIntent.send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, Intent().putExtra("errorCode", 38))
        val parts = sms.lastSentMultipartTextMessageParams.sentIntents
        parts[0].send(app, Activity.RESULT_OK, null)
        parts[1].send(app, SmsManager.RESULT_ERROR_NO_SERVICE, null)
        waitFor("failed reports") { single.state == "failed" && long.state == "failed" }
        assertEquals("GENERIC_FAILURE: the radio reported a generic failure (often no credit, a blocked SIM or the carrier refusing the message) [code=1, radio=38]", single.error)
        assertEquals("NO_SERVICE: no mobile service on this SIM right now (part 2 of 2) [code=4] transient", long.error)
        assertTrue(java.io.File(app.filesDir, "events.log").readLines().any { it.endsWith(" failed ${long.id}") })
    }

    @Test
    fun carrierThrottlePausesTheLine() {
        val simId = pair()
        sims("+15550001")
        val m = queue("Hello")
        server.longPollHoldSeconds = 0
        start()
        waitFor("send") { lastSms() != null }
        lastSms()!!.sentIntent.send(app, SmsManager.RESULT_ERROR_LIMIT_EXCEEDED, null)
        waitFor("throttled notification") { notificationText() == "1 SIM throttled by the carrier" }
        assertTrue(Throttle(app).isThrottled(simId, System.currentTimeMillis() + 3_500_000L))
        waitFor("failed report") { m.state == "failed" }
        assertEquals("THROTTLED", m.errorCode)
    }

    @Test
    fun heartbeatSendsFactsAndAppliesPause() {
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB),
        )
        shadowOf(app.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(app.packageName, 0, ApplicationExitInfo.REASON_CRASH, 1)
        pair()
        account.pauseReason = "Paused for the holidays"
        server.pollSeconds = 42
        start()
        waitFor("paused notification") { notificationText() == "Paused for the holidays" }
        val ping = server.devices.values.single().lastPing!!
        assertEquals(42, ping.getInt("battery_pct"))
        assertEquals(31.5, ping.getDouble("battery_temp"), 0.01)
        assertTrue(ping.getBoolean("charging"))
        assertEquals("online", ping.getString("network_type"))
        assertEquals(35, ping.getInt("android_sdk"))
        assertTrue(ping.has("manufacturer") && ping.has("model") && ping.has("battery_optimized"))
        assertEquals("${ApplicationExitInfo.REASON_CRASH}", ping.getString("secure_store"))
        val poll = GatewayService::class.java.getDeclaredField("pollIntervalMs").apply { isAccessible = true }
        assertEquals(42_000L, poll.getLong(service!!.get()))
    }

    @Test
    fun failedPollsBackOff() {
        pair()
        prefs.saveSimSubIds(mapOf("sim_removed_on_server" to 1))
        start()
        val seen = ArrayList<Long>()
        waitFor("three polls", 15) {
            if (dispatches().size > seen.size) seen.add(System.currentTimeMillis())
            seen.size == 3
        }
        // 2 s, then 4 s, each ±25%
        assertTrue(seen[1] - seen[0] in 1_200L..3_500L)
        assertTrue(seen[2] - seen[1] in 2_700L..7_000L)
    }

    @Test
    fun rejectedSecretShowsStaleAuth() {
        prefs.saveAgentSecret("sec_unknown")
        prefs.saveSimSubIds(mapOf("sim_a" to 1))
        start()
        waitFor("stale-auth notification") { notificationText() == "Pairing rejected, pair this phone again" }
    }

    @Test
    fun withdrawnBuildStopsSending() {
        pair()
        sims("+15550001")
        val m = queue("Hello")
        server.minSupportedCode = 25
        start()
        waitFor("blocked notification") { notificationText() == "Update required, sending stopped" }
        assertEquals("queued", m.state)
        assertTrue(dispatches().isEmpty())
        assertEquals(null, lastSms())
    }

    @Test
    fun simSyncMapsServerSimsToSubscriptions() {
        val paired = pair()
        sims("+15550001", "+15550002")
        start()
        waitFor("both SIMs mapped") { prefs.simSubIds().size == 2 && prefs.simIdentities().size == 2 }
        val added = server.sims.values.single { it.phone == "+15550002" }
        assertEquals(mapOf(paired to 1, added.id to 2), prefs.simSubIds())
        assertEquals(2, added.subscriptionId)
        assertEquals(mapOf(paired to "89010", added.id to "89011"), prefs.simIdentities())
    }

    @Test
    fun streamWakeBringsImmediatePoll() {
        val simId = pair()
        sims("+15550001")
        server.offerStream = true
        server.longPollHoldSeconds = 0
        server.pollSeconds = 300
        start()
        waitFor("stream and first poll") { server.streams.isNotEmpty() && dispatches().isNotEmpty() }
        Thread.sleep(300)
        val before = dispatches().size
        queue("Hello")
        // without the wake the next poll would come after a minute
        waitFor("send", 5) { lastSms() != null }
        assertEquals("GET /api/agent/dispatch?sim_id=$simId", dispatches()[before])
    }

    @Test
    fun rowsLeftByARestartAreRecovered() {
        val simId = pair()
        val handed = queue("One").apply { state = "dispatched" }
        val claimed = queue("Two").apply { state = "dispatched" }
        val before = System.currentTimeMillis() - 3_600_000L
        for ((m, state) in listOf(handed to "SUBMITTED", claimed to "CLAIMED")) {
            OutboxDatabase.getInstance(app).writableDatabase.insert("outbox", null, ContentValues().apply {
                put("id", m.id); put("sim_id", simId); put("sub_id", 1); put("to_number", m.to)
                put("body", if (state == "CLAIMED") m.body else null); put("state", state); put("created_at", before); put("updated_at", before)
            })
        }
        start()
        waitFor("unknown outcome and resend") { handed.state == "unknown" && lastSms() != null }
        assertEquals("OUTCOME_UNKNOWN", handed.errorCode)
        assertEquals("Two", lastSms()!!.text)
    }

    @Test
    fun loopCrashIsSavedAndUploaded() {
        pair()
        prefs.sharedPrefs.edit().putString("sim_sub_ids", "[broken").commit()
        CrashReporter.lastNonFatalAt = 0L
        CrashReporter.lastSentAt = 0L
        start()
        waitFor("crash report") { CrashReporter.listCrashFiles(app).any { (it as java.io.File).length() > 0 } }
        heartbeatNow() // the report goes up after the next heartbeat
        waitFor("uploaded report") { server.crashes.isNotEmpty() && CrashReporter.listCrashFiles(app).isEmpty() }
        assertEquals("gateway-loop (non-fatal)", server.crashes.single().getString("thread"))
        assertTrue(server.crashes.single().getString("stack").contains("JSONException"))
    }

    @Test
    fun fatalCrashIsSavedAndUploadedAtTheNextStart() {
        pair()
        CrashReporter.lastSentAt = 0L
        Thread({ throw IllegalStateException("boom") }, "sms-worker").apply { start(); join() }
        assertTrue((CrashReporter.listCrashFiles(app).single() as java.io.File).readText().contains("\"thread\":\"sms-worker\""))
        start()
        waitFor("uploaded report") { server.crashes.isNotEmpty() }
        assertEquals("sms-worker", server.crashes.single().getString("thread"))
        assertTrue(server.crashes.single().getString("stack").contains("IllegalStateException: boom"))
    }

    @Test
    fun crashFilesKeepTheFiveNewest() {
        for (i in 0..5) {
            CrashReporter.saveCrashReport(app, "report $i")
            Thread.sleep(5)
        }
        assertEquals((1..5).map { "report $it" }, CrashReporter.listCrashFiles(app).map { (it as java.io.File).readText() })
    }

    @Test
    fun watchdogRestartsTheService() {
        Robolectric.buildService(GatewayService::class.java).create().destroy()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GatewayService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun runningOnBatteryRaisesTheChargerAlert() {
        pair()
        start()
        val alerts = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun charger(plugged: Int, change: String) {
            app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
            app.sendBroadcast(Intent(change))
        }
        charger(0, Intent.ACTION_POWER_DISCONNECTED)
        waitFor("charger alert") { alerts.getNotification(1002) != null }
        assertEquals("elvovia_alerts", alerts.getNotification(1002).channelId)
        assertEquals("Charger unplugged", alerts.getNotification(1002).extras.getString(Notification.EXTRA_TITLE))
        charger(BatteryManager.BATTERY_PLUGGED_AC, Intent.ACTION_POWER_CONNECTED)
        waitFor("alert gone") { alerts.getNotification(1002) == null }
    }

    @Test
    fun revokedNotificationAccessReachesThePing() {
        pair()
        app.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE).edit().putLong("consent_at", 1L).commit()
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/${RcsListenerService::class.java.name}")
        start()
        fun health() = server.devices.values.single().lastPing?.optString("rcs_notif_health")
        waitFor("healthy ping") { health() == "ok" }
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        waitFor("revoked health in a ping") { heartbeatNow(); health() == "listener_revoked" }
        assertFalse(server.devices.values.single().lastPing!!.getBoolean("rcs_capture"))
    }

    @Test
    fun missedCallIsReportedOnce() {
        val simId = pair()
        prefs.saveSimSubIds(mapOf(simId to 1))
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG)
        provideStore(CallLogProvider::class.java, CallLog.AUTHORITY)
        fun call(number: String, type: Int = CallLog.Calls.MISSED_TYPE) = app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number); put(CallLog.Calls.DATE, System.currentTimeMillis()); put(CallLog.Calls.TYPE, type)
            put(CallLog.Calls.PHONE_ACCOUNT_ID, "1")
        })
        call("+15550100") // logged before the gateway ever ran
        start()
        waitFor("first scan") { ProxyHolder(app).readWorkManagerState()?.id == 1L }
        server.answerDelayMs = 1_500L
        call("+15550101")
        call("+15550102", CallLog.Calls.INCOMING_TYPE)
        waitFor("missed-call report in flight") { server.requests.any { it.startsWith("POST /api/agent/calls/missed") } }
        // a service restarted while the slow server has not answered yet, and its later scans, report only the call that came after
        service!!.destroy()
        start()
        call("+15550103")
        waitFor("second missed call") { server.missedCalls.size == 2 }
        assertEquals(listOf("+15550101", "+15550103"), server.missedCalls.map { it.getString("from") })
        assertEquals(simId, server.missedCalls[0].getString("sim_id"))
    }
}
