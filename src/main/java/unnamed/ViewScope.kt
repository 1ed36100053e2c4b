package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// Coroutine scope bound to a view; its context is taken from `scope`.
class ViewScope(
  val view: View,
  val controller: yy1,
  val scope: CoroutineScope
) : CoroutineScope {
  // Shared state handed to every session started by launch().
  val pending = AtomicReference<Any?>(null)
  /**
   * Delegating to scope means cancelling that scope also cancels everything started through this
   * one.
   */
  override val coroutineContext: CoroutineContext get() = scope.coroutineContext

  // Runs a session for the request inside a child scope; never returns normally.
  suspend fun launch(request: fp0): Nothing {
    val initializer = b6(2, request, this)
    val session = h(this, null, 5)
    // coroutineScope waits for every child of the session, so this call ends only by throwing or
    // being cancelled.
    coroutineScope(o7(initializer, pending, session, null, 9))
  }
}
