package unnamed

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import com.elvovia.gateway.service.GatewayService
import java.time.Duration
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import replacement.ReplacementServer

/** Starts the gateway service against the replacement server for 30 s and prints what happens: `mvn -B -q test -Dtest=StartService`. */
@RunWith(RobolectricTestRunner::class)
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
        val service = Robolectric.buildService(GatewayService::class.java).create().startCommand(0, 1)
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
        service.destroy()
        server.stop()
    }
}
