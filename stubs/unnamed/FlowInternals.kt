// Stands in for kotlinx.coroutines internals the merged coroutine bodies call with an explicit continuation (scope builders, channel flows and their producer, stateIn's sharing, flow operators, job and mutex calls), handing on to kotlinx.coroutines.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

typealias SourceFlow = ValueFlow
typealias BlockFlow = LambdaFlow
typealias SnapshotBlock = SnapshotFlowBlock

/** Runs [body] as a call that takes its continuation: its value, or COROUTINE_SUSPENDED. */
@Suppress("UNCHECKED_CAST")
fun callWith(c: Any?, body: suspend () -> Any?): Any? = body.startCoroutineUninterceptedOrReturn(c as Continuation<Any?>)

/** A decompiled suspend lambda (a Function2 of receiver and continuation) as the suspend function it is. */
@Suppress("UNCHECKED_CAST")
fun Any?.asBlock() = this as suspend Any?.() -> Any?

/** A decompiled suspend lambda as the block launch() takes. */
@Suppress("UNCHECKED_CAST")
fun Any.asLaunchBlock() = this as suspend CoroutineScope.() -> kotlin.Unit

/** CoroutineScope.coroutineContext read as a call. */
fun CoroutineScope.coroutineContext(): CoroutineContext = coroutineContext

object ScopeBuilders {
  /** kotlinx's NO_VALUE symbol: a stateIn without an initial value. */
  @JvmField val NO_VALUE: Any = Any()

  fun coroutineScope(block: Any?, c: Any?) = callWith(c) { coroutineScope { block.asBlock()(this) } }

  fun runScope(block: Any?, c: Any?) = coroutineScope(block, c)

  /** emitAll(channel), consuming it. */
  @Suppress("UNUSED_PARAMETER")
  fun emitAll(sink: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean, c: Any?) = callWith(c) { sink.emitAll(channel) }
}

typealias SuspendSupport = ScopeBuilders

object ContextSwitching {
  fun withContext(context: CoroutineContext, block: Any?, c: Any?) = callWith(c) { withContext(context) { block.asBlock()(this) } }
}


object CoroutineIntrinsics {
  fun intercepted(c: Continuation<Any?>) = ContinuationBase.intercept(c)

  fun delay(ms: Long, c: Any?) = Delays.delay(ms, c as Continuation<*>)
}

object ContextConstants {
  @JvmField val EMPTY: CoroutineContext = EmptyCoroutineContext
}

object EmptyContext {
  @JvmField val INSTANCE: CoroutineContext = EmptyCoroutineContext
}

object ContextSupport {
  /** newCoroutineContext: the scope's context with the flow's added. */
  @Suppress("UNUSED_PARAMETER")
  fun combine(scope: CoroutineContext, added: CoroutineContext, copy: Boolean) = scope + added
}

object DispatcherRefs {
  @JvmField val DEFAULT: CoroutineContext = Dispatchers.Default
}

object ChannelSupport {
  /** Channel(capacity, onBufferOverflow); the second argument is R8's default mask. */
  @Suppress("UNUSED_PARAMETER")
  fun createChannel(capacity: Int, mask: Int, overflow: BufferOverflow): Channel<Any?> = Channel(capacity, overflow)
}

object JobLookup {
  fun jobOf(context: CoroutineContext): Job = context[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
}

/** Job.join taking its continuation. */
fun Job.join(c: Any?) = callWith(c) { join() }

/** ChannelIterator over an event channel, hasNext taking its continuation. */
class ChannelCursor(channel: Channel<Any?>) {
  private val iterator: ChannelIterator<Any?> = channel.iterator()

  fun hasNext(c: Any?) = callWith(c) { iterator.hasNext() }

  fun next(): Any? = iterator.next()
}

/** ProducerCoroutine: the coroutine that fills [channel] and closes it when it ends. */
class ProducerJob(private val context: CoroutineContext, override val channel: Channel<Any?>) : ProducerScope<Any?>, Channel<Any?> by channel {
  override var coroutineContext: CoroutineContext = context
  private var job: Job? = null

  fun start(mode: CoroutineStart, receiver: ProducerJob, block: Any?) {
    job = CoroutineScope(context).launch(start = mode) {
      receiver.coroutineContext = coroutineContext
      block.asBlock()(receiver)
    }.apply { invokeOnCompletion { channel.close(it) } }
  }

  override fun cancel(cause: CancellationException?) {
    channel.cancel(cause)
    job?.cancel(cause)
  }
}

/** ChannelFlow: collecting it runs the producer (SmsCoroutine state 1) that calls [collectTo]. */
abstract class ChannelFlowBase(@JvmField val context: CoroutineContext, @JvmField val capacity: Int, @JvmField val overflow: BufferOverflow) : Flow<Any?> {
  abstract suspend fun collectTo(scope: ProducerScope<Any?>)

  override suspend fun collect(collector: FlowCollector<Any?>) = coroutineScope { SmsCoroutine(collector, this@ChannelFlowBase, null, 1).asBlock()(this) }.let {}

