/*
 * Runs an SMS gateway as a foreground service: a poll loop asks the server for messages ready to
 * send on each SIM, claims each one in a local outbox table and hands it to the radio, while a
 * second coroutine holds an event stream whose wakes tell the loop when and which SIMs to poll.
 * Both loops run on one IO coroutine scope launched from onStartCommand, and they end when running
 * is cleared or the scope is cancelled in onDestroy. Shared volatile flags (offline, blocked,
 * staleAuth, paused, streaming, busy) decide the loop's sleep, what each tick does, whether the
 * stream is dialed and which text the notification shows. Heartbeats carry battery and device
 * facts up and bring back the pause state, poll cadence and a stream offer. Network callbacks and
 * a charger receiver registered in onCreate reset timers and wake the sleeping loops.
 */
package com.elvovia.gateway.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.elvovia.gateway.R
import com.elvovia.gateway.ui.MainActivity
import java.net.HttpURLConnection
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AgentApi
import unnamed.BatteryInfo
import unnamed.ChannelHealth
import unnamed.ChargerReceiver
import unnamed.ClaimDecision
import unnamed.CrashReporter
import unnamed.DefaultNetworkCallback
import unnamed.DeviceHelpers
import unnamed.DispatchResult
import unnamed.EventLog
import unnamed.FailedOutcome
import unnamed.FetchVersion
import unnamed.GatewayState
import unnamed.MessageState
import unnamed.MissedCallWatcher
import unnamed.NetworkMonitor
import unnamed.OutboxDatabase
import unnamed.OutboxMessage
import unnamed.PollMode
import unnamed.PrefsStore
import unnamed.RcsCaptureStore
import unnamed.SmsSender
import unnamed.StreamClient
import unnamed.StreamOutcome
import unnamed.Throttle
import unnamed.Urls
import unnamed.WakeAll
import unnamed.WakeQueue
import unnamed.Waker

class GatewayService : Service() {

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException,
     * which is why notificationText and onDestroy check isInitialized on the other lateinit
     * fields.
     */
    lateinit var prefs: PrefsStore
    lateinit var api: AgentApi
    private lateinit var outbox: OutboxDatabase
    private lateinit var throttle: Throttle
    /**
     * Kept so onDestroy can unregister the network callback and the charger receiver that onCreate
     * registered.
     */
    private var network: NetworkMonitor? = null
    private var charger: ChargerReceiver? = null
    lateinit var missedCalls: MissedCallWatcher

    /**
     * SupervisorJob keeps a failure in one child (poll loop, stream loop, prune, missed-call
     * watcher) from cancelling the others. The IO dispatcher suits the blocking HTTP and SQLite
     * calls; onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Checked in onStartCommand so that repeated start commands do not launch a second poll loop.
     */
    private var loopJob: Job? = null

    // Cadence from the last heartbeat; overwritten by the server's answer.
    @Volatile private var pollIntervalMs = 15_000L
    /**
     * Set by heartbeat. While true, tickOnce skips pollOnce but still heartbeats, and the loop
     * sleeps pollIntervalMs; pauseReason, when present, replaces the paused notification text.
     */
    @Volatile private var paused = false
    @Volatile private var pauseReason: String? = null

    // The connection of the dispatch call in flight, so a lost network
    // can disconnect it.
    @Volatile private var inflight: HttpURLConnection? = null

    // Consecutive failed dispatch polls, for exponential backoff.
    // Reset to zero the moment a poll succeeds.
    @Volatile private var failures = 0

    // The server withdrew this build.
    @Volatile private var blocked = false
    // The server stopped recognizing our device secret.
    @Volatile private var staleAuth = false

    /**
     * Set true in onStartCommand just before the loop is launched; both loops return once they see
     * it false.
     */
    @Volatile private var running = false
    /**
     * A zero lastUpdateCheckAt makes the next maybeCheckUpdate run at once. A zero lastHeartbeatAt
     * makes the next online tick heartbeat, which is how the charger receiver and a rejected
     * stream bring the heartbeat forward.
     */
    @Volatile private var lastUpdateCheckAt = 0L
    @Volatile private var lastHeartbeatAt = 0L
    /**
     * Not volatile: read and written only from tickOnce on the loop coroutine.
     */
    private var lastPruneAt = 0L
    private var lastSimSyncAt = 0L

    /**
     * Set in onCreate and by the network callbacks. While true, a tick only recovers claimed rows,
     * the loop sleeps SLOW_POLL_MS and the stream loop parks.
     */
    @Volatile private var offline = false
    private var lastRecoverAt = 0L

    /**
     * Consecutive polls that received nothing, capped at 8; used to space polls when long-polling
     * is off.
     */
    @Volatile private var emptyPolls = 0
    /**
     * Cleared when a long poll comes back empty in under two seconds; pollOnce sets it true again
     * LONG_POLL_REPROBE_MS after longPollDisabledAt.
     */
    @Volatile private var longPollWorks = true
    private var longPollDisabledAt = 0L
    /**
     * True only while streaming and the last poll received messages without an error, so the loop
     * keeps polling back-to-back instead of waiting for stream wakes.
     */
    @Volatile private var busy = false

    /**
     * The poll loop sleeps on it; stream callbacks, a dropped stream and a restored network wake
     * it early.
     */
    val waker = Waker()

    // Wakes pushed by the event stream, drained by the next dispatch poll.
    private val wakes = WakeQueue()
    /**
     * Tick time of the last poll actually made; SAFETY mode fires once 15 minutes have passed
     * since it.
     */
    private var lastDispatchAt = 0L

