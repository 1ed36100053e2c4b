package unnamed

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.provider.CallLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Watches the call log for missed calls and reports each new one once through [report] (the HTTP code, or
 * null); [prefs] maps the call's SIM to its server id.
 */
class MissedCallWatcher(
    private val context: Context,
    private val scope: CoroutineScope,
    private val prefs: PrefsStore,
    private val report: (String, Long, String?) -> Int?,
) {
    private var pending: Job? = null

    private val observer = object : ContentObserver(null) {
        // A call logs several changes at once: one scan, a second after the last.
        override fun onChange(selfChange: Boolean) = scan(1_000L)
    }

    fun start() {
        context.contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer)
        scan(0L)
    }

    fun stop() = context.contentResolver.unregisterContentObserver(observer)

    private fun scan(delayMillis: Long) {
        pending?.cancel()
        pending = scope.launch { delayedCall(0, delayMillis, this@MissedCallWatcher) }
    }

    /** One scan at a time across all watchers, so a restarted service's watcher waits for a report still in flight and then sees it handled. */
    fun scanScope() = synchronized(MissedCallWatcher::class.java) { scanOnce() }

    /**
     * Reports the missed calls logged after the watermark, oldest first, unless the store holds them as handled;
     * each answered report is stored and moves the watermark. A report with no answer stops the scan, to be tried
     * again by the next. On the first scan the calls already logged are history: they only move the watermark.
     */
    private fun scanOnce() {
        if (context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) return
        val store = ProxyHolder(context)
        val mark = store.readWorkManagerState()
        val handled = store.readHandledMap()
        val watermark = (store.delegate as SharedPreferences).edit()
        if (mark == null) watermark.putLong("wm_id", 0L).putLong("wm_date", 0L).commit()
        context.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            arrayOf(CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.PHONE_ACCOUNT_ID),
            "${CallLog.Calls.TYPE} = ? AND ${CallLog.Calls._ID} > ?",
            arrayOf(CallLog.Calls.MISSED_TYPE.toString(), (mark?.id ?: 0L).toString()),
            "${CallLog.Calls._ID} ASC",
        )?.use { rows ->
            while (rows.moveToNext()) {
                val key = rows.getLong(0).toString()
                if (mark != null && key !in handled) {
                    // The phone account is the SIM's ICCID or its subscription id, as the release logs it.
                    val account = rows.getString(3)
                    val simId = prefs.simIdentities().entries.firstOrNull { it.value == account }?.key
                        ?: prefs.simSubIds().entries.firstOrNull { it.value.toString() == account }?.key
                    store.saveHandled(report(rows.getString(1).orEmpty(), rows.getLong(2), simId) ?: return, key)
                }
                watermark.putLong("wm_id", rows.getLong(0)).putLong("wm_date", rows.getLong(2)).commit()
            }
        }
    }
}

/** The call log's watermark: the id and date of the last missed call handled. */
data class WmRecord(val id: Long, val date: Long)
