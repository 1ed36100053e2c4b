// Stands in for the Compose runtime and ui pieces of the merged coroutine bodies: snapshot apply loop and snapshotFlow, produceState/collectAsState scopes, infinite transition, scroll capture, text-input and scoped sessions, a lifecycle for repeatOnLifecycle, a modifier node's tasks.
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

typealias ObservableState = MutableValue
typealias OutputChannel = MutableValue
typealias AnchoredState = Animatable
typealias TransitionSpec = z9
typealias BlockReceiver = ViewScope
typealias BlockState = Any
typealias SessionContext = Any

/** The global snapshot's writes since it was last advanced; advancing it tells the apply observers what changed. */
object SnapshotState {
  @JvmField val lock = Any()
  @JvmField val globalSnapshot = AtomicReference(GlobalSnapshot())
  private val observers = CopyOnWriteArrayList<(Set<Any?>) -> Unit>()

  fun recordWrite(state: Any?) {
    synchronized(lock) { globalSnapshot.get().modified!!.add(state) }
    ApplyScheduling.schedule()
  }

  fun advanceGlobal() {
    val applied = synchronized(lock) { globalSnapshot.getAndSet(GlobalSnapshot()).modified!! }
    if (applied.isNotEmpty()) observers.forEach { it(applied) }
  }

  fun observeApply(observer: (Set<Any?>) -> Unit): () -> Unit {
    observers += observer
    return { observers -= observer }
  }
}

class GlobalSnapshot {
  @JvmField val modified: MutableSet<Any?>? = HashSet()
}

/** GlobalSnapshotManager: a write signals the apply loop (SmsCoroutine 7), started once on the main thread. */
object ApplyScheduling {
  @JvmField val scheduled = AtomicBoolean()
  private val signal = Channel<Any?>(Channel.CONFLATED)
  private var started = false

  fun schedule() {
    if (scheduled.compareAndSet(false, true)) signal.trySend(kotlin.Unit)
  }

  fun ensureStarted() = synchronized(this) {
    if (!started) {
      started = true
      CoroutineScope(Dispatchers.Main).launch { SmsCoroutine(signal, null).asBlock()(this) }
    }
  }
}

/** () -> state.value. */
class StateReader(private val state: ObservableState, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? = state.value
}

/** snapshotFlow's body: emits what [reader] reads, then again after each applied change that alters it. */
class SnapshotFlowBlock(private val reader: () -> Any?, completion: Continuation<Any?>?) : Function2<Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(collector: Any?, c: Any?) = callWith(c) {
    val applied = Channel<kotlin.Unit>(Channel.CONFLATED)
    val stop = SnapshotState.observeApply { applied.trySend(kotlin.Unit) }
    ApplyScheduling.ensureStarted()
    try {
      var last: Any? = applied
      while (true) {
        val value = reader()
        if (value != last) (collector as FlowCollector<Any?>).emit(value)
        last = value
        applied.receive()
      }
    } finally {
      stop()
    }
  }
}

/** ProduceStateScope: the produced state, and the producer's context. */
class ChannelScope(state: OutputChannel, override val coroutineContext: CoroutineContext) : CoroutineScope, MutableValue by state

/** collectAsState's collector: each value into the produced state. */
class SendingCollector(private val scope: ChannelScope, private val kind: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) = scope.setValue(value)
}

/** collectAsState's producer under another context: upstream collected into the produced state. */
class FlowBlock(private val upstream: ValueFlow, private val scope: ChannelScope, completion: Continuation<Any?>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(receiver: Any?, c: Any?) = upstream.collect(SendingCollector(scope, 0), c)
}

/** A shared flow a launched body collects for good. */
class SharedSource(private val flow: MutableSharedFlow<Any?>) {
  fun collect(scope: CoroutineScope, collector: FlowCollector<Any?>, c: Any?) = callWith(c) {
    flow.collect(collector)
    awaitCancellation()
  }
}

/** A lifecycle: its state goes CREATED (1), STARTED (2), RESUMED (3) and ends DESTROYED (0). */
class ObservedSource {
  @JvmField val state = MutableStateFlow(1)
}

