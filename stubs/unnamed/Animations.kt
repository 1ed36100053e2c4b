// Stands in for Compose animation-core and the material ripple: vectors, converters, easings, tween and start-delay specs, the
// frame loop of animate() (first frame, then one frame at a time on the context's frame clock), Animatable and the ripple.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** AnimationVector: a(i) is component i, b() the size. */
abstract class ga {
  abstract fun a(i: Int): Float

  abstract fun b(): Int
}

/** AnimationVector1D. */
class FloatVector(@JvmField val value: Float) : ga() {
  override fun a(i: Int) = value

  override fun b() = 1
}

/** TwoWayConverter. */
interface a32 {
  fun toVector(value: Any?): ga

  fun fromVector(vector: ga): Any?
}

object Converters {
  val FLOAT = object : a32 {
    override fun toVector(value: Any?) = FloatVector(value as Float)

    override fun fromVector(vector: ga) = vector.a(0)
  }
}

fun interface Easing {
  fun transform(fraction: Float): Float
}

/** CubicBezierEasing: the curve through (0,0), (a,b), (c,d), (1,1), solved for x by bisection. */
class CubicBezierEasing(private val a: Float, private val b: Float, private val c: Float, private val d: Float) : Easing {
  private fun bezier(p1: Float, p2: Float, t: Float) = 3 * (1 - t) * (1 - t) * t * p1 + 3 * (1 - t) * t * t * p2 + t * t * t

  override fun transform(fraction: Float): Float {
    var low = 0f
    var high = 1f
    repeat(30) {
      val mid = (low + high) / 2
      if (bezier(a, c, mid) < fraction) low = mid else high = mid
    }
    return bezier(b, d, (low + high) / 2)
  }
}

/** Easings: a FastOutSlowIn, b Linear. */
object h30 {
  @JvmField val a: Easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
  @JvmField val b: Easing = Easing { it }
}

/** VectorizedAnimationSpec: a isInfinite, b durationNanos, g value and j velocity at a play time, k end velocity. */
interface h52 {
  fun a() = false

  fun b(start: ga, end: ga, velocity: ga): Long

  fun g(time: Long, start: ga, end: ga, velocity: ga): ga

  fun j(time: Long, start: ga, end: ga, velocity: ga): ga

  fun k(start: ga, end: ga, velocity: ga): ga = j(b(start, end, velocity), start, end, velocity)
}

typealias VectorizedSpec = h52
typealias AnimSpec = z9

/** tween(durationMillis, easing) for floats; the same object is its vectorized spec. */
class TweenSpec(val durationMillis: Int, val easing: Easing) : q60, h52 {
  override fun a(converter: a32) = this

  override fun b(start: ga, end: ga, velocity: ga) = durationMillis * 1_000_000L

  private fun valueAt(time: Long, start: ga, end: ga): Float {
    val fraction = easing.transform((time / (durationMillis * 1_000_000f)).coerceIn(0f, 1f))
    return start.a(0) + (end.a(0) - start.a(0)) * fraction
  }

  override fun g(time: Long, start: ga, end: ga, velocity: ga) = FloatVector(valueAt(time, start, end))

  /** Per second, from the value a millisecond earlier. */
  override fun j(time: Long, start: ga, end: ga, velocity: ga) =
    FloatVector((valueAt(time, start, end) - valueAt(time - 1_000_000, start, end)) * 1000f)
}

/** StartDelayVectorizedAnimationSpec: holds the start value for [delay] nanoseconds, then plays [inner]. */
class at1(private val inner: h52, private val delay: Long) : h52 {
  override fun b(start: ga, end: ga, velocity: ga) = delay + inner.b(start, end, velocity)

  override fun g(time: Long, start: ga, end: ga, velocity: ga) = if (time < delay) start else inner.g(time - delay, start, end, velocity)

  override fun j(time: Long, start: ga, end: ga, velocity: ga) = if (time < delay) velocity else inner.j(time - delay, start, end, velocity)
}

/** Animation: d its converter, e its target; its value and velocity at a play time. */
interface v9 {
  fun d(): a32

  fun e(): Any?

  fun durationNanos(): Long

  fun valueAt(time: Long): Any?

  fun velocityAt(time: Long): ga
}

class TargetBasedAnimation(private val spec: h52, private val converter: a32, initial: Any?, private val target: Any?, private val velocity: ga) : v9 {
  private val start = converter.toVector(initial)
  private val end = converter.toVector(target)

