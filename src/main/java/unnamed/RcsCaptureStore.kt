package unnamed

import android.content.Context
import android.provider.Settings

object RcsCaptureStore {
    /**
     * The state of RCS capture for the heartbeat: null while the notification listener has no access (then
     * nothing is captured), else its counts from the capture store the listener keeps (prefs `elvovia_rcs`).
     */
    fun captureHealth(context: Context): RcsStats? {
        val listeners = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners") ?: ""
        if (!listeners.contains(context.packageName + "/")) return null
        val p = context.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE)
        val dayAgo = System.currentTimeMillis() - 86_400_000L
        return RcsStats(
            true,
            p.getStringSet("captured_at", emptySet())!!.count { (it.substringBefore('_').toLongOrNull() ?: 0L) > dayAgo },
            "notifications",
            p.getString("notif_health", "ok")!!,
            p.getLong("last_capture_at", 0L).takeIf { it > 0L },
            p.getLong("consent_at", 0L).takeIf { it > 0L },
        )
    }
}
