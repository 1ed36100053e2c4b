package unnamed

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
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
import replacement.ReplacementServer

/**
 * The app against the replacement server for 30 s: `mvn -B -q test -Dtest=StartService`. Pairs the phone, launches MainActivity as
 * the launcher does (it starts GatewayService), prints what the screen shows and saves it as target/start.png, then queues a message
 * and prints what the server receives, the notification, the message states and the SMS handed to SmsManager.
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
        println("the screen shows:")
        screen.all().filterIsInstance<TextView>().filter { it.isShown }.forEach { println("  ${it.text}") }
        val image = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(image))
        File("target/start.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/start.png (${image.width}x${image.height})")
        main.pause().stop().destroy()
        service.destroy()
        server.stop()
    }
}