  override fun d() = converter

  override fun e() = target

  override fun durationNanos() = spec.b(start, end, velocity)

  override fun valueAt(time: Long) = converter.fromVector(spec.g(time, start, end, velocity))

  override fun velocityAt(time: Long) = spec.j(time, start, end, velocity)
}

/** AnimationState. */
class aa(@JvmField var value: Any?, @JvmField var velocity: ga) {
  @JvmField var lastFrameTimeNanos = Long.MIN_VALUE
  @JvmField var isRunning = false
}

/** AnimationScope, running from its first frame. */
class y9(
  @JvmField var value: Any?, val converter: a32, @JvmField var velocity: ga, @JvmField var lastFrameTimeNanos: Long,
  val targetValue: Any?, @JvmField val startTimeNanos: Long, @JvmField val onCancel: ov1,
) {
  @JvmField var finishedTimeNanos = Long.MIN_VALUE
  @JvmField var isRunning = true
}

/** kotlin.jvm.internal.Ref.ObjectRef. */
class uf1 {
  @JvmField var d: Any? = null
}

/** Merged () -> Unit lambdas; kind 0 marks the animation state stopped (an animation's onCancel). */
class ov1(private val state: aa, private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any {
    state.isRunning = false
    return Unit
  }
}

object a41 {
  /** doAnimationFrameWithScale: plays the animation up to the frame (all of it at scale 0), copies it into state, runs block. */
  @JvmStatic fun f(scope: y9, frameTimeNanos: Long, durationScale: Float, anim: v9, state: aa, block: Function1<Any?, Any?>) {
    val playTime = if (durationScale == 0f) anim.durationNanos() else ((frameTimeNanos - scope.startTimeNanos) / durationScale).toLong()
    scope.lastFrameTimeNanos = frameTimeNanos
    scope.value = anim.valueAt(playTime)
    scope.velocity = anim.velocityAt(playTime)
    if (playTime >= anim.durationNanos()) {
      scope.finishedTimeNanos = frameTimeNanos
      scope.isRunning = false
    }
    state.value = scope.value
    state.velocity = scope.velocity
    state.lastFrameTimeNanos = frameTimeNanos
    state.isRunning = scope.isRunning
    block.invoke(scope)
  }
}

/** The context's MonotonicFrameClock. */
object FrameClocks {
  fun clockOf(context: kotlin.coroutines.CoroutineContext): ContextTransform =
    context[CoroutineHolders.KEY] ?: throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext.")
}

/** withFrameNanos: runs [block] with the next frame's time. */
suspend fun ContextTransform.awaitFrame(block: Function1<Any?, Any?>): Any? = transform(block)

/** animate(): the first frame builds the scope (PositionAnimationAction), then a frame at a time until it finishes. */
suspend fun animate(anim: v9, state: aa, block: Function1<Any?, Any?>) {
  val scale = coroutineContext[ContextKeys.DURATION_SCALE]?.scaleFactor ?: 1f
  val clock = FrameClocks.clockOf(coroutineContext)
  val ref = uf1()
  state.isRunning = true
  try {
    clock.awaitFrame(PositionAnimationAction(ref, anim.valueAt(0), anim, anim.velocityAt(0), state, scale, block))
    val scope = ref.d as y9
    while (scope.isRunning) {
      clock.awaitFrame(object : Function1<Any?, Any?> {
        override fun invoke(p: Any?): Any? = a41.f(scope, p as Long, scale, anim, state, block)
      })
    }
  } catch (e: CancellationException) {
    val scope = ref.d as y9?
    scope?.isRunning = false
    (scope?.onCancel ?: ov1(state, 0)).invoke()
    throw e
  }
}

/** Animatable: a value animated to targets, a new animation cancelling the one running; [currentValue] holds the target as a state. */
open class Animatable(initial: Any?, val converter: a32) {
  private val state = aa(initial, FloatVector(0f))
  private var running: Job? = null
  val value get() = state.value
  val currentValue = MutableValueState(initial)

  fun snapshot() = value

  suspend fun animateTo(target: Any?, spec: z9, block: Function1<Any?, Any?>? = null) {
    running?.cancel()
    running = coroutineContext[Job]
    currentValue.value = target
    val anim = TargetBasedAnimation(spec.vectorize(converter), converter, state.value, target, state.velocity)
    animate(anim, state, block ?: p4.z)
  }

