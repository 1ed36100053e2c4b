/*
 * Sends one SMS from the compose screen as a coroutine body. invoke makes a fresh copy bound to
 * the given continuation and runs invokeSuspend. That reads the current recipient and text states
 * and returns false when either is blank. Otherwise it hands the text, split into parts, to the
 * SmsManager of the default SMS subscription, and returns false if that throws.
 */
package unnamed

import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.util.Log
import com.elvovia.gateway.ui.ComposeActivity
import kotlin.coroutines.Continuation

/** The compose screen's send, run on IO: the message in [body] to the number in [to] on the default SMS SIM; true once the radio took it. */
class ComposeSendCoroutine(
    private val activity: ComposeActivity,
    private val to: MutableValueState,
    private val body: MutableValueState,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as ComposeSendCoroutine).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = ComposeSendCoroutine(activity, to, body, completion, kind)

    @Suppress("DEPRECATION")
    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        val number = (to.value as String).trim()
        val text = body.value as String
        if (number.isEmpty() || text.isBlank()) return false
        return try {
            val sms = SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())
            // divideMessage splits long text into parts the radio can carry. Because the sent and
            // delivery intents are null, no report comes back, so true only means this call did
            // not throw.
            sms.sendMultipartTextMessage(number, null, sms.divideMessage(text), null, null)
            true
        } catch (e: Exception) {
            Log.w("ELVOVIA", "compose send failed", e)
            false
        }
    }
}
