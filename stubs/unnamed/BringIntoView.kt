// Stands in for Compose foundation's bring-into-view (a ScrollView's responder, its request queue and cancellable requests), the scroll mutator mutex, interaction emits and pointer gestures on a view's touch events.
package unnamed

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

typealias MutatePriority = sy0
typealias RunPriority = sy0
typealias ActionScope = FloatFunction
typealias InteractionController = FloatFilterState
typealias ScrollLogic = ScrollingLogic
typealias GestureTarget = ZeroAnimator
typealias EventDispatcher = InteractionSource
typealias InputEvent = Interaction

/** A child's LayoutCoordinates: the view it was drawn as. */
class LayoutRef(@JvmField val view: View)

/** () -> Rect?: the bounds a child asks to bring into view. */
fun interface Provider {
  fun get(): Any?
}

/** Compose's geometry Rect. */
data class Bounds(val left: Float, val top: Float, val right: Float, val bottom: Float) {
  fun intersect(other: Bounds) = Bounds(max(left, other.left), max(top, other.top), min(right, other.right), min(bottom, other.bottom))
}

/** The bring-into-view modifier of a child: [responder] is the scrolling container it is in. */
class BringIntoViewOwner(@JvmField val responder: ScrollingState) {
  /** bringIntoView(bounds): asks the container to scroll [layout]'s [bounds] (its own whole rect when null) into view. */
  suspend fun bringIntoView(layout: LayoutRef, bounds: Provider) {
    SmsCoroutine(this, layout, bounds, null, 0).asBlock()(null)
  }
}

/** The child's requested rect in the viewport's coordinates, or null when the child is no longer shown. */
class RequestBounds(private val owner: BringIntoViewOwner, private val layout: LayoutRef, private val bounds: Provider) : Provider {
  override fun get(): Any? {
    val container = owner.responder.view
    if (!layout.view.isAttachedToWindow) return null
    val r = Rect(0, 0, layout.view.width, layout.view.height)
    container.offsetDescendantRectToMyCoords(layout.view, r)
    val local = bounds.get() as Bounds? ?: Bounds(0f, 0f, r.width().toFloat(), r.height().toFloat())
    val top = r.top - container.scrollY.toFloat()
    return Bounds(r.left + local.left, top + local.top, r.left + local.right, top + local.bottom)
  }
}

class BringIntoViewRequest(@JvmField val bounds: Provider, @JvmField val continuation: CancellableCall)

/** MutableVector: a growable array. */
class RequestVector {
  @JvmField var content = arrayOfNulls<Any?>(16)
  @JvmField var size = 0

  fun insert(index: Int, item: Any?) {
    if (size == content.size) content = content.copyOf(size * 2)
    System.arraycopy(content, index, content, index + 1, size - index)
    content[index] = item
    size++
  }

  fun remove(item: Any?) {
    val i = content.indexOf(item)
    if (i !in 0 until size) return
    System.arraycopy(content, i + 1, content, i, size - i - 1)
    content[--size] = null
  }
}

/** BringIntoViewRequestPriorityQueue: finish resumes every request, complete(cause) cancels them. */
class RequestQueue {
  @JvmField val items = RequestVector()

  private fun drain() = List(items.size) { items.content[it] as BringIntoViewRequest }.also { repeat(items.size) { i -> items.content[i] = null }; items.size = 0 }

  fun finish() = drain().forEach { it.continuation.resumeWith(kotlin.Unit) }

  fun complete(cause: CancellationException?) = drain().forEach { it.continuation.cancel(cause) }
}

/** BringIntoViewSpec: how far to scroll so that [top]..[bottom] shows in a viewport of [size] (0 when it already does). */
fun interface GestureCallback {
  fun distance(top: Float, bottom: Float, size: Float): Float

  companion object {
    @JvmField val DEFAULT = GestureCallback { top, bottom, size -> if (top < 0 || bottom - top > size) top else if (bottom > size) bottom - size else 0f }
  }
}

/** ContentInViewNode of a vertical ScrollView: queued requests are scrolled into view by one animation at a time (MultiStepCoroutine 4). */
class ScrollingState(@JvmField val view: ViewGroup, private val scope: CoroutineScope, @JvmField val spec: GestureCallback = GestureCallback.DEFAULT) {
  @JvmField val requests = RequestQueue()
  val signal get() = requests
  @JvmField var isAnimating = false
  var scrollInProgress by ::isAnimating
  @JvmField var pending = false
  private var carry = 0f

