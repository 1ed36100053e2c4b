package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept in SharedPreferences. */
class PrefsStore(context: Context) {
    val sharedPrefs: SharedPreferences = context.getSharedPreferences("elvovia_gateway", Context.MODE_PRIVATE)

    /** The web service's base URL, without a trailing slash (callers append "/api/..."). */
    fun baseUrl(): String = sharedPrefs.getString("server_url", "")!!.trimEnd('/')

    fun saveBaseUrl(url: String) = sharedPrefs.edit().putString("server_url", url).apply()

    /** The device secret from pairing; null or blank means unpaired. */
    fun agentSecret(): String? = sharedPrefs.getString("agent_secret", null)

    fun saveAgentSecret(secret: String?) = sharedPrefs.edit().putString("agent_secret", secret).apply()
}
