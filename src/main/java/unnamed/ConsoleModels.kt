package unnamed

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.elvovia.gateway.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/** A console line as the switch's coroutine names it. */
typealias SimSubscription = RemoteConsole

/** One SIM line paired to this phone; [active] (= canSend) when the server sends from it. */
class LineEntry(name: String, carrier: String?, canSend: Boolean, sent: Int, limit: Int, number: String) :
    RemoteConsole(name, carrier, canSend, sent, limit, number) {
    @JvmField val active = canSend
}

/** The console's state: the server's check of this phone ([checking] while it runs, [reconnecting] when it got no answer) and its lines. */
data class ConsoleState(
    @JvmField val senderName: String?,
    @JvmField val checking: Boolean,
    @JvmField val reconnecting: Boolean,
    @JvmField val lines: List<LineEntry>,
    @JvmField val accountNumber: String,
    @JvmField val queued: Int,
    @JvmField val lastPingAt: Long?,
) {
    companion object {
        @JvmField val CHECKING = ConsoleState(null, true, false, emptyList(), "", 0, null)

        /** Asks the server's self-test for this phone's lines (blocking); the phone's own SIMs tell their carriers. */
        fun check(context: Context, api: AgentApi): ConsoleState {
            val report = api.selfTest() ?: return CHECKING.copy(checking = false, reconnecting = true)
            val sims = DeviceHelpers.activeSims(context)
            val rows = report.optJSONArray("sims") ?: JSONArray()
            val lines = (0 until rows.length()).map(rows::getJSONObject).map { o ->
                val phone = o.optString("phone")
                LineEntry(phone, sims.firstOrNull { it.phoneNumber == phone }?.carrier, o.optBoolean("enabled"), o.optInt("sent"), o.optInt("limit"), phone)
            }
            return ConsoleState(report.optString("sender_name").ifEmpty { null }, false, false, lines, report.optString("device_id"),
                report.optInt("queued"), report.optLong("last_ping_at").takeIf { it > 0 })
        }
    }
}

/** The growth card: offered once the phone has sent [sent] messages, asking how it goes. */
class GrowthPrompt(@JvmField val sent: Int) {
    companion object {
        /** From the engagement reply: from ten messages sent, until the server has shown the prompt once. */
        fun of(engagement: String?): GrowthPrompt? = runCatching { JSONObject(engagement!!) }.getOrNull()
            ?.takeIf { !it.optBoolean("review_shown") && it.optInt("messages_sent") >= 10 }?.let { GrowthPrompt(it.optInt("messages_sent")) }
    }
}

class GrowthUiModel(@JvmField val prompt: GrowthPrompt?, @JvmField val feedbackEnabled: Boolean)

/** The growth actions: add a phone, the console's feedback link, and the growth card's feedback and dismissal. */
class GrowthController(@JvmField val addPhone: Function0<Any?>, @JvmField val feedback: Function0<Any?>, @JvmField val cardFeedback: Function0<Any?>, @JvmField val dismiss: Function0<Any?>)

/** Kind 0: the console's feedback link. */
class GrowthCallback(growth: GrowthController, kind: Int) : ko(growth.feedback, kind)

enum class FeedbackVisibility { HIDDEN, SHOWN }

enum class FeedbackSource { CONSOLE, GROWTH }

enum class SendState { EDITING, SENDING, SENT, LIMITED, FAILED }

open class FeedbackUiState(@JvmField val visibility: FeedbackVisibility) {
    companion object {
        @JvmField val HIDDEN = FeedbackUiState(FeedbackVisibility.HIDDEN)
    }
}

/** The open feedback sheet: where it was opened, the text typed and how its sending went. */
data class FeedbackSheet(val source: FeedbackSource, val text: String = "", val sendState: SendState = SendState.EDITING) :
    FeedbackUiState(FeedbackVisibility.SHOWN)

class FeedbackController(@JvmField val onText: Function1<Any?, Any?>, @JvmField val send: Function0<Any?>, @JvmField val close: Function0<Any?>)

/** Sends the feedback text with the phone's facts (runs on IO; never throws). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun FeedbackSendTask(completion: Any?, snapshot: FeedbackSheet, activity: MainActivity, text: String): suspend CoroutineScope.() -> AgentApi.FeedbackStatus = {
    val optimized = !activity.getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(activity.packageName)
    activity.api.feedback(text, snapshot.source.name.lowercase(), AgentApi.DeviceFacts(optimized, Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT))
}

/** Turns the line's sending on or off at the server (runs on IO): true once the server took it. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ToggleSubIdWork(activity: MainActivity, line: SimSubscription, enabled: Boolean, completion: Any?): suspend CoroutineScope.() -> Any? = {
    try {
        activity.api.setSimEnabled(line.number, enabled)
    } catch (e: Exception) {
        false
    }
}

/** The sending-permissions card, shown while one is missing. */
class FallbackUiState(@JvmField val visibility: FallbackVisibility)

enum class FallbackVisibility { HIDDEN, SHOWN }

class FallbackController(@JvmField val allow: Function0<Any?>)

/** This phone's facts for the console's phone card. */
class PhoneInfo(@JvmField val deviceName: String?, @JvmField val model: String?, @JvmField val osVersion: String?, @JvmField val appVersion: String?, @JvmField val carrier: String?) {
    companion object {
        fun of(context: Context) = PhoneInfo(Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME), Build.MODEL,
            Build.VERSION.RELEASE, context.packageManager.getPackageInfo(context.packageName, 0).versionName, DeviceHelpers.activeSims(context).firstOrNull()?.carrier)
    }
}

/** The phone card's tap. */
fun interface PhoneCallback : Function0<Any?>

/** The console's banner: the update offer ([UpdateState]) with its actions ([UpdateActions]). */
interface BannerData

interface BannerMenu
