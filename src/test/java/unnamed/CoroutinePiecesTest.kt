package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: kotlinx looks for android.os.Build (Dispatchers.Main, stack-trace recovery), which fails on the
// plain JVM and then breaks every later Robolectric test in the same JVM.
@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
  @Suppress("UNCHECKED_CAST")
  @Test
  fun waitingStateTimesOutTwoMinutesAfterItsLastChange() {
    val scheduler = TestCoroutineScheduler()
    val scope = CoroutineScope(StandardTestDispatcher(scheduler))
    val now = System.currentTimeMillis()
    TimeoutEngine.state.value = TimeoutSnapshot(TimeoutStatus.WAITING, now)
    scope.launch(block = TimeoutExpiryCoroutine(2, null, 1) as suspend CoroutineScope.() -> Unit)
    scheduler.advanceTimeBy(120_001)
    // Two minutes of virtual time, but the wait changed only now on the wall clock: it stays.
    assertEquals(TimeoutSnapshot(TimeoutStatus.WAITING, now), TimeoutEngine.state.value)

    TimeoutEngine.state.value = TimeoutSnapshot(TimeoutStatus.WAITING, now - 120_000)
    scope.launch(block = TimeoutExpiryCoroutine(2, null, 1) as suspend CoroutineScope.() -> Unit)
    scheduler.advanceTimeBy(119_999)
    assertEquals(TimeoutStatus.WAITING, TimeoutEngine.state.value.status)
    scheduler.advanceTimeBy(2)
    assertEquals(TimeoutSnapshot(TimeoutStatus.TIMED_OUT, now - 120_000), TimeoutEngine.state.value)
  }

  @Test
  fun delegatingContinuationRunsUnderItsContextAndForwardsTheResult() {
    var got: Result<Any?>? = null
    val caller = Continuation<Any?>(CoroutineName("caller")) { got = it }
    val frame = DelegatingContinuation(caller, CoroutineName("flow"))
    val block: suspend (Int) -> String = { "${kotlin.coroutines.coroutineContext[CoroutineName]!!.name} $it" }
    assertEquals("flow 5", block.startCoroutineUninterceptedOrReturn(5, frame))
    frame.resumeWith(Result.success("done"))
    assertEquals("done", got!!.getOrThrow())
  }

  @Test
  fun lockWaiterResumesWhenTheHolderUnlocks() {
    val scheduler = TestCoroutineScheduler()
    val scope = CoroutineScope(StandardTestDispatcher(scheduler))
    val mutex = ThreadLocalHolder()
    val got = mutableListOf<String>()
    scope.launch { mutex.lock(); got += "holder" }
    val cancelled = scope.launch { mutex.lock(); got += "cancelled" }
    scope.launch { mutex.lock(); got += "waiter" }
    scheduler.runCurrent()
    assertEquals(listOf("holder"), got)
    cancelled.cancel()
    mutex.owner = "holder"
    mutex.unlock(null)
    scheduler.runCurrent()
    assertEquals(listOf("holder", "waiter"), got)
    assertNull(mutex.owner)
  }

  @Test
  fun lazyCoroutineStartsOnFirstUseOnly() {
    var runs = 0
    val runner = ComposeRunner(EmptyCoroutineContext) { _, _ -> runs++ }
    assertEquals(0, runs)
    assertTrue(runner.start())
    assertFalse(runner.start())
    assertEquals(1, runs)
    assertTrue(runner.isCompleted)
  }

  @Test
  fun backLinksNavigateToConsoleOrMessages() {
    val shown = mutableListOf<Any?>()
    val navigate = object : Function1<Any?, Any?> {
      override fun invoke(p: Any?): Any? = shown.add(p)
    }
    NavigateAction(navigate, 0).invoke()
    NavigateAction(navigate, 1).invoke()
    assertEquals(listOf(AppScreen.Console, AppScreen.Messages), shown)
  }
}
