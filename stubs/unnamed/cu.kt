// Stands in for kotlin.coroutines.Continuation under its obfuscated name: e() is context, g() is resumeWith with a raw result.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

interface cu : Continuation<Any?> {
  fun e(): CoroutineContext = context

  fun g(result: Any?): Unit = resumeWith(Result.success(result))

  override val context: CoroutineContext
    get() = e()

  override fun resumeWith(result: Result<Any?>): Unit = g(result.fold({ it }, { ResultChecks.failure(it) }))

  companion object {
    /** The continuation itself when it already is a cu, else a cu that hands every call on to it. */
    @JvmStatic
    fun of(continuation: Continuation<Any?>?): cu? = continuation as? cu ?: continuation?.let {
      object : cu {
        override val context: CoroutineContext get() = it.context

        override fun resumeWith(result: Result<Any?>): Unit = it.resumeWith(result)
      }
    }
  }
}