    // The event-stream connection. It runs on its own job so a stream
    // blocked in its read never holds up the poll loop.
    private val stream = StreamClient()
    /**
     * Set only by applyStreamOffer; null means no usable offer, and then the stream loop parks.
     */
    @Volatile private var streamUrl: String? = null
    @Volatile private var streamHeartbeatSec: Int? = null
    @Volatile private var streamPingSec: Int? = null
    private var streamJob: Job? = null
    /**
     * Kept apart from waker so the stream loop can be roused without cutting the poll loop's sleep
     * short, and the other way round.
     */
    private val streamWaker = Waker()
    /**
     * streamFailures drives the reconnect ramp; streamNotBefore is the earliest wall-clock time of
     * the next dial. The network-restored callback zeroes both.
     */
    @Volatile private var streamFailures = 0
    @Volatile private var streamNotBefore = 0L
    /**
     * True from the stream's connect callback until stream.run returns or throws.
     */
    @Volatile private var streaming = false

    /** Accept the server's stream offer if it points back at this server:
     *  a path is joined to the base host, an absolute URL must be ws(s)
     *  on the base host, and wss when the base is https. */
    private fun applyStreamOffer(d: AgentApi.PingResult) {
        val offer = d.streamUrl
        val base = prefs.serverUrl()
        // A null or blank offer leaves accepted null, which clears streamUrl below and leaves the
        // stream loop parked.
        val path = offer?.trim() ?: ""
        var accepted: String? = null
        if (path.isNotEmpty()) {
            val baseUrl = Urls.parse(base)
            if (baseUrl != null) {
                // A base whose scheme is neither http nor https gets no stream at all.
                val wsScheme = when (baseUrl.scheme) {
                    "https" -> "wss"
                    "http" -> "ws"
                    else -> null
                }
                if (wsScheme != null) {
                    if (path.startsWith("/")) {
                        accepted = "$wsScheme://${baseUrl.host}$path"
                    } else {
                        val parsed = Urls.parse(path)
                        // The host match ignores case; an accepted absolute offer is kept exactly
                        // as sent.
                        if (parsed != null &&
                            (parsed.scheme == "wss" || parsed.scheme == "ws") &&
                            (baseUrl.scheme != "https" || parsed.scheme == "wss") &&
                            parsed.host.equals(baseUrl.host, ignoreCase = true)
                        ) {
                            accepted = path
                        }
                    }
                }
            }
        }
        // Warns only when an offer was made and refused; a missing offer stays silent.
        if (d.streamUrl != null && accepted == null) {
            Log.w(TAG, "stream_url ignored: not this server, or not wss")
        }
        // Ping and heartbeat seconds are stored on every ok heartbeat, even when the URL is
        // unchanged, and take effect on the next dial or tick.
        streamHeartbeatSec = d.heartbeatSeconds
        streamPingSec = d.streamPingSeconds
        // Only a changed URL drops the current connection, so repeated identical offers do not
        // interrupt a live stream.
        if (accepted != streamUrl) {
            streamUrl = accepted
            stream.disconnect()
            // Dial the new offer promptly.
            streamWaker.wake()
        }
    }

    private fun buildNotification(text: String): Notification {
        // FLAG_IMMUTABLE gives the tap intent the explicit mutability that recent Android versions
        // require.
        val openApp = PendingIntent.getActivity(
            this, 0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE,
        )
        // The channel id must match the one createChannel registers, or the notification has no
        // channel to post to.
        return NotificationCompat.Builder(this, "elvovia_gateway")
            .setContentTitle(getString(R.string.gw_notif_title))
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .setContentIntent(openApp)
            .build()
    }

    /**
     * Called in onCreate, so the channel exists before onStartCommand posts the foreground
     * notification on it.
     */
    private fun createChannel() {
        val channel = NotificationChannel(
            "elvovia_gateway",
            getString(R.string.gw_channel_name),
            NotificationManager.IMPORTANCE_LOW, // no sound
        )
        channel.description = getString(R.string.gw_channel_description)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    // How long to sleep before the next loop iteration.
    private fun currentDelayMs(): Long {
        // The stream is carrying delivery when it is live and the last poll did not leave the loop
        // busy.
        val streamCarrying = streaming && !busy
        val jitter = Random.nextDouble()
        // Checked first: blocked, stale pairing or no network each override the backoff and every
        // faster cadence.
        if (blocked || staleAuth || offline) return SLOW_POLL_MS
        // Back off while the server is failing: 2s, doubling, capped at
        // one minute, jittered ±25% and clamped back into [2s, 60s].
        if (failures > 0) {
            // failures 1 gives 2 s, 3 gives 8 s; from 6 on the shift stops at 5, giving 64 s,
            // which is capped to 60 s. With base 8 s, jitter 0.9 adds 20% to make 9.6 s, and
            // jitter 0 takes 25% off to make 6 s; base 2 s with jitter 0 gives 1.5 s, clamped back
            // to 2 s.
            val raw = 2_000L shl (failures - 1).coerceIn(0, 5)
            val base = if (raw <= 60_000L) raw else 60_000L
            return (base + ((jitter * 0.5 - 0.25) * base).toLong())
                .coerceIn(2_000L, 60_000L)
        }
        // A paused gateway, with no failures pending, ticks at the server's cadence so heartbeats
        // still report in.
        if (paused) return pollIntervalMs
        // With the stream carrying delivery, poll only once a minute.
        if (!streamCarrying) {
            // Each long-poll request can itself wait, so only a short gap separates requests.
            if (longPollWorks) return 250L
            // With pollIntervalMs 15 s, emptyPolls 0 or 1 gives 15 s, 2 or 3 gives 30 s, 4 or 5
            // gives 45 s, and 6 to 8 go past 60 s and fall through to the minute below.
            val spaced = pollIntervalMs * (emptyPolls / 2 + 1)
            if (spaced <= 60_000L) return spaced
        }
        return 60_000L
    }

    /**
     * An unauthorized result marks the pairing stale; any exception is logged and swallowed, and
     * the next online tick flushes again.
     */
    private fun flushOutbox() {
        try {
            if (outbox.flush(api).unauthorized) setStaleAuth(true)
        } catch (e: Exception) {
            Log.w(TAG, "outbox flush failed; will retry", e)
        }
    }

    private fun heartbeat() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        // "online" means only that an active network exists, not that the server answered.
        val networkStatus = if (cm?.activeNetwork != null) "online" else "offline"
        val battery = BatteryInfo.read(this)

        try {
            // The first DeviceFacts value is true when battery optimization still applies to this
            // app; if PowerManager is unavailable the elvis yields true, which the negation turns
            // into false.
            val result = api.ping(
                battery.level,
                networkStatus,
                "7.13",
                battery.temperature,
                battery.charging,
                AgentApi.DeviceFacts(
                    !((getSystemService(POWER_SERVICE) as? PowerManager)
                        ?.isIgnoringBatteryOptimizations(packageName) ?: true),
                    Build.MANUFACTURER ?: "",
                    Build.MODEL ?: "",
                    Build.VERSION.SDK_INT,
                ),
                prefs.previousExitReason,
                RcsCaptureStore.captureHealth(this),
            )
            // Any exception from ping skips all of these updates, so pause state, cadence and
            // stream offer keep their last values.
            paused = result.sendingPaused
            pauseReason = result.pauseReason
            // Clamped to 10..300 seconds.
            pollIntervalMs = result.pollSeconds.coerceIn(10, 300) * 1000L
            // Only an ok result touches the stream offer, so a non-ok heartbeat does not clear
            // streamUrl. pollSeconds of 5 becomes 10 000 ms, and 600 becomes 300 000 ms.
            if (result.ok) applyStreamOffer(result)
            refreshNotification()
        } catch (_: Exception) {
        }
        // Runs whether or not the ping threw; ChannelHealth errors are swallowed so they cannot
        // stop the crash upload below.
        DeviceHelpers.onHeartbeat(this)
        try {
            ChannelHealth.check(this, api)
        } catch (_: Exception) {
        }
        // Saved crash reports go up after a heartbeat (the first comes at start), then at most hourly, as non-fatal ones are saved.
        val now = System.currentTimeMillis()
        // Because of &&, uploadPending runs only when an hour has passed since lastSentAt; the
        // stamp advances only when it returns a count above zero, so an hour with nothing counted
        // lets the next heartbeat try again.
        if (now - CrashReporter.lastSentAt >= 3_600_000L && CrashReporter.uploadPending(this) { api.reportCrash(it as String).code } > 0) {
            CrashReporter.lastSentAt = now
        }
    }

