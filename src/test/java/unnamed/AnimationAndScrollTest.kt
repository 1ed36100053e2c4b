/*
 * Robolectric tests of animation and scrolling driven by frame clocks: a delayed tween, a ripple's
 * staged fades, an animate-to-zero loop, and key, drag and fling scrolling clamped at an edge.
 * Most tests use the Choreographer clock on the main looper; the ripple test uses ManualClock to
 * step frames at exact times.
 */
package unnamed

import android.os.Looper
import android.view.Choreographer
import java.time.Duration
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnimationAndScrollTest {
  /**
   * Main dispatcher plus the Choreographer clock, so code that awaits frames gets them only as
   * idle advances the looper.
   */
  private fun onMain(block: suspend CoroutineScope.() -> Unit) =
    CoroutineScope(Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance())).launch(block = block)

  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  @Test
  fun animationStartsAtItsFirstFrameAndHoldsThroughTheStartDelay() {
    val frames = mutableListOf<Pair<Long, Float>>()
    // A 100 ms tween after a 50_000_000 ns (50 ms) delay, so values stay 0 for the first 50 ms and
    // finish about 150 ms after the first frame; the asserted window of 150 to 170 ms allows for
    // frame spacing.
    val spec = DelayedResponseInterceptor(TweenSpec(100, h30.b), 50_000_000)
    onMain {
      Animatable(0f, Converters.FLOAT).animateTo(1f, spec, object : Function1<Any?, Any?> {
        override fun invoke(p: Any?): Any? = frames.add((p as y9).lastFrameTimeNanos to p.value as Float)
      })
    }
    idle(400)
    val start = frames.first().first
    assertTrue(frames.filter { it.first - start < 50_000_000 }.all { it.second == 0f })
    assertEquals(1f, frames.last().second)
    assertTrue(frames.last().first - start in 150_000_000..170_000_000)
  }

  @Test
  fun rippleFadesInAlphaBeforeRadiusAndFadesOutInItsOwnTime() {
    val ripple = ii1()
    val clock = ManualClock()
    CoroutineScope(Dispatchers.Unconfined + clock).launch { ripple.fadeIn(); ripple.fadeOut() }
    // Six frames, at 0 to 80 ms in 16 ms steps; each resumes whatever is awaiting a frame.
    for (ms in 0L..80L step 16) clock.frame(ms)
    assertEquals(1f, ripple.f.value)
    assertTrue(ripple.g.value as Float in 0.5f..0.99f)
    for (ms in 96L..224L step 16) clock.frame(ms)
    assertTrue(ripple.h.value as Float in 0.9f..0.999f)
    for (ms in 240L..304L step 16) clock.frame(ms)
    assertEquals(listOf(1f, 1f), listOf(ripple.g.value, ripple.h.value))
    assertTrue(ripple.f.value as Float in 0.5f..0.99f)
    for (ms in 320L..416L step 16) clock.frame(ms)
    assertEquals(0f, ripple.f.value)
  }

  @Test
  fun bringIntoViewAnimatesTheOffsetToZero() {
    val animator = ZeroAnimator(TweenSpec(100, h30.b)).apply { value = 100f }
    val deltas = mutableListOf<Float>()
    var frames = 0
    onMain { animator.animateToZero({ deltas += it }, { frames++ }) }
    idle(3000)
    assertEquals(0f, animator.value)
    // The deltas handed out add up to the whole starting offset of 100, so nothing is lost between
    // frames.
    assertEquals(100f, deltas.sum(), 0.001f)
    assertTrue(frames > 2)
    assertFalse(animator.isAnimating)
  }

  @Test
  fun scrollByOffsetAndFlingMoveTheStateUntilItsEdge() {
    var position = 0f
    val state = FloatFilterState(object : Function1<Any?, Any?> {
      override fun invoke(p: Any?): Any? {
        // Clamps to 0..300 and returns what was consumed: from 40, a delta of -100 stops at 0 and
        // returns -40.
        val next = (position + p as Float).coerceIn(0f, 300f)
        return (next - position).also { position = next }
      }
    })
    val node = im1(ScrollingLogic(state, c41.Vertical))
    var consumed: Any? = null
    // On a vertical axis only the y of (7, 40) moves the state.
    onMain { node.onKeyScroll(Offsets.pack(7f, 40f)) }
    idle(1)
    assertEquals(40f, position)
    assertEquals(true, state.positive.value)
    onMain { consumed = node.scrollByOffset(Offsets.pack(0f, -100f)) }
    idle(1)
    assertEquals(Offsets.pack(0f, -40f), (consumed as u11).a)
    assertEquals(true, state.negative.value)
    // A 2000 downward fling overshoots the range, so the clamp stops it at 300.
    onMain { node.onDragStopped(Offsets.pack(0f, 2000f)) }
    idle(2000)
    assertEquals(300f, position)
  }
}

/** A frame clock whose frames come when the test calls frame(ms). */
internal class ManualClock : ContextTransform {
  private val waiting = mutableListOf<Pair<Function1<Any?, Any?>, CancellableContinuation<Any?>>>()

  override suspend fun transform(computation: Function1<Any?, Any?>): Any? = suspendCancellableCoroutine { waiting += computation to it }

  /**
   * Snapshots and clears the list before resuming, so a computation that awaits another frame
   * lands in the cleared list instead of running within this one; ms are turned into nanoseconds.
   */
  fun frame(ms: Long) = waiting.toList().also { waiting.clear() }.forEach { (c, k) -> k.resume(c.invoke(ms * 1_000_000)) }
}
