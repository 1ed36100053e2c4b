package unnamed

import android.app.Notification
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.SmsManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.elvovia.gateway.rcs.RcsListenerService
import com.elvovia.gateway.ui.ComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServer

/** RCS capture through the notification listener, and the compose screen's send, as Android starts them. */
@RunWith(RobolectricTestRunner::class)
class CaptureAndComposeTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000L
        while (!check()) {
            if (System.currentTimeMillis() > end) fail("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun messagingAppNotificationIsReportedInboundOnce() {
        val server = ReplacementServer().start()
        try {
            val prefs = PrefsStore(app).apply { saveBaseUrl(server.url) }
            val account = ReplacementServer.Account("Ann", "ann@example.com", "secret123").also { server.accounts[it.email] = it }
            prefs.saveAgentSecret(AgentApi(prefs).pair(server.pairCode(account.email), "Pixel", "+15550001", 0, "Carrier").agentSecret)
            ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.messages")
            val at = System.currentTimeMillis() - 1_000L
            val n = Notification.Builder(app, "chats").setContentTitle("+15559999").setContentText("Hi over RCS").setWhen(at).build()
            val posted = StatusBarNotification("com.example.messages", "com.example.messages", 7, null, 0, 0, 0, n, Process.myUserHandle(), at)
            val listener = Robolectric.buildService(RcsListenerService::class.java).create().get()
            // posted, then updated with the same message: captured once, after the 6 s wait
            listener.onNotificationPosted(posted)
            listener.onNotificationPosted(posted)
            waitFor("inbound report") { server.inbound.isNotEmpty() }
            Thread.sleep(500)
            val report = server.inbound.single()
            assertEquals(listOf("+15559999", "Hi over RCS", "rcs", at), listOf(report.getString("from_number"), report.getString("body"), report.getString("channel"), report.getLong("received_at")))
            assertEquals(at, MessageReader.lastCaptureAt(app))
        } finally {
            server.stop()
        }
    }

    @Test
    fun composeScreenSendsAndToasts() {
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1)
        val activity = Robolectric.buildActivity(ComposeActivity::class.java).setup().get()
        val column = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        val send = column.getChildAt(2) as Button
        send.performClick()
        waitFor("failure toast") { ShadowToast.getTextOfLatestToast() == "Message could not be sent" }
        assertFalse(activity.isFinishing)
        (column.getChildAt(0) as EditText).setText("+15551234")
        (column.getChildAt(1) as EditText).setText("Hello from the phone")
        send.performClick()
        waitFor("sent toast") { ShadowToast.getTextOfLatestToast() == "Message sent" }
        assertTrue(activity.isFinishing)
        val sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).lastSentMultipartTextMessageParams
        assertEquals("+15551234", sms.destinationAddress)
        assertEquals(listOf("Hello from the phone"), sms.parts)
    }
}