  /** Scrolls the view, keeping the fraction of a pixel for the next delta; gives what was consumed (less at an end). */
  @JvmField val mutex = ScrollingLogic(FloatFilterState(object : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
      val total = p as Float + carry
      val before = view.scrollY
      view.scrollBy(0, total.toInt())
      val moved = view.scrollY - before
      carry = if (moved == total.toInt()) total - moved else 0f
      return if (moved == total.toInt()) p else moved.toFloat()
    }
  }), c41.Vertical)
  val viewportSize get() = view.height.toFloat()

  fun isFullyVisible(bounds: Bounds, size: Float) = spec.distance(bounds.top, bounds.bottom, size) == 0f

  /** The distance left to scroll for the newest request still queued (0 when none). */
  fun remaining(): Float {
    for (i in requests.items.size - 1 downTo 0) {
      val b = (requests.items.content[i] as BringIntoViewRequest).bounds.get() as Bounds? ?: continue
      return spec.distance(b.top, b.bottom, viewportSize)
    }
    return 0f
  }

  /** Resumes the requests now fully shown. */
  fun resumeVisible() {
    for (i in requests.items.size - 1 downTo 0) {
      val r = requests.items.content[i] as BringIntoViewRequest
      val b = r.bounds.get() as Bounds?
      if (b == null || isFullyVisible(b, viewportSize)) {
        requests.items.remove(r)
        r.continuation.resumeWith(kotlin.Unit)
      }
    }
  }

  fun launchAnimation() {
    scope.launch(start = CoroutineStart.UNDISPATCHED) { MultiStepCoroutine(this@ScrollingState, ZeroAnimator(TweenSpec(150, h30.a)), spec, null, 4).asBlock()(this) }
  }
}

/** ScrollingLogic.scroll(priority, block) taking its continuation: block runs with the scroll scope. */
fun ScrollingLogic.mutate(priority: MutatePriority, block: Any?, c: Any?) = callWith(c) { a_2.scroll(priority) { block.asBlock()(it) } }

/** CancellableContinuation of a suspended caller: resumed once with a value, or cancelled (with its job too). */
class CancellableCall(private val mode: Int, private val delegate: Continuation<Any?>) {
  private var outcome: Any? = PENDING
  private var waiter: CancellableContinuation<Any?>? = null
  private var onCancel: ((Throwable?) -> Unit)? = null

  /** The wait in getResult is cancellable with the caller's job. */
  fun initCancellability() {}

  fun invokeOnCancellation(handler: (Throwable?) -> Unit) {
    onCancel = handler
  }

  fun resumeWith(value: Any?) {
    synchronized(this) { waiter ?: return run { if (outcome === PENDING) outcome = value } }.resume(value) { _, _, _ -> }
  }

  fun cancel(cause: Throwable?) {
    val w = synchronized(this) { waiter ?: return run { if (outcome === PENDING) outcome = cause ?: CancellationException("cancelled"); onCancel?.invoke(cause) } }
    w.cancel(cause)
  }

  /** The value when it already came, else COROUTINE_SUSPENDED until it does. */
  fun getResult(): Any? = callWith(delegate) {
    suspendCancellableCoroutine { cc ->
      cc.invokeOnCancellation { onCancel?.invoke(it) }
      val early = synchronized(this) { outcome.also { if (it === PENDING) waiter = cc } }
      if (early is Throwable) cc.cancel(early) else if (early !== PENDING) cc.resume(early) { _, _, _ -> }
    }
  }

  private companion object {
    val PENDING = Any()
  }
}

/** Merged lambdas: kind 11 drops a cancelled bring-into-view request from its queue; kind 26 scrolls a drag delta. */
class PairedCallback(private val kind: Int, private val a: Any?, private val b: Any?) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    (a as RequestQueue).items.remove(b)
  }

  fun invoke(delta: Float) {
    (a as NestedScope).scrollBy(if ((b as ScrollLogic).d == c41.Horizontal) Offsets.pack(delta, 0f) else Offsets.pack(0f, delta))
  }
}

/** MutatorMutex: one mutation at a time; a new one of equal or higher priority cancels the one running. */
class MutatorMutex {
  private val mutex = Mutex()
  private var current: Pair<MutatePriority, Job>? = null

  suspend fun mutate(priority: MutatePriority, receiver: Any?, block: Any?): Any? = coroutineScope {
    val job = coroutineContext[Job]!!
    synchronized(this@MutatorMutex) {
      current?.let { if (priority >= it.first) it.second.cancel(CancellationException("Mutation interrupted")) }
      current = priority to job
    }
    try {
      mutex.withLock { block.asBlock()(receiver) }
    } finally {
      synchronized(this@MutatorMutex) { if (current?.second === job) current = null }
    }
  }
}