/** repeatOnLifecycle's target state and block. */
class SourceObserver(@JvmField val target: Int, @JvmField val block: suspend CoroutineScope.() -> kotlin.Unit)

/**
 * Merged suspend lambdas: kind 0 starts a text-input session from a field's state; kind 1 is ContentInViewNode's scroll animation;
 * kind 5 runs an observer's block while the lifecycle is at or above its target, until it is destroyed.
 */
class ScopedBlock private constructor(private val kind: Int, private val a: Any?, private val b: Any?, private val c3: Any?, private val d: Any?) :
  Function2<Any?, Any?, Any?> {
  constructor(receiver: BlockReceiver, fn: Function1<Any?, Any?>, state: BlockState, observer: BlockObserver, completion: Continuation<Any?>?, kind: Int) :
    this(kind, receiver, fn, state, observer)

  constructor(anim: GestureTarget, state: ScrollingState, spec: GestureCallback, job: Job?, completion: Continuation<Any?>?, kind: Int) :
    this(kind, anim, state, spec, job)

  constructor(source: ObservedSource, scope: CoroutineScope, observer: SourceObserver, completion: Continuation<Any?>?, kind: Int) :
    this(kind, source, scope, observer, null)

  override fun invoke(receiver: Any?, c: Any?) = callWith(c) {
    when (kind) {
      0 -> {
        val request = (b as Function1<Any?, Any?>).invoke(c3) as fp0
        (d as BlockObserver).started(request)
        (a as ViewScope).launch(request)
      }
      1 -> {
        val anim = a as ZeroAnimator
        val state = b as ScrollingState
        val scroll = receiver as ActionScope
        anim.value = state.remaining()
        anim.animateToZero({ delta ->
          val consumed = scroll.apply(delta)
          if (abs(consumed) < abs(delta)) throw CancellationException("Scroll animation cancelled because scroll was not consumed ($consumed < $delta)")
          state.resumeVisible()
        }, { anim.value = state.remaining() })
      }
      else -> coroutineScope {
        val observer = c3 as SourceObserver
        var job: Job? = null
        (a as ObservedSource).state.takeWhile { it > 0 }.collect { s ->
          if (s >= observer.target && job == null) job = launch(block = observer.block)
          if (s < observer.target) job = job?.run { cancel(); null }
        }
        job?.cancel()
      }
    }
  }
}

/** Told of each text-input request a session starts with. */
fun interface BlockObserver {
  fun started(request: fp0)
}

/** PlatformTextInputMethodRequest: makes the InputConnection of the focused field. */
fun interface fp0 {
  fun createInputConnection(info: EditorInfo): InputConnection?
}

/** A running text-input session: the IME's connections come from its request. */
class InputSession(@JvmField val request: fp0, @JvmField val view: View)

/** The session initializer: the scope's session for the request. */
class b6(private val kind: Int = 2, private val request: fp0, private val owner: ViewScope) : Function1<Any?, Any?> {
  override fun invoke(scope: Any?): Any = InputSession(request, owner.view)
}

/** The session body: the session is the text-input service's active one, the IME restarted on it, until cancelled. */
class h(private val owner: ViewScope, completion: Continuation<Any?>?, private val kind: Int = 5) : Function2<Any?, Any?, Any?> {
  override fun invoke(session: Any?, c: Any?) = callWith(c) {
    val imm = owner.view.context.getSystemService(InputMethodManager::class.java)
    owner.controller.active.set(session)
    imm?.restartInput(owner.view)
    try {
      awaitCancellation()
    } finally {
      owner.controller.active.compareAndSet(session, null)
      imm?.restartInput(owner.view)
    }
  }
}

/** SessionMutex.withSessionCancellingPrevious as a suspend block (MultiStepCoroutine 9). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun o7(init: b6, pending: AtomicReference<Any?>, session: h, completion: Continuation<Any?>?, kind: Int) =
  MultiStepCoroutine(init, pending, session, null, kind) as suspend CoroutineScope.() -> Nothing

/** A session with its own scope; startInScope runs a block in it. */
class ScopeSession(@JvmField val scope: CoroutineScope)

class SessionRef(@JvmField val session: ScopeSession)

