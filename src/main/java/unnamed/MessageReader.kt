package unnamed

import android.Manifest
import android.app.Notification
import android.app.role.RoleManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Telephony
import android.service.notification.StatusBarNotification

/** A message a messaging app shows in a posted notification: from [sender] (the title), [text], received [at]. */
class MessageNotification(val sender: String, val text: String, val at: Long) {
    /** The message's key in the capture store: its time and its sender's. */
    val key get() = "${at}_${sender.hashCode()}"

    companion object {
        /** The message in [sbn] when the default SMS app (the messaging app) posted it, else null. */
        fun of(context: Context, sbn: StatusBarNotification): MessageNotification? {
            val n = sbn.notification
            if (sbn.packageName != Telephony.Sms.getDefaultSmsPackage(context) || n.flags and Notification.FLAG_GROUP_SUMMARY != 0) return null
            val sender = n.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: return null
            val text = n.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: return null
            return MessageNotification(sender, text, if (n.`when` > 0) n.`when` else sbn.postTime)
        }
    }
}

/** Which messages to read for [notification], at [nowMs]. */
class MessageQuery(val notification: MessageNotification, val nowMs: Long)

/** Reads the messages a notification shows that are not captured yet (kept in prefs `elvovia_rcs`). */
object MessageReader {
    /** The query's message unless it is an hour old or captured already (a notification updated again). */
    fun query(context: Context, query: MessageQuery): List<MessageNotification> {
        val m = query.notification
        return if (!isCaptured(context, m) && query.nowMs - m.at < 3_600_000L) listOf(m) else emptyList()
    }

    fun isCaptured(context: Context, m: MessageNotification) =
        m.key in context.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE).getStringSet("captured_at", emptySet())!!

    fun lastCaptureAt(context: Context) = context.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE).getLong("last_capture_at", 0L)

    /** The number of the phone's contact named [name], where READ_CONTACTS is granted; else null. */
    fun contactNumber(context: Context, name: String): String? =
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) null
        else context.contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), "${Phone.DISPLAY_NAME} = ?", arrayOf(name), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
}

/** RoleManager's checks of the SMS role (API 29+). */
object RoleChecks {
    fun isSmsRoleAvailable(rm: RoleManager) = rm.isRoleAvailable(RoleManager.ROLE_SMS)

    fun isSmsRoleHeld(rm: RoleManager) = rm.isRoleHeld(RoleManager.ROLE_SMS)
}