/** mutateWith's body: the mutex taken at [priority], then [block] on [receiver]. */
class ExclusiveBlock(private val priority: MutatePriority, private val mutex: MutatorMutex, private val block: Any?, private val receiver: Any?, completion: Continuation<Any?>?) :
  Function2<Any?, Any?, Any?> {
  override fun invoke(scope: Any?, c: Any?) = callWith(c) { mutex.mutate(priority, receiver, block) }
}

/** DisposableHandle under the name the focus emit uses. */
fun interface Releasable {
  fun release()
}

/** MutableInteractionSource.emit taking its continuation. */
fun InteractionSource.dispatch(event: Any?, c: Any?) = callWith(c) { emit(event) }

/** Merged FlowCollector lambdas: kind 3 hands each interaction to a consumer, kind 5 each state value to a collector, in [scope]. */
class ForwardingCollector(private val kind: Int, private val target: Any?, private val scope: CoroutineScope) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (kind == 3) (target as ValueConsumer).accept(value, scope) else (target as StateCollector).emit(value)
  }
}

/** A drag's deltas, as ScrollableNode.drag hands them on: collect(callback, c) calls the callback with each. */
class DragDeltas(private val deltas: Channel<Float>) : EventFlow {
  override suspend fun collect(c: StateCollector): Nothing = throw UnsupportedOperationException("a drag is no state flow")

  override fun collect(callback: PairedCallback, c: Any?) = callWith(c) { for (d in deltas) callback.invoke(d) }
}

/** PointerInputScope over a view's touch events. */
class PointerScope(@JvmField val view: View) {
  val events = Channel<MotionEvent>(Channel.UNLIMITED)

  init {
    view.setOnTouchListener { _, e -> events.trySend(MotionEvent.obtain(e)).isSuccess }
  }

  /** The next event of one of [actions]. */
  suspend fun await(vararg actions: Int): MotionEvent {
    while (true) events.receive().let { if (it.actionMasked in actions) return it }
  }
}

/** What a tap or drag gesture reports: down at a point, then moves by deltas, then up (tapped when it never dragged). */
interface PointerHandler {
  fun onDown(x: Float, y: Float) {}

  fun onDrag(dx: Float, dy: Float) {}
}

fun interface PointerCallbacks {
  fun onTap(x: Float, y: Float)
}

/** The owner of a pointer node: its ViewConfiguration. */
class NodeOwner(@JvmField val viewConfiguration: ViewConfiguration)

object NodeSupport {
  fun requireOwner(scope: PointerScope) = NodeOwner(ViewConfiguration.get(scope.view.context))
}

/** Touch slop: a move counts as a drag once it has gone further than the slop from the down. */
class SlopTracker(private val configuration: ViewConfiguration) {
  fun passed(dx: Float, dy: Float) = abs(dx) > configuration.scaledTouchSlop || abs(dy) > configuration.scaledTouchSlop
}

/** awaitEachGesture: [block] once a gesture, while active. */
fun ScopeBuilders.forEachGesture(scope: PointerScope, block: Any?, c: Any?) = callWith(c) {
  coroutineScope { while (isActive) block.asBlock()(scope) }
}

/** The tap detector's loop: each gesture is a down, then an up (a tap) or a cancel. */
class PointerBlock(private val scope: PointerScope, private val handler: PointerHandler, private val callbacks: PointerCallbacks, completion: Continuation<Any?>?, private val kind: Int) :
  Function2<Any?, Any?, Any?> {
  override fun invoke(receiver: Any?, c: Any?) = callWith(c) {
    while (coroutineContext.isActive) {
      val down = scope.await(MotionEvent.ACTION_DOWN)
      handler.onDown(down.x, down.y)
      val end = scope.await(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)
      if (end.actionMasked == MotionEvent.ACTION_UP) callbacks.onTap(end.x, end.y)
    }
  }
}

/** A drag detector's gesture: down, moves past the slop, then each move's delta until up. */
class GestureBlock(private val flow: LambdaFlow, private val tracker: SlopTracker, private val handler: PointerHandler, completion: Continuation<Any?>?) :
  Function2<Any?, Any?, Any?> {
  override fun invoke(receiver: Any?, c: Any?) = callWith(c) {
    val scope = receiver as PointerScope
    val down = scope.await(MotionEvent.ACTION_DOWN)
    handler.onDown(down.x, down.y)
    var last = down
    var dragging = false
    while (true) {
      val e = scope.await(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)
      if (e.actionMasked != MotionEvent.ACTION_MOVE) break
      if (!dragging && !tracker.passed(e.x - down.x, e.y - down.y)) continue
      dragging = true
      handler.onDrag(e.x - last.x, e.y - last.y)
      last = e
    }
  }
}
