package com.elvovia.gateway.rcs

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.telephony.PhoneNumberUtils
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AgentApi
import unnamed.MessageNotification
import unnamed.MessageReader
import unnamed.PrefsStore
import unnamed.SmsCoroutine
import unnamed.asLaunchBlock

/**
 * RCS capture: reads the messages a messaging app shows in its notifications (chats that never reach this app as SMS)
 * while this app is not the default SMS app, and reports them inbound.
 */
class RcsListenerService : NotificationListenerService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** A messaging app's notification is read by SmsCoroutine state 8, which hands its new messages to [handle]. */
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val notification = MessageNotification.of(this, sbn) ?: return
        scope.launch(block = SmsCoroutine(this, notification, null, 8).asLaunchBlock())
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Reports each of [messages] inbound and records it in the capture store (prefs `elvovia_rcs`) that RcsCaptureStore reads. */
    fun handle(messages: List<*>) {
        val api = AgentApi(PrefsStore(this))
        val prefs = getSharedPreferences("elvovia_rcs", MODE_PRIVATE)
        for (m in messages.filterIsInstance<MessageNotification>()) synchronized(RcsListenerService::class.java) {
            if (!MessageReader.isCaptured(this, m)) {
                val from = m.sender.takeIf { PhoneNumberUtils.isGlobalPhoneNumber(it.filter { c -> c != ' ' }) } ?: MessageReader.contactNumber(this, m.sender)
                val code = api.reportInbound(from, m.text, null, "rcs_${m.at}_${m.sender.hashCode()}", m.at, "rcs", m.sender).code
                if (code !in 200..299) {
                    Log.w("ELVOVIA.rcs", "inbound report refused ($code)")
                } else {
                    val dayAgo = System.currentTimeMillis() - 86_400_000L
                    val seen = prefs.getStringSet("captured_at", emptySet())!!.filter { (it.substringBefore('_').toLongOrNull() ?: 0L) > dayAgo }.toSet() + m.key
                    prefs.edit().putStringSet("captured_at", seen).putLong("last_capture_at", maxOf(m.at, MessageReader.lastCaptureAt(this))).apply()
                }
            }
        }
    }
}
