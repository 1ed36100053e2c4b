// Stands in for the other library pieces ProxyHolder's merged kinds name: the fling calculator (w60, ms1, x60), the keyboard
// controller (bs1), ViewCompat's class init (q62), a thread factory (r42), SafeFlow's collector (mj1) and the merged
// class's interfaces (wt0, f70, p1, ha).
package unnamed

import android.view.View
import android.view.ViewConfiguration
import java.util.WeakHashMap
import java.util.concurrent.ThreadFactory
import kotlin.coroutines.CoroutineContext
import kotlin.math.ln
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/** FlingCalculator: friction a and the density-scaled physical coefficient b. */
class w60(kind: Int) {
  @JvmField var a = 0f
  @JvmField var b = 0f
}

/** The platform's scroll friction. */
object ms1 {
  @JvmField val a = ViewConfiguration.getScrollFriction()
}

/** FlingCalculator's deceleration rate, ln(0.78) / ln(0.9). */
object x60 {
  @JvmField val a = (ln(0.78) / ln(0.9)).toFloat()
}

/** SoftwareKeyboardControllerCompat.Impl30: the view f whose window's insets controller shows and hides the keyboard. */
class bs1(@JvmField val view: View, kind: Int) {
  @JvmField var f: View? = null
}

/** ViewCompat's map of views to their property animators. */
object q62 {
  @JvmField val a = WeakHashMap<View, Any?>()
}

class r42 : ThreadFactory {
  override fun newThread(task: Runnable) = Thread(task)
}


/** SafeCollector: hands values on only from the collecting coroutine, and only until released (o). */
class mj1(private val collector: FlowCollector<Any?>, private val collectContext: CoroutineContext) : FlowCollector<Any?> {
  private var released = false

  override suspend fun emit(value: Any?) {
    check(!released && currentCoroutineContext()[Job] === collectContext[Job]) { "Flow invariant is violated: emission from another coroutine or after completion" }
    collector.emit(value)
  }

  fun o() {
    released = true
  }
}

interface wt0

/** Flow: c collects. */
interface f70 {
  suspend fun c(collector: FlowCollector<Any?>)
}

/** AccessibilityViewCommand: d performs it on a view. */
interface p1 {
  fun d(view: View): Boolean
}

/** ProfileInstaller.DiagnosticsCallback: h receives a result code and its data. */
interface ha {
  fun h(code: Int, data: Any?)
}