    /** The poll loop: one [tickOnce] per iteration, then sleep until the
     *  next delay elapses or the waker fires. */
    suspend fun loop() {
        // The loop keeps turning while the gateway is disabled in prefs; it just skips tickOnce
        // and sleeps for the current delay.
        while (running) {
            // Stamped before the tick and again before the sleep, so lastLoopAt moves on at least
            // once per iteration.
            lastLoopAt = System.currentTimeMillis()
            // A single throw in one iteration must not kill the loop.
            try {
                if (prefs.isEnabled()) tickOnce()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope in onDestroy really ends the loop instead
                // of being logged as a failure.
                throw e
            } catch (e: Throwable) {
                Log.e(TAG, "gateway loop iteration failed; continuing", e)
                // At most one non-fatal report an hour.
                val now = System.currentTimeMillis()
                // Zero means no non-fatal report has been saved since the process started, so the
                // first one is always saved.
                if (CrashReporter.lastNonFatalAt == 0L || now - CrashReporter.lastNonFatalAt >= 3_600_000L) {
                    CrashReporter.lastNonFatalAt = now
                    try {
                        CrashReporter.save(
                            applicationContext,
                            CrashReporter.buildReport(e, "gateway-loop (non-fatal)", now)
                        )
                    } catch (_: Throwable) {
                    }
                }
                // Same backoff a failed poll applies.
                failures++
            }
            lastLoopAt = System.currentTimeMillis()
            // waker.sleep returns early when any wake arrives, so the delay is an upper bound.
            waker.sleep(currentDelayMs())
        }
    }

    /** Check for a withdrawn build, at most once per [cadence], or once
     *  per [SLOW_POLL_MS] while blocked. */
    private fun maybeCheckUpdate(now: Long, cadence: Long = UPDATE_CHECK_MS) {
        // While blocked the check runs every 5 minutes whatever cadence is passed; otherwise a
        // streaming tick can pass a longer heartbeat interval, such as one hour, to space the
        // checks out.
        val effective = if (blocked) SLOW_POLL_MS else cadence
        if (lastUpdateCheckAt == 0L || now - lastUpdateCheckAt >= effective) {
            lastUpdateCheckAt = now
            // Runs synchronously on the loop coroutine, so a slow version check delays the rest of
            // the tick.
            val result = FetchVersion.fetch(prefs.serverUrl())
            // null means "couldn't tell": keep the current state.
            if (result != null) setBlocked(result.blocked)
        }
    }

    /**
     * Returning on an unchanged value keeps repeated refusals from logging again, redialling the
     * stream or rebuilding the notification.
     */
    private fun setBlocked(value: Boolean) {
        if (blocked == value) return
        blocked = value
        Log.w(
            TAG,
            if (value) "build withdrawn by server; sending paused" else "build accepted again; sending resumed"
        )
        // Drop the stream while blocked; re-dial once accepted again.
        if (value) {
            stream.disconnect()
        } else {
            streamWaker.wake()
        }
        refreshNotification()
    }

    /**
     * Set true by an unauthorized flush, poll or stream; cleared only by a successful dispatch
     * poll in pollOnce, which then wakes the stream loop.
     */
    private fun setStaleAuth(value: Boolean) {
        if (staleAuth == value) return
        staleAuth = value
        Log.w(
            TAG,
            if (value) "device secret rejected; pairing is stale" else "device secret accepted again"
        )
        // Drop the stream while the secret is rejected; re-dial once accepted again.
        if (value) {
            stream.disconnect()
        } else {
            streamWaker.wake()
        }
        refreshNotification()
    }

