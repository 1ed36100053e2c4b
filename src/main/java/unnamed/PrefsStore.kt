package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import org.json.JSONObject

/** The app's settings, kept in SharedPreferences. */
class PrefsStore(context: Context) {
    val sharedPrefs: SharedPreferences = context.getSharedPreferences("elvovia_gateway", Context.MODE_PRIVATE)

    /** The web service's base URL, without a trailing slash (callers append "/api/..."). */
    fun baseUrl(): String = sharedPrefs.getString("server_url", "")!!.trimEnd('/')

    fun serverUrl(): String = baseUrl()

    fun saveBaseUrl(url: String) = sharedPrefs.edit().putString("server_url", url).apply()

    /** The device secret from pairing; null or blank means unpaired. */
    fun agentSecret(): String? = sharedPrefs.getString("agent_secret", null)

    fun saveAgentSecret(secret: String?) = sharedPrefs.edit().putString("agent_secret", secret).apply()

    /** The user's gateway switch: the service loop works only while it is on. */
    fun isEnabled(): Boolean = sharedPrefs.getBoolean("enabled", false)

    fun saveEnabled(on: Boolean) = sharedPrefs.edit().putBoolean("enabled", on).apply()

    /** The phone's purpose (a Purpose name) from onboarding. */
    fun purpose(): String? = sharedPrefs.getString("purpose", null)

    fun savePurpose(name: String) = sharedPrefs.edit().putString("purpose", name).apply()

    /** How the app's previous process ended, as the platform records it (API 30+): its reason code; null where none. */
    val previousExitReason: String? get() = sharedPrefs.getString("previous_exit_reason", null)

    /** Takes [previousExitReason] when the gateway starts. */
    fun takeExitReason(context: Context) = sharedPrefs.edit().putString("previous_exit_reason", if (Build.VERSION.SDK_INT < 30) null else
        context.getSystemService(ActivityManager::class.java)?.getHistoricalProcessExitReasons(null, 0, 1)?.firstOrNull()?.reason?.toString()).apply()

    /** Local per-SIM on/off overrides, by subscription id, not yet taken by the server. */
    fun simEnabled(): Map<Int, Boolean> = json("sim_enabled").let { o -> o.keys().asSequence().associate { it.toInt() to o.getBoolean(it) } }

    fun clearSimEnabled(keys: Set<Int>) = save("sim_enabled", json("sim_enabled").apply { keys.forEach { remove(it.toString()) } })

    /** After the server took a line's switch: its local override is no longer needed ([clearSimEnabled]). */
    fun store(keys: Set<Int>) = clearSimEnabled(keys)

    /** Server SIM id → Android subscription id, in the order they were learned: the SIMs the service polls. */
    fun simSubIds(): Map<String, Int> = json("sim_sub_ids").let { o -> o.keys().asSequence().associateWith { o.getInt(it) } }

    fun saveSimSubIds(map: Map<String, Int>) = save("sim_sub_ids", JSONObject(map))

    /** Server SIM id → SIM identity (sim_key), as GatewayService stores it under "sim_keys". */
    fun simIdentities(): Map<String, String> = json("sim_keys").let { o -> o.keys().asSequence().associateWith { o.getString(it) } }

    private fun json(key: String) = JSONObject(sharedPrefs.getString(key, null) ?: "{}")

    private fun save(key: String, value: JSONObject) = sharedPrefs.edit().putString(key, value.toString()).apply()
}
