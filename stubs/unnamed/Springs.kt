// Stands in for Compose animation-core's springs: the float spring (b70), per-dimension and vectorized float specs (z60, lb1, ea0,
// bi, j52), the spring AnimationSpec and the selection magnifier's Offset animatable (ShiftSkewSpan, AnimationDefaults).
package unnamed

import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

/** AnimationVector of any size. */
class VectorN(@JvmField val values: FloatArray) : ga() {
  override fun a(i: Int) = values[i]

  override fun b() = values.size
}

/** FloatAnimationSpec: duration, value and velocity at a play time (nanoseconds), end velocity. */
interface z60 {
  fun durationNanos(start: Float, end: Float, velocity: Float): Long

  fun valueAt(time: Long, start: Float, end: Float, velocity: Float): Float

  fun velocityAt(time: Long, start: Float, end: Float, velocity: Float): Float

  fun endVelocity(start: Float, end: Float, velocity: Float) = velocityAt(durationNanos(start, end, velocity), start, end, velocity)
}

/** FloatSpringSpec: a damped spring of unit mass, at rest once within [threshold] of the end and slower than it. */
class b70(private val dampingRatio: Float, private val stiffness: Float, private val threshold: Float) : z60 {
  /** The distance from the end and the velocity after [time] ns. */
  private fun motion(time: Long, start: Float, end: Float, velocity: Float): Pair<Float, Float> {
    val t = time / 1e9
    val w = sqrt(stiffness.toDouble())
    val z = dampingRatio.toDouble()
    val x0 = (start - end).toDouble()
    val v0 = velocity.toDouble()
    val (x, v) = when {
      z > 1 -> {
        val plus = -z * w + w * sqrt(z * z - 1)
        val minus = -z * w - w * sqrt(z * z - 1)
        val b = (minus * x0 - v0) / (minus - plus)
        val a = x0 - b
        a * exp(minus * t) + b * exp(plus * t) to a * minus * exp(minus * t) + b * plus * exp(plus * t)
      }
      z == 1.0 -> {
        val b = v0 + w * x0
        (x0 + b * t) * exp(-w * t) to (b - w * (x0 + b * t)) * exp(-w * t)
      }
      else -> {
        val wd = w * sqrt(1 - z * z)
        val s = (z * w * x0 + v0) / wd
        val e = exp(-z * w * t)
        e * (x0 * cos(wd * t) + s * sin(wd * t)) to e * ((s * wd - z * w * x0) * cos(wd * t) - (x0 * wd + z * w * s) * sin(wd * t))
      }
    }
    return x.toFloat() to v.toFloat()
  }

  /** The first millisecond at rest. */
  override fun durationNanos(start: Float, end: Float, velocity: Float): Long {
    var time = 0L
    while (motion(time, start, end, velocity).let { (x, v) -> Math.abs(x) >= threshold || Math.abs(v) >= threshold }) time += 1_000_000L
    return time
  }

  override fun valueAt(time: Long, start: Float, end: Float, velocity: Float) = end + motion(time, start, end, velocity).first

  override fun velocityAt(time: Long, start: Float, end: Float, velocity: Float) = motion(time, start, end, velocity).second
}

/** Animations: the float spec of each vector component. */
interface lb1 {
  operator fun get(index: Int): z60
}

/** One spec per component. */
class ea0 : lb1 {
  @JvmField var d: List<z60> = emptyList()

  override fun get(index: Int) = d[index]
}

/** VectorizedFiniteAnimationSpec. */
interface j52 : h52

/** VectorizedFloatAnimationSpec: each component animated by its own float spec, the longest setting the duration. */
class bi(animations: Any) : h52 {
  private val specs = animations as lb1

  private fun each(start: ga, f: (Int, z60) -> Float) = VectorN(FloatArray(start.b()) { f(it, specs[it]) })

  override fun b(start: ga, end: ga, velocity: ga) = (0 until start.b()).maxOf { specs[it].durationNanos(start.a(it), end.a(it), velocity.a(it)) }

  override fun g(time: Long, start: ga, end: ga, velocity: ga) = each(start) { i, s -> s.valueAt(time, start.a(i), end.a(i), velocity.a(i)) }

  override fun j(time: Long, start: ga, end: ga, velocity: ga) = each(start) { i, s -> s.velocityAt(time, start.a(i), end.a(i), velocity.a(i)) }

  override fun k(start: ga, end: ga, velocity: ga) = each(start) { i, s -> s.endVelocity(start.a(i), end.a(i), velocity.a(i)) }
}

/** SpringSpec: vectorized as a VectorizedSpringSpec, the threshold converted to a vector. */
class SpringSpec(private val dampingRatio: Float, private val stiffness: Float, private val threshold: Any?) : z9 {
  override fun a(converter: a32): h52 = ProxyHolder(dampingRatio, stiffness, threshold?.let(converter::toVector))
}

/** Offset's TwoWayConverter: x and y as a two-component vector. */
object OffsetConverter : a32 {
  override fun toVector(value: Any?) = (value as PointOffset).packed.let { VectorN(floatArrayOf(OffsetComponents.getX(it), OffsetComponents.getY(it))) }

  override fun fromVector(vector: ga): Any? = PointOffset(Offsets.pack(vector.a(0), vector.a(1)))
}

/** Animatable<Offset>: run is animateTo. */
class ShiftSkewSpan(initial: PointOffset) : Animatable(initial, OffsetConverter) {
  suspend fun run(target: PointOffset, spec: z9) = animateTo(target, spec)
}

object AnimationDefaults {
  /** The selection magnifier's spring: no bounce, medium stiffness, settled within 0.01 px. */
  @JvmField val SPRING: z9 = SpringSpec(1f, 1500f, PointOffset(Offsets.pack(0.01f, 0.01f)))
}