/** The block run in a session: fn(ref, context). */
class SessionBlock(private val scope: CoroutineScope, private val fn: Function3<Any?, Any?, Any?, Any?>, private val context: SessionContext, private val ref: SessionRef, completion: Continuation<Any?>?) :
  Function2<Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(receiver: Any?, c: Any?) = callWith(c) { (fn as suspend (Any?, Any?) -> Any?)(ref, context) }
}

fun ScopeBuilders.startInScope(session: ScopeSession, block: Any?, c: Any?) = callWith(c) {
  withContext(session.scope.coroutineContext) { block.asBlock()(this) }
}

/** A task a modifier node runs, taking its continuation. */
fun interface SuspendTask {
  fun run(c: Any?): Any?
}

class RegistryEntry

/** A modifier node's registry of running tasks; it is detached once the last one ends. */
class ModifierNode {
  @JvmField val registry: MutableSet<RegistryEntry> = java.util.Collections.synchronizedSet(LinkedHashSet())
  @JvmField var detached = false

  /** Runs [task] registered under a new entry (SmsCoroutine 2). */
  fun start(scope: CoroutineScope, task: SuspendTask) = RegistryEntry().let { entry ->
    registry += entry
    scope.launch { SmsCoroutine(task, this@ModifierNode, entry, null, 2).asBlock()(this) }
  }
}

fun ChannelSupport.detach(node: ModifierNode) {
  node.detached = node.registry.isEmpty()
}

/** IntRect. */
data class IntRectBounds(val left: Int, val top: Int, val right: Int, val bottom: Int)

object RectConversions {
  fun toAndroidRect(r: IntRectBounds) = Rect(r.left, r.top, r.right, r.bottom)
}

/** The scroll-capture callback of a view: an image request draws the asked-for part of the view onto the session's surface. */
class ScrollCaptureDelegate(@JvmField val view: View) {
  companion object {
    fun capture(d: ScrollCaptureDelegate, session: ScrollCaptureSession, rect: IntRectBounds, c: Any?) = callWith(c) {
      val shown = Rect(rect.left, rect.top, rect.right, rect.bottom)
      if (!shown.intersect(0, 0, d.view.width, d.view.height)) return@callWith IntRectBounds(0, 0, 0, 0)
      val bitmap = Bitmap.createBitmap(shown.width(), shown.height(), Bitmap.Config.ARGB_8888)
      Canvas(bitmap).apply { translate(-shown.left.toFloat(), -shown.top.toFloat()) }.also { d.view.draw(it) }
      val canvas = session.surface.lockCanvas(null)
      try {
        canvas.drawBitmap(bitmap, 0f, 0f, null)
      } finally {
        session.surface.unlockCanvasAndPost(canvas)
      }
      IntRectBounds(shown.left, shown.top, shown.right, shown.bottom)
    }
  }
}

/** Ref.FloatRef under the name the infinite transition uses. */
class FloatHolder {
  @JvmField var value = 0f
}

/** The duration scale of a scope's context (1 without one). */
class ScopeTask(private val scope: CoroutineScope, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? = scope.coroutineContext[ContextKeys.DURATION_SCALE]?.scaleFactor ?: 1f
}

/** The predicate { scale > 0 }. */
class ZeroPredicate(arity: Int, completion: Continuation<Any?>?) : Function2<Any?, Any?, Any?> {
  override fun invoke(scale: Any?, c: Any?): Any? = (scale as Float) > 0f
}

/** InfiniteTransition with one repeating value: [fraction] runs 0..1 every [durationNanos] of play time. */
class AnimatedTarget(private val durationNanos: Long) {
  @JvmField var startTimeNanos = Long.MIN_VALUE
  @JvmField val fraction = MutableValueState(0f)

  fun onFrame(playTimeNanos: Long) = fraction.setValue((playTimeNanos % durationNanos) / durationNanos.toFloat())

  fun skipToEnd() = fraction.setValue(1f)
}

/** withFrameNanos on a frame clock, taking its continuation. */
fun ContextTransform.withFrame(step: Function1<Any?, Any?>, c: Any?) = callWith(c) { transform(step) }
