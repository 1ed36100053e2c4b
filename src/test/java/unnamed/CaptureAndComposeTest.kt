package unnamed

import android.Manifest
import android.app.Notification
import android.content.ContentValues
import android.os.Looper
import android.os.Process
import android.provider.ContactsContract.CommonDataKinds.Phone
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

    /** Pairs the phone with a replacement server while another app is the default SMS app; [run] posts that app's chat notifications. */
    private fun capturing(run: (ReplacementServer, post: (String, String, Long) -> Unit) -> Unit) {
        val server = ReplacementServer().start()
        try {
            val prefs = PrefsStore(app).apply { saveBaseUrl(server.url) }
            val account = ReplacementServer.Account("Ann", "ann@example.com", "secret123").also { server.accounts[it.email] = it }
            prefs.saveAgentSecret(AgentApi(prefs).pair(server.pairCode(account.email), "Pixel", "+15550001", 0, "Carrier").agentSecret)
            ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.messages")
            val listener = Robolectric.buildService(RcsListenerService::class.java).create().get()
            run(server) { chat, text, at ->
                val n = Notification.Builder(app, "chats").setContentTitle(chat).setContentText(text).setWhen(at).build()
                listener.onNotificationPosted(StatusBarNotification("com.example.messages", "com.example.messages", chat.hashCode(), null, 0, 0, 0, n, Process.myUserHandle(), at))
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun eachMessageOfChatsPostedTogetherIsReportedInboundOnce() = capturing { server, post ->
        val at = System.currentTimeMillis() - 10_000L
        // three chats within a second, each notification waiting its own 6 s
        post("+15559991", "One", at + 1_000)
        post("+15559992", "Two", at + 2_000)
        post("+15559993", "Three", at + 3_000)
        waitFor("three reports") { server.inbound.size >= 3 }
        // the last one again, then a fourth chat's message older than all three
        post("+15559993", "Three", at + 3_000)
        post("+15559994", "Four", at)
        waitFor("the fourth report") { server.inbound.size >= 4 }
        Thread.sleep(500)
        assertEquals(listOf("Four", "One", "Three", "Two"), server.inbound.map { it.getString("body") }.sorted())
        val report = server.inbound.first { it.getString("body") == "Three" }
        assertEquals(listOf("+15559993", "rcs", at + 3_000), listOf(report.getString("from_number"), report.getString("channel"), report.getLong("received_at")))
        assertEquals(at + 3_000, MessageReader.lastCaptureAt(app))
    }

    @Test
    fun aSenderShownByNameIsReportedWithTheContactsNumber() = capturing { server, post ->
        provideStore(ContactsProvider::class.java, "com.android.contacts")
        app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply { put(Phone.DISPLAY_NAME, "Ann Lee"); put(Phone.NUMBER, "+15550123") })
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        post("Ann Lee", "Hi", System.currentTimeMillis())
        post("Bob", "Hey", System.currentTimeMillis() - 1_000L) // no contact of that name: no number, as before
        waitFor("two reports") { server.inbound.size >= 2 }
        assertEquals(mapOf("Hi" to "+15550123", "Hey" to null), server.inbound.associate { it.getString("body") to it.optString("from_number", null) })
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