  fun collect(collector: Any?, c: Any?) = callWith(c) { @Suppress("UNCHECKED_CAST") collect(collector as FlowCollector<Any?>) }
}

/** The producer body of a channel flow: collectTo(producer). */
class ProduceBlock(private val flow: ChannelFlowBase, completion: Continuation<Any?>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(scope: Any?, c: Any?) = callWith(c) { @Suppress("UNCHECKED_CAST") flow.collectTo(scope as ProducerScope<Any?>) }
}

/** ChannelFlowTransformLatest: for each upstream value the previous transform is cancelled and [transform] runs on the new one. */
class BufferedFlow(private val transform: Any?, private val flow: Any?, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
  ChannelFlowBase(context, capacity, overflow) {
  fun fuse(context: CoroutineContext, capacity: Int, overflow: BufferOverflow) = BufferedFlow(transform, flow, this.context + context, capacity, overflow)

  @Suppress("UNCHECKED_CAST")
  override suspend fun collectTo(scope: ProducerScope<Any?>) = coroutineScope {
    var previous: Job? = null
    (flow as Flow<Any?>).collect { value ->
      previous?.run { cancel(); join() }
      previous = launch(start = CoroutineStart.UNDISPATCHED) {
        (transform as suspend (FlowCollector<Any?>, Any?) -> Any?).invoke(FlowCollector { scope.send(it) }, value)
      }
    }
  }
}

/** Flow.dropWhile(predicate) with a decompiled suspend predicate. */
class FilteredFlow(flow: Flow<Any?>, predicate: Any?) : Flow<Any?> by (@Suppress("UNCHECKED_CAST") flow.dropWhile { (predicate as suspend (Any?) -> Boolean)(it) })

object FlowOperators {
  fun distinctUntilChanged(flow: Flow<Any?>): Flow<Any?> = flow.distinctUntilChanged()

  @Suppress("UNCHECKED_CAST")
  fun first(flow: Any?, predicate: Any?, c: Any?) = callWith(c) { (flow as Flow<Any?>).first { (predicate as suspend (Any?) -> Boolean)(it) } }
}

/** NopCollector: ignores what it gets. */
class NoOpCollector private constructor() : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {}

  companion object {
    @JvmField val INSTANCE = NoOpCollector()
  }
}

/** A flow stateIn shares; collect(out, c) takes its continuation, and the static collect any flow with any collector. */
interface ValueFlow : Flow<Any?> {
  @Suppress("UNCHECKED_CAST")
  fun collect(out: Any?, c: Any?) = callWith(c) { collect(out as FlowCollector<Any?>) }

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun collect(flow: Any?, collector: Any?, c: Any?) = callWith(c) { (flow as Flow<Any?>).collect(collector as FlowCollector<Any?>) }
  }
}

/** A flow as a ValueFlow. */
class FlowSource(flow: Flow<Any?>) : ValueFlow, Flow<Any?> by flow

/** MutableStateFlow, with its subscription count read as a call and updateState(expect, new) (null expects anything). */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableValueFlow(initial: Any?, private val flow: MutableStateFlow<Any?> = MutableStateFlow(initial)) : MutableStateFlow<Any?> by flow {
  fun subscriptionCount(): StateFlow<Int> = flow.subscriptionCount

  fun updateState(expect: Any?, new: Any?) = if (expect == null) true.also { flow.value = new } else flow.compareAndSet(expect, new)
}

/** SharingStarted: EAGER and LAZY start at once or with the first subscriber; others (WhileSubscribed) follow the subscribers. */
open class SharingMode(@JvmField val stopTimeoutMs: Long, @JvmField val replayExpirationMs: Long)

object SharingModes {
  @JvmField val EAGER = SharingMode(0, 0)
  @JvmField val LAZY = SharingMode(0, 0)
}

/** WhileSubscribed's command transform: START with subscribers, else STOP after the stop timeout and a reset after the replay expiry. */
class CommandMapper(private val mode: SharingMode, completion: Continuation<Any?>?) : Function3<Any?, Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(collector: Any?, count: Any?, c: Any?) = callWith(c) {
    val out = collector as FlowCollector<Any?>
    if (count as Int > 0) {
      out.emit(SharingCommand.START)
    } else {
      delay(mode.stopTimeoutMs)
      if (mode.replayExpirationMs > 0) {
        out.emit(SharingCommand.STOP)
        delay(mode.replayExpirationMs)
      }
      out.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
  }
}

/** The dropWhile predicate of the sharing commands: it != START. */
class CommandFilter(arity: Int, completion: Continuation<Any?>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(command: Any?, c: Any?): Any? = command != SharingCommand.START
}

/** collectLatest's transform: runs [action] on each value, the latest cancelling the one before. */
class LatestCollector(private val action: Any?, completion: Continuation<Any?>?) : Function3<Any?, Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(collector: Any?, value: Any?, c: Any?) = callWith(c) { (collector as FlowCollector<Any?>).emit((action as suspend (Any?) -> Any?)(value)) }
}

/** SafeFlow over a decompiled suspend block of its collector; collect(collector, c) takes its continuation. */
class LambdaFlow(private val block: Any?, private val kind: Int) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    block.asBlock()(collector)
  }

  @Suppress("UNCHECKED_CAST")
  fun collect(collector: Any?, c: Any?) = callWith(c) { collect(collector as FlowCollector<Any?>) }
}

/** SessionMutex.Session: the job of a session and the value it was started with. */
class ActiveTask(@JvmField val job: Job, @JvmField val value: Any?)

/** Mutex.withLock's body: coroutineScope { work() }. */
class GuardedTask(private val work: Any?, completion: Continuation<Any?>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(scope: Any?, c: Any?) = callWith(c) { work.asBlock()(scope) }
}

typealias LockedWork = Any

/** The mutex a guarded body takes: lock(c) takes its continuation. */
class LockingMutex : ThreadLocalHolder() {
  fun lock(c: Any?) = callWith(c) { lock() }
}

/** KotlinNothingValueException: a function typed Nothing returned. */
class NothingValueException : RuntimeException()