    /**
     * Hold the event stream while one is offered and usable, and
     * reconnect under a bounded, jittered backoff after it ends.
     */
    suspend fun streamLoop() {
        // Exits only when running is false or the coroutine is cancelled; every other outcome
        // loops back, either to park or to dial after the backoff.
        while (true) {
            if (!running) return
            val url = streamUrl
            val active = prefs.isEnabled()
            // Parks for up to 15 minutes; applyStreamOffer, setBlocked(false), setStaleAuth(false)
            // and the network-restored callback wake it sooner.
            if (url == null || !active || blocked || staleAuth || offline) {
                // Nothing to hold; park until woken.
                streamWaker.sleep(900_000L)
                continue
            }
            // If streamNotBefore is 4 s ahead, the loop sleeps 4 s (or less if woken) and then
            // rechecks every condition from the top.
            val backoff = streamNotBefore - System.currentTimeMillis()
            if (backoff > 0L) {
                streamWaker.sleep(backoff)
                continue
            }
            val result = try {
                // Ping interval: 30 s is raised to 60 s, 120 s is kept, 500 s is lowered to 240 s,
                // and null or 0 gives 90 s.
                stream.run(
                    url,
                    api.streamHeaders(),
                    streamPingSec.let { sec ->
                        if (sec != null && sec > 0) (sec * 1000L).coerceIn(60_000L, 240_000L) else 90_000L
                    },
                    {
                        // On connect a WakeAll is queued, so the next poll covers every SIM and
                        // picks up anything that arrived while no stream was open.
                        streaming = true
                        wakes.add(WakeAll)
                        waker.wake()
                    },
                    { wake ->
                        if (wakes.add(wake)) waker.wake()
                    },
                )
            } catch (e: CancellationException) {
                // Cleared before rethrowing so currentDelayMs and pollOnce do not treat a
                // cancelled stream as live.
                streaming = false
                throw e
            } catch (e: Throwable) {
                // Any other failure still goes through the backoff below.
                StreamOutcome(null, null, e.javaClass.simpleName, null)
            }

            // Waking ends the poll loop's sleep, which may be the 60 s stream-carrying delay, so
            // polling resumes at the faster no-stream cadence.
            if (streaming) {
                streaming = false
                waker.wake() // a dead stream speeds the loop back up
            }

            when (
                when (result.httpStatus) {
                    401, 403 -> GatewayState.STALE_AUTH
                    426 -> GatewayState.UPDATE_REQUIRED
                    else -> GatewayState.NONE
                }
            ) {
                GatewayState.NONE -> Unit
                GatewayState.STALE_AUTH -> setStaleAuth(true)
                GatewayState.UPDATE_REQUIRED -> {
                    lastUpdateCheckAt = System.currentTimeMillis()
                    setBlocked(true)
                }
            }

            // Drop a rejected stream URL and let the next tick's heartbeat
            // fetch a fresh offer.
            if (result.httpStatus == 503 || result.closeCode == 4003) {
                // Compared with the dialed url so that a newer offer stored meanwhile is not
                // cleared; zeroing lastHeartbeatAt makes the next online tick heartbeat.
                if (streamUrl == url) streamUrl = null
                lastHeartbeatAt = 0L
            }

            if (!running) return

            // A stream that lasted a minute resets the ramp.
            val duration = result.durationMs
            // A stream that fails at once: 1 gives 5 s, waiting 2.5 to 5 s; 2 gives 10 s, waiting
            // 5 to 10 s; 7 gives 320 s, capped to 300 s, waiting 150 to 300 s. A failure with no
            // duration counts as short, and one that lasted a minute goes back to step 1.
            streamFailures = if (duration != null && duration >= 60_000L) 1 else streamFailures + 1
            val jitter = Random.nextDouble()
            val raw = 5_000L shl (streamFailures - 1).coerceIn(0, 10)
            val cap = if (raw > 300_000L) 300_000L else raw
            // nextDouble is already in [0, 1), so the wait lies between half the cap and the cap
            // itself.
            val spread = jitter.coerceIn(0.0, 1.0)
            val half = cap / 2L
            streamNotBefore =
                System.currentTimeMillis() +
                    (half + (half * spread).toLong()).coerceIn(2_500L, 300_000L)
        }
    }

