package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager

/** Hands a message to the radio, with a sent and a delivered callback per part to the SMS status receiver. */
object SmsSender {
    /** Sends [body] to [to] on subscription [subId]; [onSubmitted] gets the part count and must agree before the hand-off. */
    @Suppress("DEPRECATION")
    fun send(context: Context, subId: Int, to: String, body: String, messageId: String, onSubmitted: (Int) -> Boolean) {
        val sms = SmsManager.getSmsManagerForSubscriptionId(subId)
        val parts = sms.divideMessage(body)
        if (!onSubmitted(parts.size)) return
        val sent = ArrayList(parts.indices.map { status(context, "com.elvovia.gateway.SMS_SENT", messageId, it, parts.size) })
        val delivered = ArrayList(parts.indices.map { status(context, "com.elvovia.gateway.SMS_DELIVERED", messageId, it, parts.size) })
        if (parts.size == 1) {
            sms.sendTextMessage(to, null, body, sent[0], delivered[0])
        } else {
            sms.sendMultipartTextMessage(to, null, parts, sent, delivered)
        }
    }

    // Mutable, so the radio can add errorCode, pdu and format; one request code per message, part and action.
    private fun status(context: Context, action: String, messageId: String, part: Int, parts: Int): PendingIntent {
        val intent = Intent(action).setClassName(context, "com.elvovia.gateway.sms.SmsStatusReceiver")
            .putExtra("message_id", messageId).putExtra("part", part).putExtra("parts", parts)
        return PendingIntent.getBroadcast(
            context, "$action/$messageId/$part".hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )
    }
}
