package unnamed

import android.content.Context
import android.provider.Settings

object RcsCaptureStore {
    /**
     * The state of RCS capture for the heartbeat: null while the user has not turned it on and the notification listener has
     * no access, else whether the listener has access (only then is anything captured), its counts from the capture store the
     * listener keeps (prefs `elvovia_rcs`) and the health ChannelHealth keeps there.
     */
    fun captureHealth(context: Context): RcsStats? {
        val p = context.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE)
        val listening = listening(context)
        if (!listening && p.getLong("consent_at", 0L) == 0L) return null
        val dayAgo = System.currentTimeMillis() - 86_400_000L
        return RcsStats(
            listening,
            p.getStringSet("captured_at", emptySet())!!.count { (it.substringBefore('_').toLongOrNull() ?: 0L) > dayAgo },
            "notifications",
            p.getString("notif_health", "ok")!!,
            p.getLong("last_capture_at", 0L).takeIf { it > 0L },
            p.getLong("consent_at", 0L).takeIf { it > 0L },
        )
    }

    /** The notification listener has access. */
    fun listening(context: Context) =
        (Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners") ?: "").contains(context.packageName + "/")
}