    private fun syncSims() {
        val detected = DeviceHelpers.activeSims(this)
        // With no SIM detected nothing is sent and the stored mappings stay as they are.
        if (detected.isEmpty()) return
        val enabled = prefs.simEnabled()
        // Every detected SIM is reported; the enabled flag is added only for SIMs that have a
        // locally stored choice.
        val payload = detected.map { sim ->
            val json = JSONObject()
                .put("subscription_id", sim.subscriptionId)
                .put("slot", sim.slot)
                .put("carrier", sim.carrier ?: JSONObject.NULL)
                .put("phone_number", sim.phoneNumber ?: "")
                .put("sim_key", sim.simKey())
                .put("iccid", sim.iccid ?: JSONObject.NULL)
            val on = enabled[sim.subscriptionId]
            if (on != null) json.put("enabled", on)
            json
        }
        val server =
            try {
                // A failed sync leaves server null, and the mapping below then falls back to the
                // locally stored keys alone.
                api.simsSync(payload)
            } catch (_: Exception) {
                null
            }

        // Local enabled choices are cleared only once the server answers with a non-empty list, so
        // they keep being sent until then.
        if (server != null && server.isNotEmpty()) prefs.clearSimEnabled(enabled.keys)

        val previous = prefs.simSubIds()
        val learned = server ?: emptyList()
        val cached = prefs.simIdentities()
        // Working copies, so the comparisons after the loop can tell whether anything changed.
        val newKeys = HashMap(previous)
        val newIdentities = HashMap(cached)

        for (sim in detected) {
            val identity = sim.simKey()
            val subId = sim.subscriptionId
            // Digits only, so formatting differences do not block a phone-number match; an empty
            // number never matches.
            val phone = sim.phoneNumber?.filter { it.isDigit() } ?: ""
            // Match by SIM identity, then by phone number, then by the
            // key this SIM was last stored under.
            val key = learned.firstOrNull { it.simKey == identity }?.id
                ?: learned.firstOrNull { other ->
                    phone.isNotEmpty() && (other.phoneNumber?.filter { it.isDigit() } ?: "") == phone
                }?.id
                ?: newIdentities.entries.firstOrNull { it.value == identity }?.key
                ?: newKeys.entries.firstOrNull { it.value == subId }?.key
                ?: continue
            // If subscription 3 was stored under key A and now matches key B, A's entry is
            // removed, so each subscription id and each SIM identity belongs to one key only; a
            // SIM that matches nothing was skipped by the continue above.
            newKeys.entries.removeAll { it.key != key && it.value == sim.subscriptionId }
            newKeys[key] = subId
            val iterator = newIdentities.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key != key && entry.value == identity) iterator.remove()
            }
            newIdentities[key] = identity
        }
        if (newKeys.isNotEmpty() && newKeys != previous) {
            prefs.saveSimSubIds(newKeys)
            // A changed set of provisioned SIMs needs a fresh stream.
            if (streaming && newKeys.keys != previous.keys) stream.disconnect()
        }
        // An empty newKeys is never saved, so a round with no matches does not wipe the stored
        // map. Identities are compared with a fresh read and written as a JSON object under
        // "sim_keys".
        if (newIdentities != prefs.simIdentities()) {
            val json = JSONObject()
            for ((simId, identity) in newIdentities) {
                json.put(simId, identity)
            }
            prefs.sharedPrefs.edit().putString("sim_keys", json.toString()).apply()
        }
    }

    /**
     * One loop iteration: cadence-gated heartbeat, outbox flush, prune,
     * update check and recovery, then a dispatch poll and SIM sync.
     */
    private fun tickOnce() {
        val now = System.currentTimeMillis()

        // Offline ticks only recover claimed rows. Resending passes flush false, since flushing
        // needs the network, and nothing is resent while blocked.
        if (offline) {
            if (!blocked && now - lastRecoverAt >= RECOVER_MS) {
                lastRecoverAt = now
                resend(
                    outbox.recover(
                        "OUTCOME_UNKNOWN: the phone rebooted after handing this message to the radio and before it reported a result. It was not sent again, to avoid a duplicate.",
                        false
                    ),
                    false
                )
            }
        } else {
            // Snapshots of the volatile flags for the heartbeat interval. Later checks read the
            // fields again, since heartbeat can change paused and streaming.
            val streaming = streaming
            val paused = paused
            val heartbeatSec = streamHeartbeatSec
            // Streaming with heartbeatSec 30 gives 60 s and 7200 gives one hour; not streaming, or
            // paused, gives HEARTBEAT_MS, 5 minutes.
            val heartbeatIntervalMs =
                if (streaming && !paused && heartbeatSec != null && heartbeatSec > 0) {
                    (heartbeatSec * 1000L).coerceIn(60_000L, 3_600_000L)
                } else {
                    HEARTBEAT_MS
                }
            // Runs on the first online tick, because lastHeartbeatAt starts at zero.
            if (now - lastHeartbeatAt >= heartbeatIntervalMs) {
                lastHeartbeatAt = now // stamped up front: a throwing heartbeat still waits
                heartbeat()
            }

            // Flushes on every online tick, whether or not anything new was sent.
            flushOutbox()
            // Pruning runs at most once a day; a failure is swallowed and still advances the
            // stamp.
            if (now - lastPruneAt >= PRUNE_MS) {
                lastPruneAt = now
                try {
                    outbox.prune()
                } catch (_: Throwable) {
                }
            }
            // While streaming, version checks are spaced out to the heartbeat interval when that
            // is longer than 10 minutes.
            maybeCheckUpdate(
                now,
                if (this.streaming) maxOf(UPDATE_CHECK_MS, heartbeatIntervalMs) else UPDATE_CHECK_MS
            )
            // At most once a minute, rows left CLAIMED are recovered; only those the recover call
            // returns are resent, and while blocked they are counted in the log but not sent.
            if (now - lastRecoverAt >= RECOVER_MS) {
                lastRecoverAt = now
                val revoked = outbox.recover(
                    "OUTCOME_UNKNOWN: the phone rebooted after handing this message to the radio and before it reported a result. It was not sent again, to avoid a duplicate.",
                    false
                )
                // While blocked, claimed rows stay unsent.
                if (!blocked) resend(revoked)
                else if (revoked.isNotEmpty()) Log.w(
                    TAG,
                    "build withdrawn; ${revoked.size} claimed message(s) not sent"
                )
            }

            if (!blocked) {
                // Reads the field again, since the heartbeat above may just have paused or
                // unpaused sending.
                if (!this.paused) pollOnce(now)
                // SIM sync runs every 10 minutes, or at the heartbeat interval while streaming if
                // that is longer.
                if (now - lastSimSyncAt >= (if (this.streaming) maxOf(SIMSYNC_MS, heartbeatIntervalMs) else SIMSYNC_MS)) {
                    lastSimSyncAt = now
                    syncSims()
                }
            }
        }
    }

    private fun pollOnce(lastDispatchAt: Long) {
        // The parameter holds the tick's time. Ten minutes after long-polling was disabled it is
        // tried again.
        if (!longPollWorks && lastDispatchAt - longPollDisabledAt >= LONG_POLL_REPROBE_MS) {
            longPollWorks = true
        }
        val hintLive = streaming
        val isBusy = busy
        // Read under the queue's lock, the same lock under which a poll takes and clears its
        // contents below.
        val queued = synchronized(wakes) { wakes.all || wakes.senders.isNotEmpty() }
        // Without a live stream (or while it is busy) poll as usual; with
        // one, poll on a wake, or every 15 minutes as a safety net.
        val mode = when {
            // Order matters: with no stream, or a busy one, poll every pass; otherwise poll on a
            // queued wake, then on the 15-minute safety net, else skip.
            !hintLive -> PollMode.LONG_POLL
            isBusy -> PollMode.LONG_POLL
            queued -> PollMode.WAKE
            lastDispatchAt - this.lastDispatchAt >= 900_000L -> PollMode.SAFETY
            else -> PollMode.NONE
        }

        val result = when (mode) {
            // Returning here leaves lastDispatchAt, failures, busy and emptyPolls untouched.
            PollMode.NONE -> return

            PollMode.WAKE -> {
                // Poll only the woken senders, unless every sender was woken.
                val senders = synchronized(wakes) {
                    // Taking and clearing the queue in one block means a wake that arrives after
                    // it lands in the next poll instead of being lost; a null set means every SIM.
                    val pending = if (!wakes.all) LinkedHashSet(wakes.senders) else null
                    wakes.all = false
                    wakes.senders.clear()
                    pending
                }
                pollAndSend(false, senders)
            }

            PollMode.SAFETY -> {
                synchronized(wakes) {
                    wakes.all = false
                    wakes.senders.clear()
                }
                pollAndSend(false, null)
            }

            PollMode.LONG_POLL -> {
                synchronized(wakes) {
                    wakes.all = false
                    wakes.senders.clear()
                }
                // Long polls only while longPollWorks; otherwise every SIM is asked without
                // waiting.
                pollAndSend(longPollWorks, null)
            }
        }

        // Updated only when a poll was made, which is what the SAFETY interval is measured from.
        this.lastDispatchAt = lastDispatchAt

        // A failed poll while streaming is retried on the next pass.
        if (streaming && result.failed) {
            wakes.add(WakeAll)
        }
        // True only for a clean streaming poll that received messages, which keeps the next pass
        // in LONG_POLL mode and the delay short until a poll comes back empty.
        busy =
            if (streaming) {
                result.received > 0 && !(result.failed || result.unauthorized || result.updateRequired)
            } else {
                false
            }

        // Checked in order: a build refusal, a rejected secret, a failure, then success; only
        // success clears staleAuth.
        if (result.updateRequired) {
            // A policy refusal, not a connectivity failure: no backoff.
            failures = 0
            lastUpdateCheckAt = lastDispatchAt
            setBlocked(true)
        } else if (result.unauthorized) {
            failures = 0
            setStaleAuth(true)
        } else if (result.failed) {
            // Each failed poll doubles the next delay in currentDelayMs, up to the one-minute cap.
            failures++
            Log.w(TAG, "dispatch failed (${result.error}); backing off ${currentDelayMs()}ms")
        } else {
            failures = 0
            setStaleAuth(false)
        }

        // A long-poll that came back empty too early: stop long-polling
        // until the next reprobe.
        if (result.returnedEarly) {
            longPollWorks = false
            longPollDisabledAt = lastDispatchAt
        }
        // Any message received resets the count; empty polls raise it by one up to 8.
        emptyPolls = if (result.received <= 0) (emptyPolls + 1).coerceAtMost(8) else 0
    }

    private fun pollAndSend(longPoll: Boolean, senders: Set<String>?): DispatchResult {
        // The error starts empty and holds only the latest failure's reason.
        val result = DispatchResult()
        result.error = ""
        var sims: Map<String, Int> = prefs.simSubIds()
        // If none of the woken senders is a known SIM, the selection is empty and every SIM is
        // polled.
        if (senders != null) {
            val selected = LinkedHashMap<String, Int>()
            for ((simId, subId) in sims) {
                if (senders.contains(simId)) selected[simId] = subId
            }
            if (selected.isNotEmpty()) sims = selected
        }
        val now = System.currentTimeMillis()
        // Only the first unthrottled SIM may hold a long-poll open.
        val firstOpen = sims.keys.firstOrNull { !throttle.isThrottled(it, now) }
        // Throttled SIMs are skipped and do not count as failures.
        for ((simId, subId) in sims) {
            if (throttle.isThrottled(simId, now)) continue
            // Only the first open SIM waits, and only while nothing has been received in this
            // call; once one SIM returns messages, the rest are asked without waiting.
            val wait = longPoll && result.received == 0 && simId == firstOpen
            val startedAt = System.currentTimeMillis()
            val response = try {
                // The callback stores the live connection so the network-lost callback can
                // disconnect it and end a blocked request.
                api.dispatch(simId, if (wait) LONG_POLL_SECONDS else 0) { connection -> inflight = connection }
            } catch (e: Exception) {
                // One SIM's exception marks the poll failed, but the remaining SIMs are still
                // polled.
                inflight = null
                result.failed = true
                result.error = e.javaClass.simpleName
                continue
            }
            // A build refusal or a rejected secret ends the whole poll at once; SIMs not yet
            // reached are not asked.
            if (response.updateRequired) {
                result.updateRequired = true
                return result
            }
            if (response.unauthorized) {
                result.unauthorized = true
                return result
            }
            if (!response.ok) {
                result.failed = true
                result.error = "HTTP ${response.code}"
                continue
            }
            inflight = null
            val ready = response.ready
            // A wait that returns empty within two seconds is what turns long-polling off in
            // pollOnce.
            if (wait && ready.length() == 0 && System.currentTimeMillis() - startedAt < 2_000L) {
                result.returnedEarly = true
            }
            // Counts every item, including ones skipped below for a missing id or number.
            result.received += ready.length()
            for (i in 0 until ready.length()) {
                val item = ready.getJSONObject(i)
                val id = item.optString("id")
                val toNumber = item.optString("to_number")
                val body = item.optString("body")
                // An item without id or number is neither stored nor sent.
                if (id.isEmpty() || toNumber.isEmpty()) continue
                // Claim the row: insert it as CLAIMED unless a row with this
                // id has already moved past CLAIMED.
                val row = synchronized(outbox.lock) {
                    // A row already CLAIMED is sent again, since its parts never reached the
                    // radio; any later state means it was handled, so it is skipped.
                    val existing = outbox.find(id)
                    val decision = when (existing?.state) {
                        null, MessageState.CLAIMED -> ClaimDecision.SEND
                        else -> ClaimDecision.SKIP
                    }
                    when (decision) {
                        ClaimDecision.SEND -> {
                            if (existing == null) {
                                val createdAt = System.currentTimeMillis()
                                val values = ContentValues()
                                values.put("id", id)
                                values.put("sim_id", simId)
                                values.put("sub_id", subId)
                                values.put("to_number", toNumber)
                                values.put("body", body)
                                values.put("state", "CLAIMED")
                                values.put("created_at", createdAt)
                                values.put("updated_at", createdAt)
                                // CONFLICT_IGNORE keeps a concurrent insert of the same id from
                                // throwing; the find below returns whichever row is stored.
                                outbox.writableDatabase.insertWithOnConflict(
                                    "outbox", null, values, SQLiteDatabase.CONFLICT_IGNORE
                                )
                            }
                            outbox.find(id)
                        }
                        ClaimDecision.SKIP -> null
                    }
                }
                // Sent outside the outbox lock, so the radio hand-off does not hold up other
                // outbox writers.
                if (row != null) sendRow(row)
            }
        }
        // Flushes only when this poll received something; the tick's own flush handles the rest.
        if (result.received > 0) flushOutbox()
        return result
    }

    private fun resend(rows: List<OutboxMessage>, flush: Boolean = true) {
        val now = System.currentTimeMillis()
        // Rows whose SIM is throttled are left out of this round.
        val sendable = rows.filter { !throttle.isThrottled(it.simId, now) }
        for (row in sendable) {
            sendRow(row)
        }
        if (flush && sendable.isNotEmpty()) flushOutbox()
    }

    private fun sendRow(row: OutboxMessage) {
        val body = row.body
        val id = row.id
        // markSubmitted clears the body, so a row that has lost its body is not sent again.
        if (body == null) return
        try {
            // markSubmitted runs as a callback with the number of parts the radio accepted.
            SmsSender.send(this, row.subId, row.toNumber, body, id) { parts -> markSubmitted(row, parts) }
        } catch (e: Exception) {
            // The failure reason joins the exception class with its message, or with a fixed text
            // when there is no message.
            val reason = "SEND_EXCEPTION: ${e.javaClass.simpleName}: " +
                (e.message ?: "the radio refused the message")
            outbox.updateState(id, MessageState.FAILED, reason, FailedOutcome(reason))
            try {
                // EventLog errors are swallowed so they cannot undo or hide the FAILED state just
                // written.
                EventLog(this).recordSend(id, false, System.currentTimeMillis())
            } catch (_: Throwable) {
            }
        }
    }

    // Moves a CLAIMED row to SUBMITTED once the radio took its parts,
    // and drops the body.
    private fun markSubmitted(row: OutboxMessage, parts: Int): Boolean {
        // The update matches only a row still in CLAIMED, so a row already moved on is left alone
        // and false is returned. Three parts give the masks "..." and "...".
        val outbox = outbox
        val id = row.id
        val updated = synchronized(outbox.lock) {
            // A part count below one throws IllegalArgumentException from require.
            require(parts >= 1)
            val sentMask = ".".repeat(parts)
            val deliveredMask = ".".repeat(parts)
            val values = ContentValues()
            values.put("state", "SUBMITTED")
            values.put("parts", parts)
            values.put("sent_mask", sentMask)
            values.put("delivered_mask", deliveredMask)
            values.putNull("body")
            values.put("updated_at", System.currentTimeMillis())
            outbox.writableDatabase.update("outbox", values, "id=? AND state=?", arrayOf(id, "CLAIMED"))
        }
        return updated > 0
    }

    fun refreshNotification() {
        try {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Reuses id 1001, the foreground notification's id, so the ongoing notification is
            // replaced rather than duplicated; errors are swallowed.
            manager.notify(1001, buildNotification(notificationText()))
        } catch (_: Exception) {
        }
    }

    private fun notificationText(): String {
        // throttle may not be set yet, and then no SIM counts as throttled.
        val pending = if (::throttle.isInitialized) throttle.throttledSims().size else 0
        // First match wins: blocked, stale pairing, paused, offline, throttled SIMs, then active.
        return when {
            blocked -> getString(R.string.gw_notif_update_required)
            staleAuth -> getString(R.string.gw_notif_stale_auth)
            paused ->
                pauseReason ?: getString(R.string.gw_notif_paused)

            offline -> getString(R.string.gw_notif_offline)
            pending > 0 ->
                resources.getQuantityString(
                    R.plurals.gw_notif_throttled,
                    pending,
                    pending
                )

            else -> getString(R.string.gw_notif_active)
        }
    }

    /**
     * The service cannot be bound; it is only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        prefs = PrefsStore(this)
        // The exit reason is taken before the first heartbeat, which reports previousExitReason.
        prefs.takeExitReason(this)
        api = AgentApi(prefs)
        outbox = OutboxDatabase.getInstance(this)
        throttle = Throttle(this)
        createChannel()
        // current is set here and cleared in onDestroy only if it still points at this instance.
        current = this
        // Watchdog alarm every 15 minutes.
        try {
            val alarms = getSystemService(ALARM_SERVICE) as? AlarmManager
            if (alarms != null) {
                // The same request code and action with FLAG_UPDATE_CURRENT yield an equal
                // PendingIntent, so a new alarm replaces the old one instead of adding a second.
                val watchdog = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, WatchdogReceiver::class.java).setAction("com.elvovia.gateway.WATCHDOG"),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                if (watchdog != null) {
                    // ELAPSED_REALTIME_WAKEUP fires even when the device is asleep; inexact
                    // repeating lets the system batch it.
                    alarms.setInexactRepeating(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                        AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                        watchdog,
                    )
                }
            }
        } catch (_: Throwable) {
        }
        val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        // The starting state depends only on whether an active network exists; a lost network is
        // also logged.
        offline = cm?.activeNetwork == null
        val events = EventLog(this)
        if (offline) {
            try {
                events.networkLost()
            } catch (_: Throwable) {
            }
        }
        // The first lambda runs when a network becomes available, the second when it is lost.
        val monitor = NetworkMonitor(
            this,
            {
                val wasOffline = offline
                offline = false
                // Cleared so that backoff from the old network does not slow the first polls on
                // the new one.
                failures = 0
                try {
                    events.networkRestored()
                } catch (_: Throwable) {
                }
                if (wasOffline) refreshNotification()
                waker.wake()
                // A new network: re-dial the stream now.
                streamFailures = 0
                streamNotBefore = 0L
                stream.disconnect()
                streamWaker.wake()
            },
            {
                // Marking offline first makes the loops park or slow down as soon as they next
                // look.
                offline = true
                try {
                    events.networkLost()
                } catch (_: Throwable) {
                }
                try {
                    // Disconnecting the in-flight dispatch ends a blocked request so the loop does
                    // not sit on a dead network.
                    inflight?.disconnect()
                } catch (_: Throwable) {
                }
                stream.disconnect()
                refreshNotification()
            },
        )
        // Registers here only when the monitor has no callback yet; if registration throws, the
        // service runs without network updates and offline keeps its start value.
        if (monitor.callback == null) {
            val connectivity = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivity != null) {
                val callback = DefaultNetworkCallback(monitor)
                try {
                    connectivity.registerDefaultNetworkCallback(callback)
                    monitor.callback = callback
                } catch (e: RuntimeException) {
                    Log.w("ELVOVIA.net", "default network callback unavailable", e)
                }
            }
        }
        network = monitor
        // Prunes once at start, off the main thread; errors are swallowed.
        scope.launch {
            try {
                outbox.prune()
            } catch (_: Throwable) {
            }
        }
        // A charger change brings the next heartbeat forward.
        val chargerReceiver = ChargerReceiver(this) { _ -> lastHeartbeatAt = 0L }
        // A second, high-importance channel; onDestroy cancels notification 1002.
        val alerts = NotificationChannel(
            "elvovia_alerts",
            getString(R.string.alerts_channel),
            NotificationManager.IMPORTANCE_HIGH,
        )
        alerts.description = getString(R.string.alerts_channel_desc)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(alerts)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // The power broadcasts come from the system, so they still reach this unexported receiver.
        ContextCompat.registerReceiver(
            this,
            chargerReceiver.receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        charger = chargerReceiver
        // If the watcher fails to start, missedCalls stays unset, which onDestroy checks before
        // stopping it.
        try {
            val watcher = MissedCallWatcher(this, scope, prefs) { number, at, extra ->
                api.reportMissedCall(number, at, extra)
            }
            watcher.start()
            missedCalls = watcher
        } catch (_: Throwable) {
        }
    }

    override fun onDestroy() {
        // Cleared first so both loops stop at their next check; the scope cancel below ends any
        // suspended ones.
        running = false
        lastLoopAt = 0L
        if (current === this) current = null
        val monitor = network
        if (monitor != null) {
            val callback = monitor.callback
            if (callback != null) {
                // Nulled before unregistering, so it is unregistered only once.
                monitor.callback = null
                try {
                    val connectivity = monitor.context.getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
                    connectivity?.unregisterNetworkCallback(callback)
                } catch (_: Throwable) {
                }
            }
        }
        val chargerReceiver = charger
        if (chargerReceiver != null) {
            try {
                // Unregister errors are swallowed so the rest of the cleanup still runs.
                chargerReceiver.context.unregisterReceiver(chargerReceiver.receiver)
            } catch (_: Throwable) {
            }
            try {
                (chargerReceiver.context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1002)
            } catch (_: Throwable) {
            }
        }
        stream.disconnect()
        try {
            if (::missedCalls.isInitialized) missedCalls.stop()
        } catch (_: Throwable) {
        }
        // Cancels every coroutine launched on the scope, including the missed-call watcher's if it
        // used it.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Promotes the service to the foreground on every start command, using the same
        // notification id that refreshNotification updates.
        startForeground(1001, buildNotification(notificationText()))
        val loop = loopJob
        // Launches the loop only when none is active, and sets running before the launch so the
        // loop's first check sees true.
        if (loop == null || !loop.isActive) {
            running = true
            loopJob = scope.launch { loop() }
        }
        val streamTask = streamJob
        // START_STICKY asks the system to recreate the service after it is killed; the stream loop
        // is launched once per active job, like the poll loop.
        if (streamTask != null && streamTask.isActive) return START_STICKY
        streamJob = scope.launch { streamLoop() }
        return START_STICKY
    }

    companion object {
        private const val TAG = "GatewayService"

        /**
         * Passed to dispatch as the wait in seconds for the one SIM allowed to hold a long poll.
         */
        const val LONG_POLL_SECONDS = 18

        /**
         * In milliseconds: heartbeat, slow poll 5 min; long-poll reprobe, SIM sync, update check
         * 10 min; recovery 1 min; prune one day.
         */
        private const val HEARTBEAT_MS = 300_000L
        private const val LONG_POLL_REPROBE_MS = 600_000L
        private const val RECOVER_MS = 60_000L
        private const val SIMSYNC_MS = 600_000L
        private const val UPDATE_CHECK_MS = 600_000L
        private const val SLOW_POLL_MS = 300_000L
        private const val PRUNE_MS = 24 * 60 * 60_000L

        // The running instance; null when the service is stopped.
        @JvmField @Volatile var current: GatewayService? = null

        // Stamped by the loop on every iteration.
        @Volatile var lastLoopAt = 0L
    }
}
