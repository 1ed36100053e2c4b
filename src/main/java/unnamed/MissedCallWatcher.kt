package unnamed

import android.content.Context
import android.database.ContentObserver
import android.provider.CallLog
import kotlinx.coroutines.CoroutineScope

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
    private val observer = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) = scan()
    }

    fun start() {
        context.contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer)
        scan()
    }

    fun stop() = context.contentResolver.unregisterContentObserver(observer)

    // Seam: the debounced scan, delayedCall(0, …, this) → scanScope() with the missed-call store (ProxyHolder
    // kind 5), is joined when DelayedCallCoroutine.kt and ProxyHolder.kt are un-parked (issue 5).
    private fun scan() {}
}
