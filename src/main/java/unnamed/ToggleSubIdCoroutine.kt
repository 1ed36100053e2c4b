/*
 * Toggles a SIM subscription on the IO dispatcher and then, in the caller's own context, reacts to
 * the Boolean outcome. invoke creates a fresh instance and starts it, and invokeSuspend waits at
 * label 1 while ToggleSubIdWork runs.
 */
package unnamed

import android.widget.Toast
import com.elvovia.gateway.R
import com.elvovia.gateway.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Toggles a subscription off the main thread, then stores its sub id or reports the failure. */
class ToggleSubIdCoroutine(
  val activity: MainActivity,
  val subscription: SimSubscription,
  val enabled: Boolean,
  completion: Continuation<Any?>?,
) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?> {
  var label = 0

  override fun invoke(p1: Any?, p2: Any?): Any? =
    (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as ToggleSubIdCoroutine).invokeSuspend(Unit)

  override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
    ToggleSubIdCoroutine(activity, subscription, enabled, completion)

  override fun invokeSuspend(result: Any?): Any? {
    val toggled: Any?
    when (label) {
      0 -> {
        ResultChecks.throwOnFailure(result)
        val dispatcher = Dispatchers.IO
        val toggleWork = ToggleSubIdWork(activity, subscription, enabled, null)
        label = 1
        toggled = CoroutineUtils.withContext(dispatcher, toggleWork, this)
        if (toggled === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> {
        ResultChecks.throwOnFailure(result)
        toggled = result
      }
      else -> {
        error("call to 'resume' before 'invoke' with coroutine")
      }
    }
    // On success, the subscription's sub id is saved as a one-element set if it resolves; an id
    // that does not resolve saves nothing. On failure, a long toast is shown instead.
    if (toggled as Boolean) {
      val subId = activity.resolveSubId(subscription)
      if (subId != null) {
        val intValue = subId.toInt()
        activity.prefs.store(CoroutineUtils.singletonOf(intValue))
      }
    } else {
      Toast.makeText(activity, R.string.toggle_failed, Toast.LENGTH_LONG).show()
    }
    // The console refreshes after either outcome.
    activity.refreshConsole()
    return Unit
  }
}
