// Stands in for Compose foundation's scrolling: the scrollable state (onDelta), the scrolling logic of a scrollable node with its
// nested-scroll scope, the fling (an exponential decay played on the frame clock) and the node's entry points.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlin.math.exp

/** DefaultScrollableState: onDelta consumes scrolled pixels; positive / negative tell which way it last scrolled. */
class FloatFilterState(@JvmField val transformer: Function1<Any?, Any?>) {
  @JvmField val positive: MutableValue = MutableValueState(false)
  @JvmField val negative: MutableValue = MutableValueState(false)

  /** canScrollForward / canScrollBackward: a delta-driven state can always try. */
  fun c() = true

  fun a() = true

  /** isScrollInProgress, the mutation mutex and the scroll scope the blocks get. */
  @JvmField val inProgress = MutableValueState(false)
  @JvmField val mutator = MutatorMutex()
  @JvmField val dragScope: FloatFunction = FloatSignTracker(this)

  /** block runs with the scroll scope under the mutex at [priority] (SmsCoroutine 5 and 4), gives its result. */
  suspend fun <R> scroll(priority: sy0 = sy0.Default, block: suspend (FloatFunction) -> R): R {
    var result: Any? = null
    val action: suspend (Any?) -> kotlin.Unit = { result = block(it as FloatFunction) }
    SmsCoroutine(this, priority, action, null, 5).asBlock()(null)
    @Suppress("UNCHECKED_CAST")
    return result as R
  }
}

enum class c41 { Vertical, Horizontal }

enum class sy0 { Default, UserInput, PreventUserInput }

/** Offset or Velocity, boxed. */
class u11(@JvmField val a: Long)

object n52 {
  /** Offset.copy with the default mask: bit 1 keeps x, bit 2 keeps y. */
  @JvmStatic fun a(packed: Long, x: Float, y: Float, mask: Int) =
    Offsets.pack(if (mask and 1 != 0) OffsetComponents.getX(packed) else x, if (mask and 2 != 0) OffsetComponents.getY(packed) else y)
}

/** The overscroll effect a scrollable may have (none in the plain renderer). */
interface OverscrollEffect {
  fun k(velocity: Long, fling: pm1, cont: Continuation<Any?>): Any?
}

/** ScrollingLogic: the state a_2, orientation d, overscroll b. */
class ScrollingLogic(@JvmField val a_2: FloatFilterState, @JvmField val d: c41, @JvmField val b: OverscrollEffect? = null) {
  private fun along(offset: Long) = if (d == c41.Horizontal) OffsetComponents.getX(offset) else OffsetComponents.getY(offset)

  private fun offsetOf(pixels: Float) = if (d == c41.Horizontal) Offsets.pack(pixels, 0f) else Offsets.pack(0f, pixels)

  /** NestedScrollScope.scrollBy: scrolls the state along the orientation, gives the offset consumed. */
  fun scrollBy(scope: FloatFunction, offset: Long) = offsetOf(scope.apply(along(offset)))

  /** The scroll scope of the scroll running, and the nested-scroll scope over it. */
  @JvmField var activeScope: FloatFunction? = null
  val nestedScope get() = NestedScope(this, activeScope!!)

  /** scroll(priority, block) with the nested-scroll scope as the block's receiver (SmsCoroutine 13). */
  fun e(priority: sy0, block: gm1, cont: Continuation<Any?>): Any? = suspend {
    a_2.scroll(priority) { SmsCoroutine(this, block, null, 13).asBlock()(it) }
  }.startCoroutineUninterceptedOrReturn(cont)

  /** Flings with [velocity] (pixels per second), decaying exponentially, until it stops or hits an edge; gives the velocity used. */
  suspend fun fling(velocity: Long): Long {
    val start = along(velocity)
    var v = start
    a_2.scroll { scope ->
      val clock = FrameClocks.clockOf(coroutineContext)
      var last = Long.MIN_VALUE
      while (abs(v) > 1f) {
        clock.awaitFrame(object : Function1<Any?, Any?> {
          override fun invoke(p: Any?): Any? {
            val time = p as Long
            if (last != Long.MIN_VALUE) {
              val seconds = (time - last) / 1e9f
              val delta = v * seconds
              v = if (abs(delta - scope.apply(delta)) > 0.5f) 0f else v * exp(-4.2f * seconds)
            }
            last = time
            return Unit
          }
        })
      }
    }
    return offsetOf(start - v)
  }
}

class NestedScope(@JvmField val logic: ScrollingLogic, @JvmField val scope: FloatFunction) {
  fun scrollBy(offset: Long) = logic.scrollBy(scope, offset)
}

/** ScrollableNode: its entry points launch the scroll lambdas (fling after a drag, key and wheel scrolls, scroll by offset). */
class im1(@JvmField val F: ScrollingLogic) {
  suspend fun onDragStopped(velocity: Long) = startLambda { ScrollActionLambda(this, velocity, it, 0) }

  suspend fun onKeyScroll(delta: Long) = startLambda { ScrollActionLambda(this, delta, it, 1) }

  suspend fun scrollByOffset(offset: Long) = startLambda { ScrollActionLambda(this, it).apply { delta = offset } }
}

/** The performFling lambda (velocity) -> velocity consumed; k the logic, j the velocity. */
class pm1(@JvmField val k: ScrollingLogic, completion: Continuation<Any?>?) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?> {
  @JvmField var j = 0L
  private var started = false

  override fun invoke(o: Any?, o1: Any?): Any? = (create(o1 as Continuation<Any?>, o) as pm1).invokeSuspend(Unit)

  override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = pm1(k, completion).also { it.j = (value as u11).a }

  override fun invokeSuspend(o: Any?): Any? {
    if (started) {
      ResultChecks.throwOnFailure(o)
      return o
    }
    started = true
    return suspend { u11(k.fling(j)) }.startCoroutineUninterceptedOrReturn(this)
  }
}

/** The scroll block run with the nested-scroll scope: scrollBy(delta); kinds 0 and 1 are the key and wheel sources. */
class gm1(private val delta: Long, completion: Continuation<Any?>?, private val kind: Int) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?> {
  private var scope: NestedScope? = null

  override fun invoke(o: Any?, o1: Any?): Any? = (create(o1 as Continuation<Any?>, o) as gm1).invokeSuspend(Unit)

  override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = gm1(delta, completion, kind).also { it.scope = value as NestedScope }

  override fun invokeSuspend(o: Any?): Any? {
    scope!!.scrollBy(delta)
    return Unit
  }
}
