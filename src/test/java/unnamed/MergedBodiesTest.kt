/*
 * Runs coroutine bodies built by SmsCoroutine and MultiStepCoroutine against real platform objects
 * under Robolectric: shared flows by start mode, produced and collected states, input sessions, a
 * mutex, a lifecycle, interactions, gestures, scrolling, scroll capture and frame-driven
 * animations. Each body is started through asLaunchBlock or asBlock, mostly in main, a
 * main-dispatcher scope whose frame clock comes from the Choreographer. Progress comes from idling
 * the paused main looper for virtual time, while blocking runs a body on the test thread under a 5
 * s limit. Tests cancel the jobs they launch.
 */
package unnamed

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.ScrollCaptureSession
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import java.time.Duration
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The library bodies of SmsCoroutine and MultiStepCoroutine, each started as its library caller starts it. */
@RunWith(RobolectricTestRunner::class)
class MergedBodiesTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The frame clock in the scope's context is what lets bodies that wait for frames get them from
   * the Choreographer while the looper is idled.
   */
  private val main = CoroutineScope(Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()))

  /**
   * idleFor advances the looper's virtual clock and runs every task and frame callback due within
   * that time.
   */
  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * The 5 s timeout turns a body that never finishes into a failure instead of a hung run.
   */
  private fun <T> blocking(block: suspend CoroutineScope.() -> T) = runBlocking { withTimeout(5_000) { block() } }

  @Test
  fun stateInSharesByItsStartMode() = blocking {
    // Eagerly, Lazily (the first subscriber), WhileSubscribed (commands through the channel flow of SmsCoroutine 1, reset on stop)
    val eager = MutableValueFlow(0f)
    val lazy = MutableValueFlow(0f)
    val whileSubscribed = MutableValueFlow(0f)
    val jobs = listOf(SharingModes.EAGER to eager, SharingModes.LAZY to lazy, SharingMode(0, 0) to whileSubscribed).map { (mode, out) ->
      launch(Dispatchers.Default, block = MultiStepCoroutine(mode, FlowSource(flowOf(1f, 2f)), out, 0f, null, 6).asLaunchBlock())
    }
    // The eager body has already emitted 2, and 100 ms later the other two must still hold their
    // initial 0 because nothing has subscribed to them.
    eager.first { it == 2f }
    delay(100)
    assertEquals(listOf(0f, 0f), listOf(lazy.value, whileSubscribed.value))
    // One collector each subscribes to the lazy and the while-subscribed outputs, which starts
    // their sharing.
    val subscribers = listOf(lazy, whileSubscribed).map { out -> launch(Dispatchers.Default) { out.collect {} } }
    lazy.first { it == 2f }
    whileSubscribed.first { it == 2f }
    subscribers.forEach { it.cancel() }
    while (whileSubscribed.value != 0f) delay(10) // polled: first() would subscribe again
    jobs.forEach { it.cancel() }
  }

  @Test
  fun producedAndCollectedStates() {
    val produced = MutableValueState(0)
    val producer: suspend (Any?) -> Unit = { (it as ChannelScope).setValue(5) }
    val collected = MutableValueState(0)
    val onOtherContext = MutableValueState(0)
    val duration = ComposeState()
    val scale = MutableValueState(0.5f)
    val shared = MutableSharedFlow<Any?>(replay = 1).apply { tryEmit(3) }
    val sharedSeen = mutableListOf<Any?>()
    val jobs = listOf(
      main.launch(block = SmsCoroutine(producer, produced, null, 17).asLaunchBlock()),
      main.launch { SmsCoroutine(ContextConstants.EMPTY, FlowSource(flowOf(7)), null, 18).asBlock()(ChannelScope(collected, coroutineContext)) },
      main.launch { SmsCoroutine(Dispatchers.Default, FlowSource(flowOf(8)), null, 18).asBlock()(ChannelScope(onOtherContext, coroutineContext)) },
      main.launch(block = SmsCoroutine(scale, StateCollector(duration, 2), null, 15).asLaunchBlock()),
      main.launch(block = SmsCoroutine(SharedSource(shared), FlowCollector<Any?> { sharedSeen += it }, null, 9).asLaunchBlock()),
    )
    // Idling first dispatches the bodies, the real sleep lets the body on Dispatchers.Default
    // finish, and idling again applies what it posted back to main.
    idle(100)
    Thread.sleep(200)
    idle(100)
    assertEquals(listOf(5, 7, 8), listOf(produced.value, collected.value, onOtherContext.value))
    // The collector copies the state's current 0.5 into duration.scaleFactor.
    assertEquals(0.5f, duration.scaleFactor)
    // a write reaches snapshotFlow through the global snapshot's apply loop (SmsCoroutine 7)
    scale.value = 0.25f
    idle(100)
    assertEquals(0.25f, duration.scaleFactor)
    // Only the value replayed before collection, 3, reaches the collector.
    assertEquals(listOf<Any?>(3), sharedSeen)
    jobs.forEach { it.cancel() }
  }

  @Test
  fun sessionsMutexLifecycleAndTasks() {
    // a text-input session started from a field's state (MultiStep 0), then a newer one through ViewScope.launch (o7, MultiStep 9)
    val view = View(app)
    val input = ViewScope(view, yy1(), main)
    val first = fp0 { null }
    val second = fp0 { null }
    val started = mutableListOf<fp0>()
    val oldSession = main.launch { MultiStepCoroutine({ _: Any? -> first }, "draft", BlockObserver { started += it }, null, 0).asBlock()(input) }
    idle(10)
    // The controller's active session holds the request built by the first body's factory.
    assertEquals(first, (input.controller.active.get() as InputSession).request)
    // Launching a second request through the view scope replaces the active session and cancels
    // the job of the old one.
    main.launch { input.launch(second) }
    idle(10)
    assertTrue(oldSession.isCancelled)
    assertEquals(second, (input.controller.active.get() as InputSession).request)
    // a session's block (MultiStep 10), a locked body (MultiStep 8), a lifecycle (SmsCoroutine 10), a node's task (SmsCoroutine 2)
    val ran = mutableListOf<Any?>()
    // Records the session and the context argument the block is called with, so the test can check
    // both arrived.
    val inSession: suspend (Any?, Any?) -> Any? = { ref, context -> ran += (ref as SessionRef).session; ran += context }
    val session = ScopeSession(main)
    main.launch(block = MultiStepCoroutine(session, inSession, "ctx", null, 10).asLaunchBlock())
    val mutex = LockingMutex()
    // Both bodies take the same mutex, and the 50 ms delay inside the first means the second can
    // only run after it unlocks, giving the strict lock, unlock, lock, unlock order.
    repeat(2) { i ->
      val work: suspend (Any?) -> Unit = { ran += "lock $i"; delay(50); ran += "unlock $i" }
      main.launch(block = MultiStepCoroutine(mutex, work, null, 8).asLaunchBlock())
    }
    val lifecycle = ObservedSource()
    var running = 0
    // The block counts itself as running until it is cancelled, and the finally undoes the count,
    // so running shows whether the lifecycle currently keeps it active.
    val repeating = main.launch(block = SmsCoroutine(lifecycle, SourceObserver(2) { running++; try { awaitCancellation() } finally { running-- } }, null, 10).asLaunchBlock())
    val node = ModifierNode()
    node.start(main) { c -> callWith(c) { delay(20) } }
    idle(10)
    // Raising the state to 3 starts the block once, lowering it to 1 cancels it, and 0 ends the
    // repeating job.
    lifecycle.state.value = 3
    idle(10)
    assertEquals(1, running)
    lifecycle.state.value = 1
    idle(200)
    assertEquals(listOf(session, "ctx", "lock 0", "unlock 0", "lock 1", "unlock 1"), ran)
    assertEquals(0, running)
    // After its 20 ms task, the node is expected to be detached with nothing left in its registry.
    assertTrue(node.detached && node.registry.isEmpty())
    lifecycle.state.value = 0
    idle(10)
    assertTrue(repeating.isCompleted)
  }

  @Test
  fun interactionsAndGestures() {
    val source = InteractionSource()
    val press = PressEvent(0)
    var released = false
    val seen = mutableListOf<Any?>()
    val consumer = object : ValueConsumer {
      override fun invoke(delta: Float) {}

      override fun accept(interaction: Any?, scope: CoroutineScope) {
        seen += interaction
      }
    }
    val view = View(app)
    val pointer = PointerScope(view)
    val taps = mutableListOf<Float>()
    val drags = mutableListOf<Float>()
    val handler = object : PointerHandler {
      override fun onDrag(dx: Float, dy: Float) {
        drags += dy
      }
    }
    val jobs = listOf(
      main.launch(block = SmsCoroutine(source, consumer, null, 11).asLaunchBlock()),
      main.launch(block = SmsCoroutine(source, press, Releasable { released = true }, null, 6).asLaunchBlock()),
    )
    idle(10)
    assertEquals(listOf<Any?>(press), source.interactions)
    assertEquals(listOf<Any?>(press), seen)
    assertTrue(released)
    // Builds a single-pointer event at x = 10 and the given y, stamped with the current uptime.
    fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0))
    val tapping = main.launch { SmsCoroutine(handler, PointerCallbacks { _, y -> taps += y }, null, 3).asBlock()(pointer) }
    // A down at y 5 followed by an up at y 6 is one tap, reported with the up position 6.
    touch(MotionEvent.ACTION_DOWN, 5f)
    touch(MotionEvent.ACTION_UP, 6f)
    idle(10)
    tapping.cancel()
    val dragging = main.launch { SmsCoroutine(LambdaFlow(null, 15), handler, null, 14).asBlock()(pointer) }
    val slop = android.view.ViewConfiguration.get(app).scaledTouchSlop
    // The move of 1 stays inside the touch slop and is not reported; the move to slop + 5 is
    // reported whole, and the next adds 4, so with a slop of 8 drags would be 13 and then 4.
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_MOVE to slop + 5f, MotionEvent.ACTION_MOVE to slop + 9f, MotionEvent.ACTION_UP to slop + 9f)) {
      touch(action, y)
      idle(1)
    }
    dragging.cancel()
    assertEquals(listOf(6f), taps)
    assertEquals(listOf(slop + 5f, 4f), drags)
    jobs.forEach { it.cancel() }
  }

  @Test
  fun scrollingBringsIntoViewAndScrollsDeltas() {
    // bringIntoView (SmsCoroutine 0) queues the request; the animation (MultiStep 4) scrolls until the child shows
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The target sits below a 1000-pixel spacer inside a 300-pixel-tall scroll view, so it spans
    // 1000 to 1050, and showing its bottom edge needs scrollY = 1050 - 300 = 750.
    val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    val target = View(activity)
    column.addView(View(activity), LinearLayout.LayoutParams(100, 1000))
    column.addView(target, LinearLayout.LayoutParams(100, 50))
    val scroll = ScrollView(activity).apply { addView(column) }
    activity.setContentView(scroll, android.view.ViewGroup.LayoutParams(100, 300))
    idle(10)
    val state = ScrollingState(scroll, main)
    var shown = false
    main.launch { BringIntoViewOwner(state).bringIntoView(LayoutRef(target), { null }); shown = true }
    // Two seconds of virtual time are enough for the scroll animation to finish and the request to
    // return.
    idle(2_000)
    assertTrue(shown)
    assertEquals(750, scroll.scrollY)
    assertTrue(!state.scrollInProgress)
    // a drag's deltas in the nested-scroll scope (SmsCoroutine 12), and the scroll's in-progress flag (SmsCoroutine 5 and 4)
    val scrolled = mutableListOf<Float>()
    val logic = ScrollingLogic(FloatFilterState(object : Function1<Any?, Any?> {
      override fun invoke(p: Any?): Any? = (p as Float).also { scrolled += it }
    }), c41.Vertical)
    // The channel holds both deltas and is then closed, so the body ends once it has passed 5 and
    // 7 to the scroll logic.
    val deltas = Channel<Float>(2).apply { trySend(5f); trySend(7f); close() }
    blocking {
      SmsCoroutine(DragDeltas(deltas), logic, null, 12).asBlock()(NestedScope(logic, logic.a_2.dragScope))
      // inProgress is true only while inside scroll, and goes back to false after it returns.
      logic.a_2.scroll { assertEquals(true, logic.a_2.inProgress.value) }
    }
    assertEquals(listOf(5f, 7f), scrolled)
    assertEquals(false, logic.a_2.inProgress.value)
    // a long screenshot's image request (MultiStep 3): the part of the view asked for that it shows
    val session = ScrollCaptureSession(ImageReader.newInstance(100, 300, PixelFormat.RGBA_8888, 1).surface, Rect(0, 0, 100, 300), Point(0, 0))
    var captured: Rect? = null
    // The requested rectangle, 100 to 500, is cut down to the 300 pixels the view shows, giving 0,
    // 100, 100, 300.
    blocking { MultiStepCoroutine(ScrollCaptureDelegate(scroll), session, Rect(0, 100, 100, 500), Consumer<Rect> { captured = it }, null, 3).asBlock()(this) }
    assertEquals(Rect(0, 100, 100, 300), captured)
  }

  @Test
  fun animationsRunOnFrames() {
    // animate*AsState (MultiStep 1) and an infinite transition (MultiStep 7)
    val clock = ManualClock()
    // With Unconfined and a manual clock, each clock.frame call resumes the waiting animations
    // inline at that frame time.
    val frames = CoroutineScope(Dispatchers.Unconfined + clock)
    val animatable = Animatable(0f, Converters.FLOAT)
    val heard = mutableListOf<Any?>()
    // The 100 ms tween takes the animatable to 1f, and the listener hears only the final value.
    frames.launch(block = MultiStepCoroutine(1f, animatable, MutableValueState(TweenSpec(100, h30.b)), MutableValueState({ v: Any? -> heard += v }), null, 1).asLaunchBlock())
    // The transition lasts 1,000,000,000 ns, which is 1 s, so the last frame at 400 ms (frames 0
    // to 400 in steps of 16) leaves its fraction at 0.4.
    val transition = AnimatedTarget(1_000_000_000L)
    val infinite = frames.launch(block = MultiStepCoroutine(MutableValueState(null), transition, null, 7).asLaunchBlock())
    for (ms in 0L..400L step 16) clock.frame(ms)
    assertEquals(listOf<Any?>(1f), heard)
    assertEquals(1f, animatable.value)
    assertEquals(0.4f, transition.fraction.value as Float, 0.001f)
    // The infinite transition never completes by itself, so it is cancelled.
    infinite.cancel()
  }
}
