// Stands in for Compose ui's pointer input: raw and internal pointer events, pointer data and changes (ah0, ba1, aa1, z91, ur0),
// the view's screen-to-local mapping (b5), the pointer-event scope's waiter (DensityContinuation) and its timeout.
package unnamed

import android.util.LongSparseArray
import android.view.View
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/** LongSparseArray: b get, e put (value first), f remove. */
class ur0(capacity: Int) : LongSparseArray<Any?>(capacity) {
  constructor(unused: Any?) : this(10)

  fun b(key: Long): Any? = get(key)

  fun e(value: Any?, key: Long) = put(key, value)

  fun f(key: Long) = remove(key)
}

/** PointerInputEventData: id a, uptime b, position on screen c and in the view d, down e, pressure f, type g, history i, scroll j, original position k. */
class ba1(
  @JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long, @JvmField val e: Boolean, @JvmField val f: Float,
  @JvmField val g: Int, @JvmField val i: List<*>, @JvmField val j: Long, @JvmField val k: Long,
)

/** PointerInputData, a pointer as last seen: uptime a, position on screen b, down c. */
class aa1(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean)

/** PointerInputChange. */
class z91(
  val id: Long, val uptime: Long, val position: Long, val pressed: Boolean, val pressure: Float, val previousUptime: Long,
  val previousPosition: Long, val previousPressed: Boolean, val type: Int, val historical: Any?, val scrollDelta: Long, val originalPosition: Long,
)

/** PointerInputEvent (its pointers d) and InternalPointerEvent (the changes by id, made from the raw event), one merged class. */
class ah0(@JvmField val d: List<*>, @JvmField val changes: ur0?) {
  constructor(changes: ur0, event: ah0) : this(event.d, changes)
}

/** The Compose view as PositionCalculator: E maps a position on screen into the view. */
class b5(private val view: View) {
  fun E(position: Long): Long {
    val at = IntArray(2).also(view::getLocationOnScreen)
    return Offsets.pack(OffsetComponents.getX(position) - at[0], OffsetComponents.getY(position) - at[1])
  }
}

/** The pointer-event scope: the continuation of a pending awaitPointerEvent. */
class DensityContinuation {
  var awaiter: Continuation<Any?>? = null
}

/** PointerEventTimeoutCancellationException. */
class EventTimeoutException(timeMillis: Long) : CancellationException("Timed out waiting for $timeMillis ms")
