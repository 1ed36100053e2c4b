/*
 * Tests the SMS status path as the radio reaches it. Each case inserts a one-part SUBMITTED row
 * into the outbox and lets SmsSender.send hand the text to the shadow SmsManager of subscription
 * 1. It then fires the captured sent or delivery PendingIntent with a chosen result. The receiver
 * updates the row asynchronously, so the tests poll the row instead of reading it once.
 */
package unnamed

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.telephony.SmsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The status receiver as the radio reaches it, through the PendingIntents SmsSender hands over, with no gateway running. */
@RunWith(RobolectricTestRunner::class)
class SmsStatusReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Deletes every outbox row before each test, because JUnit builds a fresh instance per test
     * while the database instance is shared.
     */
    private val outbox = OutboxDatabase.getInstance(app).apply { writableDatabase.delete("outbox", null, null) }

    /** A one-part message on line sim_a handed to the radio; returns what the radio got. */
    private fun submitted(id: String) = outbox.writableDatabase.insert("outbox", null, ContentValues().apply {
        // One '.' in each mask matches parts = 1.
        put("id", id); put("sim_id", "sim_a"); put("sub_id", 1); put("to_number", "+15557777"); put("state", "SUBMITTED")
        put("parts", 1); put("sent_mask", "."); put("delivered_mask", "."); put("created_at", 1L); put("updated_at", 1L)
    }).let {
        // The params are read from the same subscription id 1 passed to send, so they carry this
        // message's sentIntent and deliveryIntent.
        SmsSender.send(app, 1, "+15557777", "Hi", id) { true }
        shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).lastSentTextMessageParams
    }

    private fun waitFor(id: String, state: MessageState): OutboxMessage {
        // Polls for up to 5 s and idles the main looper each round so queued receiver work runs.
        // On timeout it fails with the id and the wanted state.
        val end = System.currentTimeMillis() + 5_000L
        while (outbox.find(id)!!.state != state) {
            if (System.currentTimeMillis() > end) fail("$id not $state")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return outbox.find(id)!!
    }

    @Test
    fun threeShortCodeRefusalsInTenMinutesPauseTheLine() {
        // The check before each refusal proves the line is not paused early, so the pause comes
        // only after the third failure.
        for (i in 1..3) {
            assertFalse(Throttle(app).isThrottled("sim_a", System.currentTimeMillis()))
            submitted("m$i").sentIntent.send(app, SmsManager.RESULT_ERROR_SHORT_CODE_NOT_ALLOWED, null)
            waitFor("m$i", MessageState.FAILED)
        }
        // Lets work still running after the third row reaches FAILED finish before the throttle is
        // checked.
        Thread.sleep(200)
        assertTrue(Throttle(app).isThrottled("sim_a", System.currentTimeMillis()))
    }

    @Test
    fun deliveryReportsAreGradedByTheirStatus() {
        // an SMS-STATUS-REPORT PDU from +1234 whose last byte is the TP-Status
        fun report(status: Int) = Intent().putExtra("format", "3gpp").putExtra("pdu", byteArrayOf(0, 6, 1, 4, 0x81.toByte(), 0x21, 0x43) + ByteArray(14) + status.toByte())
        val pending = submitted("p")
        // With status 0x20 the message stays SUBMITTED. With 0x40 it fails, and the stored error
        // names the tp-status.
        pending.deliveryIntent.send(app, 0, report(0x20))
        val failed = submitted("f")
        failed.deliveryIntent.send(app, 0, report(0x40))
        waitFor("f", MessageState.FAILED)
        // Reads the error column directly, since the assertion compares the exact stored text.
        val error = outbox.readableDatabase.rawQuery("SELECT error FROM outbox WHERE id='f'", null).use { it.moveToNext(); it.getString(0) }
        assertEquals("UNDELIVERED: the carrier reported the message could not be delivered [tp-status=0x40]", error)
        assertEquals(MessageState.SUBMITTED, outbox.find("p")!!.state)
    }
}
