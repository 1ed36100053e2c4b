package unnamed

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Telephony
import android.telephony.SubscriptionManager
import androidx.core.app.NotificationCompat
import com.elvovia.gateway.R

/** An active SIM subscription of the phone. */
class SimInfo(val subscriptionId: Int, val slot: Int, val carrier: String?, val phoneNumber: String?, val iccid: String?) {
    /** A stable identity of the SIM: its ICCID where readable, else its subscription id, which Android keeps per SIM. */
    fun simKey(): String = iccid ?: "sub-$subscriptionId"
}

object DeviceHelpers {
    /** The phone's active SIMs; empty when there is none or the phone-state permission is missing. */
    @Suppress("DEPRECATION")
    fun activeSims(context: Context): List<SimInfo> = try {
        context.getSystemService(SubscriptionManager::class.java)?.activeSubscriptionInfoList.orEmpty().map {
            SimInfo(it.subscriptionId, it.simSlotIndex, it.carrierName?.toString(), it.number?.ifEmpty { null }, it.iccId?.ifEmpty { null })
        }
    } catch (_: SecurityException) {
        emptyList()
    }

    /** Runs after every heartbeat: while the phone runs on battery, alert 1002 (channel `elvovia_alerts`) says so; charging clears it. */
    fun onHeartbeat(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        if (BatteryInfo.read(context).charging != false) return manager.cancel(1002)
        manager.notify(1002, NotificationCompat.Builder(context, "elvovia_alerts")
            .setContentTitle(context.getString(R.string.charger_alert_title))
            .setContentText(context.getString(R.string.charger_alert_text))
            .setSmallIcon(R.drawable.ic_notification)
            .build())
    }
}

/** Checks the RCS notification path after each heartbeat and keeps its health where RcsCaptureStore reads it (prefs `elvovia_rcs`). */
object ChannelHealth {
    fun check(context: Context, api: AgentApi) {
        val messaging = Telephony.Sms.getDefaultSmsPackage(context)
        val health = when {
            !RcsCaptureStore.listening(context) -> "listener_revoked"
            // From Android 13 on, blocking an app's notifications takes its POST_NOTIFICATIONS permission.
            Build.VERSION.SDK_INT >= 33 && messaging != null &&
                context.packageManager.checkPermission(Manifest.permission.POST_NOTIFICATIONS, messaging) != PackageManager.PERMISSION_GRANTED -> "messages_notifications_off"
            !context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled() -> "app_notifications_off"
            else -> "ok"
        }
        context.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE).edit().putString("notif_health", health).apply()
    }
}
