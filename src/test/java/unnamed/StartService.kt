package unnamed

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.CallLog
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.widget.TextView
import com.elvovia.gateway.service.GatewayService
import com.elvovia.gateway.ui.MainActivity
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowTelephony
import replacement.ReplacementServer

/**
 * The app against the replacement server for 30 s: `mvn -B -q test -Dtest=StartService`. The phone's SMS store, call log and
 * contacts store are the stand-ins in stubs/, with two SMS threads, and this app is the phone's default SMS app. Pairs the phone,
 * launches MainActivity as the launcher does (it starts GatewayService), then queues a message, logs a missed call and prints what
 * the server receives, the notification, the message states and the SMS handed to SmsManager; at the end it prints what the screen
 * shows, saves it as target/start.png, opens the messages screen and prints what that shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class StartService {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val server = ReplacementServer().start().apply { offerStream = true }
        val prefs = PrefsStore(app).apply { saveBaseUrl(server.url); saveEnabled(true) }
        val account = ReplacementServer.Account("Demo", "demo@example.com", "demo-password").also { server.accounts[it.email] = it }
        prefs.saveAgentSecret(AgentApi(prefs).pair(server.pairCode(account.email), "Phone", "+15550001", 0, "Carrier").agentSecret)
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+15550001").buildSubscriptionInfo())
        provideStore(SmsProvider::class.java, "sms")
        provideStore(CallLogProvider::class.java, CallLog.AUTHORITY)
        provideStore(ContactsProvider::class.java, "com.android.contacts")
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        for ((thread, from, body) in listOf(Triple(1L, "+15550101", "See you at six"), Triple(2L, "+15550102", "Your code is 4821"))) {
            app.contentResolver.insert(Sms.Inbox.CONTENT_URI, ContentValues().apply {
                put(Sms.THREAD_ID, thread); put(Sms.ADDRESS, from); put(Sms.BODY, body); put(Sms.DATE, System.currentTimeMillis() - thread * 60_000); put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX)
            })
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val service = Robolectric.buildService(GatewayService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        println("server ${server.url}, stream ${server.streamUrl}")
        var seen = 0
        var radioDone: Any? = null
        for (second in 1..30) {
            if (second == 3) {
                val r = ApiClient.postJson("${server.url}/api/v1/messages/send", mapOf("X-API-Key" to account.apiKey), JSONObject().put("to", "+15557777").put("body", "Hello from the gateway"))
                println("queued: ${r.body}")
            }
            if (second == 5) {
                app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
                    put(CallLog.Calls.NUMBER, "+15550199"); put(CallLog.Calls.DATE, System.currentTimeMillis()); put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE); put(CallLog.Calls.PHONE_ACCOUNT_ID, "1")
                })
                println("missed call from +15550199 logged")
            }
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            server.requests.drop(seen).forEach { println("server got: $it") }
            seen = server.requests.size
            val text = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)?.extras?.getCharSequence(Notification.EXTRA_TEXT)
            val sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).lastSentTextMessageParams
            if (sms != null && sms !== radioDone) {
                // The radio's part: the sent and delivered callbacks the app handed over for the SMS.
                sms.sentIntent.send(app, Activity.RESULT_OK, null)
                sms.deliveryIntent.send()
                radioDone = sms
            }
            println("${second}s: notification \"$text\", stream ${if (server.streams.isEmpty()) "closed" else "open"}, " +
                "messages ${server.messages.values.map { it.state }}, last SMS ${sms?.let { "to ${it.destinationAddress}: ${it.text}" }}")
        }
        main.get().refreshConsole()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val screen = main.get().window.decorView
        fun texts() = screen.all().filterIsInstance<TextView>().filter { it.isShown }
        println("the screen shows:")
        texts().forEach { println("  ${it.text}") }
        val image = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(image))
        File("target/start.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/start.png (${image.width}x${image.height})")
        // the console's messages card, tapped as a user taps it
        generateSequence<android.view.View>(texts().first { it.text == "Open" }) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("the messages screen shows:")
        texts().forEach { println("  ${it.text}") }
        main.pause().stop().destroy()
        service.destroy()
        server.stop()
    }
}

/** Android's store [store] under [authority], provided by the phone's system package as the host provides it. */
fun provideStore(store: Class<*>, authority: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    .addOrUpdateProvider(ProviderInfo().also { it.name = store.name; it.authority = authority; it.packageName = "com.android.providers" })
