/*
 * Stores pause deadlines per line key as one JSON object string in private SharedPreferences;
 * every query rereads and reparses it, so a saved map is seen at once.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

typealias Throttle = ThrottleStore

/** A carrier-throttle pause of line [lineKey] (on subscription [simSlot]) until [untilMs]. */
class ThrottlePause(@JvmField val simSlot: Int, @JvmField val untilMs: Long, @JvmField val lineKey: String)

/** The lines the carrier throttled, paused until a set time (kept in SharedPreferences). */
class ThrottleStore(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("elvovia_throttle", Context.MODE_PRIVATE)

    fun loadPauses(): Map<String, ThrottlePause> {
        val o = JSONObject(prefs.getString("pauses", null) ?: "{}")
        // A missing entry parses as {} and gives an empty map; each JSON key becomes its pause's
        // lineKey.
        return o.keys().asSequence().associateWith { ThrottlePause(o.getJSONObject(it).getInt("slot"), o.getJSONObject(it).getLong("until"), it) }
    }

    fun savePauses(pauses: Map<String, ThrottlePause>) {
        val o = JSONObject()
        for ((key, p) in pauses) o.put(key, JSONObject().put("slot", p.simSlot).put("until", p.untilMs))
        prefs.edit().putString("pauses", o.toString()).apply()
    }

    /**
     * No pause counts as 0, so the line is not throttled; a pause ending exactly at now is already
     * over.
     */
    fun isThrottled(simId: String, now: Long): Boolean = (loadPauses()[simId]?.untilMs ?: 0L) > now

    fun throttledSims(): Collection<String> = System.currentTimeMillis().let { now -> loadPauses().keys.filter { isThrottled(it, now) } }

    companion object {
        @JvmField val lock = Any()
    }
}
