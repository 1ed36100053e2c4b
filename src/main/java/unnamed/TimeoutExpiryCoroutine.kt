/*
 * Holds two small coroutine bodies chosen by caseIndex. Case 0 is a predicate: create fills it
 * with a number, and it answers whether that number is positive. Case 1 sleeps for two minutes and
 * then marks a waiting timeout in TimeoutEngine.state as timed out if it has waited at least that
 * long.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/** Positive-count predicate and the delayed expiry of a waiting timeout. */
class TimeoutExpiryCoroutine(
  arity: Int,
  completion: Continuation<Any?>?,
  val caseIndex: Int,
) : SuspendingLambda(arity, completion), Function2<Any?, Any?, Any?> {
  /**
   * Case 0 keeps the tested number here; case 1 reuses the field as its resume label.
   */
  var count = 0

  override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
    0 -> {
      val intValue = (p1 as Number).toInt()
      (create(p2 as Continuation<Any?>, intValue) as TimeoutExpiryCoroutine).invokeSuspend(Unit)
    }
    else -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as TimeoutExpiryCoroutine).invokeSuspend(Unit)
  }

  override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = when (caseIndex) {
    0 -> {
      val predicate = TimeoutExpiryCoroutine(2, completion, 0)
      predicate.count = (value as Number).toInt()
      predicate
    }
    else -> TimeoutExpiryCoroutine(2, completion, 1)
  }

  override fun invokeSuspend(result: Any?): Any? {
    when (caseIndex) {
      0 -> {
        ResultChecks.throwOnFailure(result)
        return count > 0
      }
      else -> {
        // count 0 is the first step and 1 is the resume after the delay.
        when (count) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            count = 1
            if (Delays.delay(120000L, this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> ResultChecks.throwOnFailure(result)
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        val state = TimeoutEngine.state
        // Retry until the snapshot is swapped without a concurrent change.
        while (true) {
          val current = state.value
          var snapshot = current as TimeoutSnapshot
          val currentTimeMillis = System.currentTimeMillis()
          // Example: updatedAtMs 1000 and now 121000 differ by 120000, enough to time out. At now
          // 120999 the status stays WAITING, and the unchanged snapshot is written back.
          if (snapshot.status == TimeoutStatus.WAITING && currentTimeMillis - snapshot.updatedAtMs >= 120000L) {
            snapshot = TimeoutSnapshot.copy(snapshot, TimeoutStatus.TIMED_OUT, 0, null, false, null, 62)
          }
          // A failed compareAndSet means another writer changed the state, so the check repeats on
          // the fresh value.
          if (state.compareAndSet(current, snapshot)) {
            return Unit
          }
        }
      }
    }
  }
}
