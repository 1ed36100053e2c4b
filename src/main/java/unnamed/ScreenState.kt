package unnamed

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import com.elvovia.gateway.R
import java.text.DateFormat

/** What the phone is for, picked at onboarding step 3; a dedicated phone gets the console's dedicated card. */
enum class Purpose(@JvmField val titleRes: Int, @JvmField val descriptionRes: Int) {
    Dedicated(R.string.purpose_dedicated, R.string.purpose_dedicated_detail),
    Shared(R.string.purpose_shared, R.string.purpose_shared_detail);

    companion object {
        @JvmField val ENTRIES: List<Purpose> = entries
    }
}

enum class StatusLevel { Good, Warn, Bad, Idle }

/** RCS capture, by ordinal: unavailable, off, on without notification access, listener disconnected, on. */
enum class ConnectionState { UNAVAILABLE, OFF, NEEDS_ACCESS, DISCONNECTED, ON }

enum class UpdateStatus { AVAILABLE, DOWNLOADING, READY, REFUSED }

/** One SIM line of the console, by its [number]. */
open class RemoteConsole(@JvmField val name: String, @JvmField val carrier: String?, @JvmField val canSend: Boolean, @JvmField val sent: Int, @JvmField val limit: Int, @JvmField val number: String)

class ActivityFeed(@JvmField val entries: List<ActivityEntry>, @JvmField val expanded: Boolean, @JvmField val options: DateFormat)

class ActivityActions(@JvmField val toggleExpanded: Function0<Any?>)

class ThrottleEntry(@JvmField val name: String, @JvmField val time: Long)

/** The lines the carrier throttled, each paused until [ThrottleEntry.time]. */
class ThrottleLog(@JvmField val entries: ArrayList<ThrottleEntry>) {
    companion object {
        /** The pauses still running in the throttle store, each named by its SIM's display name where the phone tells it. */
        fun of(context: Context, now: Long = System.currentTimeMillis()): ThrottleLog {
            val sims = context.getSystemService(SubscriptionManager::class.java)!!
            return ThrottleLog(ThrottleStore(context).loadPauses().values.filter { it.untilMs > now }.mapTo(ArrayList()) { p ->
                ThrottleEntry(runCatching { sims.getActiveSubscriptionInfo(p.simSlot)?.displayName?.toString() }.getOrNull() ?: p.lineKey, p.untilMs)
            })
        }
    }
}

data class UpdateState(@JvmField val version: String, @JvmField val progress: Int, @JvmField val message: String?, @JvmField val status: UpdateStatus) : BannerData

/** The update card's and the dedicated card's actions. */
class UpdateActions(@JvmField val install: Function0<Any?>, @JvmField val download: Function0<Any?>, @JvmField val leaveDedicated: Function0<Any?>, @JvmField val releaseDedicated: Function0<Any?>) : BannerMenu

class DedicatedState(@JvmField val active: Boolean)

data class RcsState(
    @JvmField val status: ConnectionState,
    @JvmField val health: String?,
    @JvmField val lastCapture: Long?,
    @JvmField val alertsEnabled: Boolean,
    @JvmField val contactsGranted: Boolean,
    @JvmField val details: RcsStats?,
) {
    /** The user turned capture on. */
    fun isActive() = status.ordinal >= ConnectionState.NEEDS_ACCESS.ordinal

    companion object {
        /** Capture is on once the user consented (prefs `elvovia_rcs`); it works only with notification access. */
        fun of(context: Context): RcsState {
            val stats = RcsCaptureStore.captureHealth(context)
            val on = context.getSharedPreferences("elvovia_rcs", Context.MODE_PRIVATE).getLong("consent_at", 0L) > 0L
            return RcsState(
                if (!on) ConnectionState.OFF else if (stats?.capture != true) ConnectionState.NEEDS_ACCESS else ConnectionState.ON,
                stats?.notifHealth,
                stats?.lastCaptureAt,
                context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled(),
                context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED,
                stats,
            )
        }
    }
}

class RcsActions(
    @JvmField val openMessagesNotifications: Function0<Any?>,
    @JvmField val allowAlerts: Function0<Any?>,
    @JvmField val allowContacts: Function0<Any?>,
    @JvmField val openAccess: Function0<Any?>,
    @JvmField val openAppInfo: Function0<Any?>,
    @JvmField val turnOff: Function0<Any?>,
    @JvmField val turnOn: Function0<Any?>,
    @JvmField val openGuide: Function0<Any?>,
)
