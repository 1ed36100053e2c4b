/*
 * Robolectric tests drive the main activity through its views against a local replacement server,
 * covering sign-in and sign-up, the onboarding steps up to pairing, the console cards,
 * self-update, line status, the line switch, links, feedback and message threads. Helpers find
 * views by their visible text or hint, click the nearest ancestor that has a click listener, and
 * poll through await, which idles the main looper between checks so results posted back from
 * background work are applied. Each test builds its own server and prefs in fields, with the prefs
 * pointing at the server before launch, and stop shuts the server after every test.
 */
package unnamed

import android.Manifest
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.os.PowerManager
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import com.elvovia.gateway.service.GatewayService
import com.elvovia.gateway.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServer

/** MainActivity driven through its views as a user would, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server, and the prefs
     * are created after the server so its URL can be saved into them.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = ReplacementServer().start()
    private val prefs = PrefsStore(app).apply { saveBaseUrl(server.url) }
    private val email = "ann@example.com"
    private lateinit var screen: ActivityController<MainActivity>

    @After fun stop() = server.stop()

    /**
     * Registers the account in server.accounts under the test e-mail, verified unless told
     * otherwise, and returns it.
     */
    private fun account(verified: Boolean = true) =
        ReplacementServer.Account("Ann", email, "secret123").also { it.verified = verified; server.accounts[email] = it }

    private fun launch() {
        // setup() runs the activity through create, start and resume, so its views exist when this
        // returns.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun views(): List<View> = screen.get().window.decorView.all()

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /** Bounded wait for background work: runs the main looper until [done] holds, for up to 10 s. */
    private fun await(done: () -> Boolean) {
        // Polling uses wall-clock time with a 10 ms sleep between rounds, and on timeout the
        // failure lists every visible text to show where the flow stopped.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out; the screen shows ${texts()}")
    }

    /**
     * The match is by substring, so a fragment of a longer label is enough.
     */
    private fun shows(text: String) = await { texts().any { it.contains(text) } }

    /** Taps the text, or the nearest tappable view around it. */
    private fun tap(text: String) {
        shows(text)
        // Only exact text on non-editable views is accepted, so a typed value equal to a label is
        // never clicked; if no ancestor has a click listener, first throws and the test fails.
        val view = views().filterIsInstance<TextView>().first { it.text.toString() == text && it !is EditText }
        generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    private fun type(hint: String, value: String) {
        // Fields are found by hint, and the first with that hint gets the value; the idle lets
        // listeners on the field react before the next step.
        views().filterIsInstance<EditText>().first { it.hint == hint }.setText(value)
        idle()
    }

    /** Pairs this phone with line +15550001, as onboarding does; the server's line. */
    private fun pair(): ReplacementServer.Sim {
        account()
        // Pairing goes straight through the API instead of the screens, and saving the returned
        // secret makes the app start as an already paired phone.
        val r = AgentApi(prefs).pair(server.pairCode(email), "Pixel", "+15550001", 0, null)
        prefs.saveAgentSecret(r.agentSecret)
        // The returned Sim is the server's own record, so tests can change it, for example by
        // toggling enabled, and see the app react.
        return server.sims[r.simId]!!
    }

    private fun signIn(password: String) {
        type("E-mail", email)
        type("Password", password)
        tap("Sign in")
    }

    @Test
    fun signInShowsTheServersMessageOrGoesOnToThePurposeStep() {
        account()
        launch()
        // The wrong password must show the server's message, and the right one must move to the
        // purpose step with the session and API key the server issued.
        signIn("wrong")
        shows("Wrong e-mail or password.")
        signIn("secret123")
        shows("What will this phone be used for?")
        assertEquals(server.accounts[email], server.sessions[screen.get().session])
        assertEquals(server.accounts[email]!!.apiKey, screen.get().apiKey)
    }

    @Test
    fun createAccountThenVerifyTheEmailedCodeAfterAResend() {
        launch()
        tap("New here? Create an account")
        tap("Create account")
        // the server's bare error code is not shown; the app's own text is
        shows("Something went wrong. Try again.")
        type("Name", "Ann")
        type("E-mail", email)
        type("Password", "secret123")
        tap("Create account")
        shows("Enter the 6-digit code sent to $email.")
        // The first code is kept before the resend so the test can wait for a new one and then
        // check that the old code is refused.
        val first = server.mailbox[email]
        tap("Resend code")
        await { server.mailbox[email] != first }
        type("6-digit code", first!!)
        tap("Verify")
        shows("Something went wrong. Try again.")
        type("6-digit code", server.mailbox[email]!!)
        tap("Verify")
        shows("What will this phone be used for?")
        assertTrue(server.accounts[email]!!.verified)
    }

    @Test
    fun purposeAccessPowerAndPairingReachTheConnectStep() {
        account()
        // An active subscription with a number is what lets the pairing step prefill +15550001,
        // which is checked further down.
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+15550001").buildSubscriptionInfo())
        launch()
        signIn("secret123")
        tap("Only the gateway")
        tap("Continue")
        // Choosing only the gateway is stored as the purpose "Dedicated".
        assertEquals("Dedicated", prefs.purpose())
        tap("I understand")
        // The permissions the activity asked for are read back from the shadow, granted, and
        // answered with request code 1 and all results granted.
        val asked = shadowOf(screen.get()).lastRequestedPermission.requestedPermissions
        assertTrue(asked.toList().containsAll(listOf(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)))
        shadowOf(app).grantPermissions(*asked)
        screen.get().onRequestPermissionsResult(1, asked, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
        tap("Continue")
        // The battery step shows the current optimisation state and only re-reads it on resume, so
        // the flag change is followed by pause and resume.
        shows("Battery: optimised")
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        screen.pause().resume()
        shows("Battery: unrestricted")
        tap("Continue")
        shows("Pair this phone")
        assertTrue(views().filterIsInstance<EditText>().any { it.text.toString() == "+15550001" })
        tap("Pair")
        shows("Connect your app or agent")
        // After pairing the server holds exactly one device and one SIM, the device secret is
        // saved in prefs, and the gateway service was started.
        val key = server.accounts[email]!!.apiKey
        val device = server.devices.values.single()
        assertEquals(device.secret, prefs.agentSecret())
        assertEquals("+15550001", server.sims.values.single().phone)
        assertEquals(GatewayService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The connect step shows the API key and a ready-to-use snippet for each tab (request,
        // agent, replies), each built from the server URL and that key.
        assertTrue(texts().containsAll(listOf("Keep it safe", key)))
        shows("curl -X POST ${server.url}/api/v1/messages/send \\\n  -H \"X-API-Key: $key\"")
        tap("Agent")
        shows("\"url\": \"${server.url}/mcp\",\n      \"headers\": { \"Authorization\": \"Bearer $key\" }")
        tap("Replies")
        shows("curl -X PUT ${server.url}/api/v1/webhooks")
        tap("Go to the console")
        shows("Phone ${device.nickname} paired")
    }

    @Test
    fun consoleCardsDrawFromTheServerTheStoresAndThePrefs() {
        account()
        val sim = AgentApi(prefs).pair(server.pairCode(email), "Pixel", "+15550001", 0, null).also { prefs.saveAgentSecret(it.agentSecret) }.simId
        prefs.saveEnabled(true)
        prefs.savePurpose("Dedicated")
        // A throttle pause that expires an hour from now is what makes the console show the
        // carrier throttling card.
        ThrottleStore(app).savePauses(mapOf(sim to ThrottlePause(7, System.currentTimeMillis() + 3_600_000, sim)))
        app.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE).edit().putLong("consent_at", 1L).commit()
        launch()
        shows("Throttled by the carrier")
        assertTrue(texts().containsAll(listOf("Dedicated gateway phone", "Leave dedicated mode",
            "Needs notification access", "Open notification access")))
        // The SIM id is shown wrapped in Unicode directional isolate marks, followed by the time
        // the pause ends.
        assertTrue(texts().any { it.startsWith("\u2068$sim\u2069 paused until") })
        shows("Phone Pixel paired")
        tap("Release this phone")
        // armed, the release waits for a second tap, and disarms after a few seconds without one
        shows("Tap again to release")
        // Advancing the clock 5 s lets the armed release time out and go back to its first label,
        // so the next two taps have to arm it again and then confirm it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        tap("Release this phone")
        tap("Tap again to release")
        shows("Welcome back")
        // Releasing clears the agent secret and returns the app to the sign-in screen.
        assertNull(prefs.agentSecret())
    }

    /** Offers version 7.14 with [build] at the server, signed (as the phone's package manager reads the file) with [signer]. */
    private fun offer(build: ByteArray, signer: Signature?) {
        // The offer sets the server's version, download URL, bytes and signer bytes {7, 7, 7};
        // only a build whose reported signer matches those bytes passes the signature check.
        server.versionCode = 25
        server.versionName = "7.14"
        server.updateUrl = "${server.url}/builds/app.apk"
        server.build = build
        server.buildSigner = byteArrayOf(7, 7, 7)
        signedBy(signer)
    }

    /**
     * Sets what the package manager reports for the downloaded update.apk in the cache directory;
     * a null signer means no package info at all, so the signer cannot be read.
     */
    private fun signedBy(signer: Signature?) = shadowOf(app.packageManager).setPackageArchiveInfo(File(app.cacheDir, "update.apk").path,
        signer?.let { PackageInfo().apply { signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(signer)) } } })

    /** The installer's answer, sent to the PendingIntent the app handed it, and delivered as the platform does. */
    private fun installerAnswers(status: Int, extra: Intent.() -> Intent) {
        // FLAG_NO_CREATE returns the PendingIntent the app already created for MainActivity with
        // request code 0 and never makes a new one, so the test fails if the app did not register
        // it.
        val answer = PendingIntent.getActivity(app, 0, Intent(app, MainActivity::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        answer.send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status).extra())
        val started = shadowOf(app).nextStartedActivity
        // single top, with the screen on top: the platform hands the answer to the running activity
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        // newIntent hands the answer to the running activity, as the platform does for a
        // single-top activity that is already on top.
        screen.newIntent(started)
        idle()
    }

    @Test
    fun updateDownloadsWithProgressIsVerifiedAndTheInstallersAnswerOpensItsConfirmScreen() {
        pair()
        // Slowing the build download gives await a chance to see a partial percentage between 1
        // and 99.
        server.buildPauseMs = 500
        offer(ByteArray(4096) { it.toByte() }, Signature(byteArrayOf(7, 7, 7)))
        launch()
        tap("Download")
        var seen = 0
        // The digits are taken out of the "Downloading … N%" label, for example 42 from
        // "Downloading 42%".
        await { texts().firstOrNull { it.startsWith("Downloading") && it.endsWith("%") }?.let { seen = it.filter(Char::isDigit).toInt() } != null }
        assertTrue("$seen%", seen in 1..99)
        shows("Downloaded and verified, ready to install.")
        assertFalse(texts().any { it.contains("signer") })
        // The file saved in the cache must be byte for byte the build the server served.
        assertEquals(server.build!!.toList(), File(app.cacheDir, "update.apk").readBytes().toList())
        tap("Install")
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // On pending user action the app must start the confirm intent it was handed in
        // EXTRA_INTENT.
        installerAnswers(PackageInstaller.STATUS_PENDING_USER_ACTION) { putExtra(Intent.EXTRA_INTENT, confirm) }
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
        // A failure status shows the installer's own message and offers a retry.
        installerAnswers(PackageInstaller.STATUS_FAILURE_CONFLICT) { putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_UPDATE_INCOMPATIBLE") }
        shows("INSTALL_FAILED_UPDATE_INCOMPATIBLE")
        assertTrue(texts().contains("Try again"))
    }

    @Test
    fun updateIsRefusedWhenAChecksumDiffersAndWarnsWhenTheSignerCannotBeRead() {
        pair()
        val build = ByteArray(2048) { it.toByte() }
        // The reported signer {1} differs from the server's {7, 7, 7}, so once the checksum
        // passes, the signature check must refuse the build.
        offer(build, Signature(byteArrayOf(1)))
        launch()
        shows("Version 7.14 available")
        // Truncating the build after the offer makes the downloaded bytes differ from the checksum
        // the offer announced.
        server.build = build.copyOf(1024) // the file changed after the offer
        tap("Download")
        shows("The download does not match the server's SHA-256 and was refused.")
        server.build = build
        tap("Try again")
        shows("The build is not signed with the server's certificate and was refused.")
        // With no package info the signer cannot be checked, and the app is expected to warn about
        // this but still mark the download verified and offer Install.
        signedBy(null)
        tap("Try again")
        shows("The build's signer could not be read, so it was not checked.")
        assertTrue(texts().containsAll(listOf("Downloaded and verified, ready to install.", "Install")))
    }

    @Test
    fun consoleShowsTheLineStatusFromTheServersCheckOfThePairedLines() {
        // a server that takes the connection and never answers: the check runs, until the connection drops
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // The stale secret makes the console treat the phone as paired, so the line check runs
        // against the silent socket.
        prefs.saveBaseUrl("http://127.0.0.1:${silent.localPort}")
        prefs.saveAgentSecret("stale")
        launch()
        // While the connection is open and unanswered, both checks show their pending labels.
        assertTrue(texts().containsAll(listOf("Checking…", "Checking this phone…")))
        // Closing the socket drops the connection, and the check must end in the reconnect state.
        silent.close()
        shows("Reconnect needed")
        assertTrue(texts().contains("The server does not answer this phone. Check its connection, or pair it again."))
        // Pairing for real against the replacement server means the next run of the check finds
        // one live line.
        prefs.saveBaseUrl(server.url)
        val sim = pair()
        tap("Run again")
        shows("Line live")
        assertTrue(texts().containsAll(listOf("\u2068+15550001\u2069", "Sending as Ann", "The server answered.")))
        // A second disabled SIM on the same device makes one of two lines live while showing both
        // numbers.
        server.sims["s2"] = ReplacementServer.Sim("s2", sim.device, "+15550002", 1, null).apply { enabled = false }
        tap("Run again")
        shows("1 of 2 lines live")
        assertTrue(texts().contains("2 numbers"))
        // With every line disabled the phone can still receive, and with no lines at all the
        // console reports no SIM.
        sim.enabled = false
        tap("Run again")
        shows("Receiving only")
        server.sims.clear()
        tap("Run again")
        shows("No SIM line")
        assertTrue(texts().contains("No number found"))
    }

    @Test
    fun lineSwitchTurnsSendingOffAtTheServerOrToastsWhenItCannot() {
        val sim = pair()
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+15550001").buildSubscriptionInfo())
        // A local enabled override for subscription 1 is stored in prefs so the test can check
        // that it is dropped once the server accepts the switch.
        prefs.sharedPrefs.edit().putString("sim_enabled", "{\"1\":true}").commit()
        launch()
        shows("Line live")
        views().filterIsInstance<Switch>().single().performClick()
        shows("Receiving only")
        assertFalse(sim.enabled)
        // the server took the switch, so the phone's own override of the line goes
        assertTrue(prefs.simEnabled().isEmpty())
        // Once the server no longer knows the SIM, flipping the switch must fail and show the
        // retry toast.
        server.sims.clear()
        views().filterIsInstance<Switch>().single().performClick()
        await { ShadowToast.getTextOfLatestToast() == "Could not switch the line. Try again." }
    }

    @Test
    fun consoleLinksOpenTheServersPagesAndDisconnectTakesTwoTaps() {
        pair()
        launch()
        // Each console link must open an ACTION_VIEW intent for the server URL plus that page's
        // path.
        for ((label, path) in listOf("Open the web console" to "/", "Inbox" to "/inbox", "Contacts" to "/contacts", "Campaigns" to "/campaigns",
                "Verification" to "/settings?tab=verification", "Settings" to "/settings")) {
            tap(label)
            val opened = shadowOf(screen.get()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(server.url + path, opened.dataString)
        }
        // Disconnecting takes a second tap on the confirm label, and it clears the secret and
        // returns to sign-in.
        tap("Disconnect this phone")
        tap("Tap again to confirm")
        shows("Welcome back")
        assertNull(prefs.agentSecret())
    }

    @Test
    fun feedbackFromTheGrowthCardAndTheConsoleSendsOrSaysWhyNot() {
        val sim = pair()
        // Ten messages in state "sent" on the paired SIM are what bring up the growth card with
        // the count 10.
        repeat(10) { server.messages["m$it"] = ReplacementServer.Message("m$it", sim, "+15557777", "Hi").apply { state = "sent" } }
        launch()
        shows("This phone has sent 10 messages. How is it going?")
        // The test waits until the server has recorded that the review prompt was shown, before it
        // answers the card.
        await { server.accounts[email]!!.reviewShownAt > 0 }
        tap("Tell us")
        type("Your feedback", "Works well")
        tap("Send")
        shows("Thanks, your feedback was sent.")
        // Feedback sent from the growth card is tagged with the context "growth".
        assertEquals("growth", server.feedback.single().getString("context"))
        // answered, the growth card goes
        assertFalse(texts().any { it.startsWith("This phone has sent") })
        tap("Close")
        tap("Send feedback")
        type("Your feedback", "Again")
        tap("Send")
        // A second send soon after the first is turned down with the try-later text instead of
        // being sent.
        shows("You sent feedback a moment ago. Try again later.")
        // Port 1 on localhost refuses the connection, so the send fails and the generic error
        // shows.
        prefs.saveBaseUrl("http://127.0.0.1:1")
        tap("Send")
        shows("Your feedback could not be sent. Try again.")
    }

    @Test
    fun messagesListTheThreadsAndTheThreadReloadsAndSends() {
        pair()
        // The app is made the default SMS app, and a provider backs the sms store, so the threads
        // list can read what the helper inserts.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        provideStore(SmsProvider::class.java, "sms")
        // Inserts an inbox message for the given thread from +1555000 followed by the thread
        // number, dated ago milliseconds back.
        fun sms(thread: Long, body: String, ago: Long) = app.contentResolver.insert(Sms.Inbox.CONTENT_URI, ContentValues().apply {
            put(Sms.THREAD_ID, thread); put(Sms.ADDRESS, "+1555000$thread"); put(Sms.BODY, body)
            put(Sms.DATE, System.currentTimeMillis() - ago); put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX)
        })
        sms(1, "Hi there", 60_000)
        sms(2, "Old news", 3_600_000)
        launch()
        tap("Open")
        shows("Hi there")
        assertTrue(texts().contains("Old news"))
        // The new-message button must start the compose activity.
        tap("NEW MESSAGE")
        assertEquals("com.elvovia.gateway.ui.ComposeActivity", shadowOf(screen.get()).nextStartedActivity.component!!.className)
        tap("Hi there")
        shows("\u2068+15550001\u2069")
        // The new message in thread 1 only appears after the pause and resume that reload the
        // thread, and thread 2's message must not show in this thread.
        sms(1, "Are you there?", 0)
        screen.pause().resume()
        shows("Are you there?")
        assertFalse(texts().contains("Old news"))
        type("", "On my way") // the draft (the field shows no placeholder)
        // This is the send button, labelled with an arrow, and the text must go out through the
        // default SmsManager to the thread's address.
        tap("\u2192")
        val sent = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals("+15550001" to "On my way", sent.destinationAddress to sent.text)
        shows("On my way")
        // The first Back returns to the conversation list and the second to the console.
        tap("Back")
        shows("Conversations on this phone.")
        tap("Back")
        shows("Line live")
    }
}