  companion object {
    /** animateTo$default taking its continuation. */
    @Suppress("UNUSED_PARAMETER")
    fun animateToDefault(a: Animatable, target: Any?, spec: z9, velocity: Any?, c: Any?, mask: Int) = callWith(c) { a.animateTo(target, spec) }
  }
}

object s9 {
  /** Animatable.animateTo(target, spec) with the defaulted velocity and block, as a call taking its continuation. */
  @JvmStatic fun c(anim: Animatable, target: Float, spec: Any?, unused: Any?, cont: Continuation<Any?>, mask: Int): Any? =
    suspend { anim.animateTo(target, spec as z9) }.startCoroutineUninterceptedOrReturn(cont)
}

/** Runs a decompiled suspend lambda body built around the caller's continuation. */
suspend fun startLambda(make: (Continuation<Any?>) -> SuspendingLambda): Any? = suspendCoroutineUninterceptedOrReturn { make(it).invokeSuspend(Unit) }

/** RippleAnimation: alpha f, radius g and centre h (fractions), faded in together and faded out by alpha. */
class ii1 {
  val f = Animatable(0f, Converters.FLOAT)
  val g = Animatable(0f, Converters.FLOAT)
  val h = Animatable(0f, Converters.FLOAT)

  suspend fun fadeIn() = coroutineScope {
    for (kind in 0..2) launch { startLambda { AlphaAnimationLambda(this@ii1, it, kind) } }
  }

  suspend fun fadeOut() = startLambda { AlphaAnimationLambda(this, it, 3) }
}

fun interface ValueConsumer {
  fun invoke(delta: Float)

  /** The same name as an indication node taking each interaction of its source, in [scope]. */
  fun accept(interaction: Any?, scope: kotlinx.coroutines.CoroutineScope): kotlin.Unit = throw UnsupportedOperationException("no interaction consumer")
}

fun interface FrameCallback {
  fun invoke()
}

/**
 * A frame step: of ZeroAnimator, playing the spec from the current value towards zero for the time since the last frame; or
 * (kind 3) of an infinite transition, (re)started when the duration scale changed and played at that scale, or skipped to
 * its end at scale 0, with the time a tooling override may set.
 */
class FrameStep private constructor(private val step: (Long) -> kotlin.Unit) : Function1<Any?, Any?> {
  constructor(anim: ZeroAnimator, scale: Float, onValue: ValueConsumer) : this({ time ->
    if (anim.lastFrameTime == Long.MIN_VALUE) anim.lastFrameTime = time
    val current = FloatVector(anim.value)
    val playTime = if (scale == 0f) anim.spec.b(current, ZERO, anim.velocity) else ((time - anim.lastFrameTime) / scale).toLong()
    val newValue = anim.spec.g(playTime, current, ZERO, anim.velocity).a(0)
    anim.velocity = anim.spec.j(playTime, current, ZERO, anim.velocity) as FloatVector
    anim.lastFrameTime = time
    val delta = anim.value - newValue
    anim.value = newValue
    onValue.invoke(delta)
  })

  @Suppress("UNUSED_PARAMETER")
  constructor(override: MutableValueState, transition: AnimatedTarget, durationScale: FloatHolder, scope: kotlinx.coroutines.CoroutineScope, kind: Int) : this({ time ->
    val now = override.value as Long? ?: time
    val scale = ScopeTask(scope, 13).invoke() as Float
    if (transition.startTimeNanos == Long.MIN_VALUE || durationScale.value != scale) {
      transition.startTimeNanos = time
      durationScale.value = scale
    }
    if (scale == 0f) transition.skipToEnd() else transition.onFrame(((now - transition.startTimeNanos) / scale).toLong())
  })

  override fun invoke(p: Any?): Any? {
    step(p as Long)
    return Unit
  }

  private companion object {
    val ZERO = FloatVector(0f)
  }
}

/** The last frame of ZeroAnimator (kind 6): the rest of the value at once. */
class FrameTask(private val kind: Int = 6, private val anim: ZeroAnimator, private val onValue: ValueConsumer) : Function1<Any?, Any?> {
  override fun invoke(p: Any?): Any? {
    onValue.invoke(anim.value)
    anim.value = 0f
    return Unit
  }
}
