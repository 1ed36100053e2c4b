package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hears the charger being plugged in or out and tells [onChange] (true = plugged in). */
class ChargerReceiver(val context: Context, private val onChange: (Boolean) -> Unit) {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onChange(intent.action == Intent.ACTION_POWER_CONNECTED)
    }
}
