/*
 * Reads the battery once from the last sticky ACTION_BATTERY_CHANGED intent, got by registering a
 * null receiver, so nothing stays registered afterwards.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery as the sticky ACTION_BATTERY_CHANGED broadcast tells it: [level] 0..100 or -1, [temperature] in °C. */
class BatteryInfo(val level: Int, val temperature: Float?, val charging: Boolean?) {
    companion object {
        fun read(context: Context): BatteryInfo {
            // With no sticky intent yet, every field comes back unknown.
            val i = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return BatteryInfo(-1, null, null)
            val level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val temp = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
            val plugged = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            // The level becomes a percentage, so 45 of scale 50 gives 90. The temperature arrives
            // in tenths of a degree, so 325 gives 32.5. A plugged value of 0 means the phone runs
            // on battery.
            return BatteryInfo(
                if (level >= 0 && scale > 0) level * 100 / scale else -1,
                if (temp != Int.MIN_VALUE) temp / 10f else null,
                if (plugged >= 0) plugged != 0 else null,
            )
        }
    }
}
