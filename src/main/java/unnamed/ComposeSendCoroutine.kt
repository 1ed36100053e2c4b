package unnamed

import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.util.Log
import com.elvovia.gateway.ui.ComposeActivity

/** The compose screen's send, run on IO: the message in [body] to the number in [to] on the default SMS SIM; true once the radio took it. */
class ComposeSendCoroutine(
    private val activity: ComposeActivity,
    private val to: MutableValueState,
    private val body: MutableValueState,
    completion: ContinuationHandle?,
    private val kind: Int,
) : SuspendingLambda(2, completion), TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as ContinuationHandle, p1) as ComposeSendCoroutine).invokeSuspend(UnitValue.INSTANCE)

    override fun create(completion: ContinuationHandle?, value: Any?): ContinuationHandle = ComposeSendCoroutine(activity, to, body, completion, kind)

    @Suppress("DEPRECATION")
    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        val number = (to.value as String).trim()
        val text = body.value as String
        if (number.isEmpty() || text.isBlank()) return false
        return try {
            val sms = SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())
            sms.sendMultipartTextMessage(number, null, sms.divideMessage(text), null, null)
            true
        } catch (e: Exception) {
            Log.w("ELVOVIA", "compose send failed", e)
            false
        }
    }
}
