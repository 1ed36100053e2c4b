// Stands in for kotlin's BaseContinuationImpl, the resume loop under compiled suspend lambdas: invokeSuspend runs the body on from where it stopped.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted

abstract class ContinuationBase(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
  private var intercepted: Continuation<Any?>? = null

  /** Takes and returns results in their raw form: the value itself, or a failure ResultChecks knows. */
  abstract fun invokeSuspend(result: Any?): Any?

  override val context: CoroutineContext
    get() = completion!!.context

  /** This continuation as its context's dispatcher wraps it, made once (ContinuationImpl.intercepted()). */
  fun intercepted(): Continuation<Any?> =
    intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this).also { intercepted = it }

  override fun resumeWith(result: Result<Any?>) {
    var current = this
    var param = result.fold({ it }, { ResultChecks.failure(it) })
    while (true) {
      val completion = current.completion!!
      val outcome = try {
        current.invokeSuspend(param).also { if (it === COROUTINE_SUSPENDED) return }
      } catch (e: Throwable) {
        ResultChecks.failure(e)
      }
      if (completion !is ContinuationBase) {
        // A raw failure stays a failure: Result.success keeps the raw form as it is.
        completion.resumeWith(Result.success(outcome))
        return
      }
      current = completion
      param = outcome
    }
  }

  companion object {
    /** [continuation] as its dispatcher wraps it, for these lambdas and the stdlib's own alike. */
    @JvmStatic
    fun intercept(continuation: Continuation<Any?>): Continuation<Any?> =
      (continuation as? ContinuationBase)?.intercepted() ?: continuation.intercepted()
  }
}
