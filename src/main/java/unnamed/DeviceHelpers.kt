package unnamed

import android.content.Context
import android.telephony.SubscriptionManager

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

    /** Runs after every heartbeat; nothing is due there yet. */
    fun onHeartbeat(context: Context) {}
}

/** Checks the message channels after each heartbeat; no channel needs a check yet. */
object ChannelHealth {
    fun check(context: Context, api: AgentApi) {}
}
