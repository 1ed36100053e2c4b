/*
 * Packs many suspending bodies into one class, picked by a fixed selector, with three untyped
 * capture slots and a resume label. A call to invoke first uses create to build a fresh copy,
 * often storing the receiver in the first slot, then runs invokeSuspend on that copy. The bodies
 * cover queuing bring-into-view requests, running a channel producer into a collector, pointer and
 * gesture scopes, exclusive actions that toggle an in-progress flag, and draining a channel to
 * advance the global snapshot. They also handle a messaging notification for the RCS listener
 * service and an SMS status broadcast. A body that suspends sets the label to 1 or 2 first and
 * returns COROUTINE_SUSPENDED, and on resumption only checks the result for failure before
 * finishing.
 */
package unnamed

import android.app.role.RoleManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Telephony
import android.util.Log

import com.elvovia.gateway.rcs.RcsListenerService
import com.elvovia.gateway.service.GatewayService
import com.elvovia.gateway.sms.SmsStatusReceiver

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Several coroutine bodies sharing one class: [stateId] selects the body and [label] is its
 * resume point. The status callback (state 16) uses [label] to carry the result code instead.
 */
class SmsCoroutine : SuspendingLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed for the life of an instance and copied by create, so a resumed or recreated copy runs
     * the same body; ids that create does not list become 18, which invokeSuspend handles in its
     * final branch.
     */
    val stateId: Int
    /**
     * Holds the receiver that create stores for most bodies. States 7 and 8 also use it to keep a
     * value alive across suspension.
     */
    var captured0: Any? = null
    var captured1: Any? = null
    /**
     * Starts at 0 for a fresh body and is set to 1 (or 2 in state 18) just before a suspending
     * call, so the next invokeSuspend knows where to continue; any other value makes that body
     * throw.
     */
    var label: Int = 0
    val captured2: Any?

    constructor(
        context: Context,
        intent: Intent,
        code: Int,
        pendingResult: BroadcastReceiver.PendingResult?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        stateId = 16
        captured0 = context
        captured1 = intent
        label = code
        captured2 = pendingResult
    }

    /**
     * p2 is the completion and p1 the receiver handed to create. Running on a new copy keeps this
     * instance's label and slots untouched, so it can be invoked again. For state 16 the body's
     * return value is dropped and Unit is returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        // create returns a new instance rather than reusing this one, so two invocations never
        // share a resume label.
        val coroutine = create(p2 as Continuation<Any?>, p1) as SmsCoroutine
        if (stateId == 16) {
            coroutine.invokeSuspend(unit)
            return unit
        }
        return coroutine.invokeSuspend(unit)
    }

    /**
     * Copies the capture slots into a new instance matching stateId. States 0, 2, 5 and 6 copy
     * captured0 as it is. State 7 keeps only the channel. State 8 leaves captured0 empty for the
     * list it saves later. The remaining ids put value into captured0. For example, stateId 3 with
     * value set to a PointerScope gives a copy whose captured0 is that scope, which is what state
     * 3 casts it to.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val captured = captured2
        return when (stateId) {
            0, 2, 5, 6 -> SmsCoroutine(captured0, captured1, captured, completion, stateId)
            7 -> SmsCoroutine(captured as Channel<Any?>, completion)
            8 -> SmsCoroutine(captured1, captured, completion, 8)
            // The status body passes its current label on as the result code, so the new copy
            // starts with label equal to that code rather than 0.
            16 -> SmsCoroutine(
                captured0 as Context,
                captured1 as Intent,
                label,
                captured as BroadcastReceiver.PendingResult?,
                completion
            )
            1, 3, 4, 9, 10, 11, 12, 13, 14, 15, 17 ->
                SmsCoroutine(captured1, captured, completion, stateId).also { it.captured0 = value }
            else -> SmsCoroutine(captured1, captured, completion, 18).also { it.captured0 = value }
        }
    }

    /**
     * Chooses a body by stateId. Within a body, label 0 is the first run and label 1 or 2 is a
     * resumption, where result is the value or failure delivered by the suspending call.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (stateId) {
            0 -> {
                val unit = Unit
                // State 0 handles a bring-into-view request. It returns at once when there are no
                // bounds or they are already fully visible in the viewport; otherwise it queues a
                // request and suspends until that request is resumed or cancelled.
                val owner = captured0 as BringIntoViewOwner
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        val responder = owner.responder
                        val layout = captured1 as LayoutRef
                        val boundsProvider = captured2 as Provider
                        val request = RequestBounds(owner, layout, boundsProvider)
                        label = 1
                        val bounds = request.get() as Bounds?
                        var outcome: Any?
                        if (bounds != null && !responder.isFullyVisible(bounds, responder.viewportSize)) {
                            // The call is bound to the intercepted continuation, so this body
                            // suspends until the responder or a cancellation resumes it.
                            val call = CancellableCall(1, CoroutineIntrinsics.intercepted(this))
                            call.initCancellability()
                            val pending = BringIntoViewRequest(request, call)
                            val queue = responder.requests
                            val vector = queue.items
                            // Bounds are read again, and a null result resumes the call
                            // immediately with Unit instead of queuing a request that has nothing
                            // to show.
                            val requested = request.get() as Bounds?
                            if (requested == null) {
                                call.resumeWith(unit)
                            } else {
                                // The cancellation handler is built from the queue and the pending
                                // request and is registered before the request is inserted.
                                call.invokeOnCancellation(PairedCallback(11, queue, pending))
                                // Scanning starts at the newest queued entry. For an empty queue
                                // the range 0..-1 has last -1, so the scan is skipped and the
                                // request is inserted at position 0.
                                var index = IntRange(0, vector.size - 1).last
                                // Find the place of the new request among the queued ones, newest first.
                                inserted@ do {
                                    if (index >= 0) {
                                        while (true) {
                                            val queued = (vector.content[index] as BringIntoViewRequest).bounds.get() as Bounds?
                                            if (queued != null) {
                                                val overlap = requested.intersect(queued)
                                                // The intersection equals the new bounds only when
                                                // the queued bounds contain them. For example,
                                                // queued 0..100 and requested 10..20 intersect in
                                                // 10..20, so the new request goes directly after
                                                // that entry and the scan stops.
                                                if (overlap == requested) {
                                                    vector.insert(index + 1, pending)
                                                    break@inserted
                                                }
                                                // Neither set of bounds contains the other. The
                                                // queued calls from the newest down to this position
                                                // are cancelled with the interruption below, and the
                                                // scan then moves on to older entries.
                                                if (overlap != queued) {
                                                    val interruption = CancellationException(
                                                        "bringIntoView call interrupted by a newer, non-overlapping call"
                                                    )
                                                    var last = vector.size - 1
                                                    if (last >= index) {
                                                        while (true) {
                                                            (vector.content[last] as BringIntoViewRequest).continuation.cancel(interruption)
                                                            if (last == index) break
                                                            last--
                                                        }
                                                    }
                                                }
                                            }
                                            // If the queued bounds lie inside the new ones
                                            // (overlap equals queued), nothing is cancelled and
                                            // the scan simply moves to the next older entry.
                                            if (index == 0) break
                                            index--
                                        }
                                    }
                                    // Reached when no queued entry contains the new bounds,
                                    // including an empty queue, so the request becomes the oldest
                                    // entry.
                                    vector.insert(0, pending)
                                } while (false)
                                // The animation is launched only if the responder is not already
                                // animating, so a running animation picks up the new request
                                // itself.
                                if (!responder.isAnimating) {
                                    responder.launchAnimation()
                                }
                            }
                            // A non-suspended result is replaced by Unit; only COROUTINE_SUSPENDED
                            // makes the body return early.
                            outcome = call.getResult()
                            if (outcome !== suspended) {
                                outcome = unit
                            }
                        } else {
                            outcome = unit
                        }
                        if (outcome === suspended) return suspended
                    }
                    // After resumption the only remaining work is rethrowing a failure delivered
                    // by the cancellable call.
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                unit
            }
            1 -> {
                val unit = Unit
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 1 runs a channel-backed flow. It starts a producer coroutine that
                        // fills a new channel and then emits everything from that producer into
                        // the collector.
                        val scope = captured0 as CoroutineScope
                        val sink = captured1 as FlowCollector<Any?>
                        val flow = captured2 as ChannelFlowBase
                        val flowContext = flow.context
                        val capacity = flow.capacity
                        // A flow capacity of -3 is passed to the channel as -2; any other capacity
                        // is used unchanged.
                        val channelCapacity = if (capacity == -3) -2 else capacity
                        val overflow = flow.overflow
                        val start = CoroutineStart.ATOMIC
                        val block = ProduceBlock(flow, null, 0)
                        val channel = ChannelSupport.createChannel(channelCapacity, 4, overflow)
                        // The scope's context is combined with the flow's own context, and the
                        // true flag is passed through to the combining call.
                        val combined = ContextSupport.combine(scope.coroutineContext(), flowContext, true)
                        val dispatcher = DispatcherRefs.DEFAULT
                        // The default dispatcher is added only when the combined context is not
                        // already that dispatcher and has no interceptor, so a dispatcher set by
                        // the scope or flow takes precedence.
                        val producerContext =
                            if (combined !== dispatcher && combined.get(ContextKeys.INTERCEPTOR) == null) combined.plus(dispatcher) else combined
                        val producer = ProducerJob(producerContext, channel)
                        // Started ATOMIC, so the producer block begins running even if
                        // cancellation arrives before it starts.
                        producer.start(start, producer, block)
                        label = 1
                        val emitted = SuspendSupport.emitAll(sink, producer, true, this)
                        // Only a suspended emit makes the body return early; any other outcome
                        // counts as completion.
                        if ((if (emitted !== suspended) unit else emitted) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                unit
            }
            2 -> {
                // State 2 runs a task and afterwards removes its registry entry and detaches the
                // node. This cleanup happens whether the task returns, throws, or resumes with a
                // failure, because failures are held in failure and rethrown only after it.
                val entry = captured2 as RegistryEntry
                val node = captured1 as ModifierNode
                val registry = node.registry
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resumption a failed result is caught instead of thrown, so the cleanup
                    // below still runs.
                    try {
                        ResultChecks.throwIfFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    try {
                        val task = captured0 as SuspendTask
                        label = 1
                        if (task.run(this) === suspended) return suspended
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup comes before rethrowing, so a failing task never leaves its entry
                // registered.
                registry.remove(entry)
                ChannelSupport.detach(node)
                if (failure != null) throw failure
                Unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 3 builds a pointer block from the scope, handler and callbacks and
                        // runs it in a nested scope, finishing when that scope completes.
                        val scope = captured0 as PointerScope
                        val handler = captured1 as PointerHandler
                        val callbacks = captured2 as PointerCallbacks
                        val block = PointerBlock(scope, handler, callbacks, null, 1)
                        label = 1
                        if (SuspendSupport.runScope(block, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            4 -> {
                // State 4 sets the controller's inProgress to true for the duration of the action
                // and back to false afterwards. Failures are caught and held so the flag is reset
                // even when the action throws or resumes with a failure.
                val inProgress = (captured1 as InteractionController).inProgress
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        ResultChecks.throwIfFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    val scope = captured0 as ActionScope
                    inProgress.setValue(true)
                    try {
                        // The action is called with the action scope as receiver and this body as
                        // its continuation.
                        val action = captured2 as Function2<Any?, Any?, Any?>
                        label = 1
                        if (action.invoke(scope, this) === suspended) return suspended
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Runs after both a normal and a failed action and before any failure is rethrown.
                inProgress.setValue(false)
                if (failure != null) throw failure
                Unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 5 wraps a state-4 body in an exclusive block, using the
                        // controller's mutator and drag scope and the given priority. The wrapped
                        // action therefore runs under mutual exclusion with inProgress tracked.
                        val controller = captured0 as InteractionController
                        val mutator = controller.mutator
                        val dragScope = controller.dragScope
                        val priority = captured1 as RunPriority
                        val action = captured2
                        // Uses the four-argument constructor, so the controller is placed in
                        // captured1 and the action in captured2; create later fills captured0 with
                        // the action scope that state 4 reads.
                        val block = SmsCoroutine(controller, action, null, 4)
                        label = 1
                        if (SuspendSupport.runScope(ExclusiveBlock(priority, mutator, block, dragScope, null), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 6 dispatches one input event and then releases the optional handle
                        // in captured2.
                        val dispatcher = captured0 as EventDispatcher
                        val event = captured1 as InputEvent
                        label = 1
                        if (dispatcher.dispatch(event, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The release is reached only after a successful dispatch, since a failed result
                // throws before it.
                val done = captured2 as Releasable?
                done?.release()
                Unit
            }
            7 -> {
                // State 7 drains a channel. For every element it clears the apply-scheduled flag
                // and, if the global snapshot has pending modifications, advances the global
                // snapshot. The element values themselves are discarded.
                val channel: ReceiveChannel<Any?>
                val savedCursor: ChannelCursor?
                if (label != 0) {
                    if (label != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resumption the channel and cursor are restored from the slots where the
                    // loop saved them before suspending.
                    savedCursor = captured1 as ChannelCursor
                    channel = captured0 as ReceiveChannel<Any?>
                } else {
                    ResultChecks.throwIfFailure(result)
                    savedCursor = null
                    channel = captured2 as Channel<Any?>
                }
                try {
                    val cursor: ChannelCursor
                    var hasNext: Any?
                    if (savedCursor != null) {
                        // After a resumption, result holds the outcome of the suspended hasNext
                        // call, which is used as the loop condition.
                        ResultChecks.throwIfFailure(result)
                        cursor = savedCursor
                        hasNext = result
                    } else {
                        cursor = ChannelCursor(channel as Channel<Any?>)
                        // The channel and cursor are saved before every hasNext call so a
                        // suspension can be resumed without losing them.
                        captured0 = channel
                        captured1 = cursor
                        label = 1
                        hasNext = cursor.hasNext(this)
                        if (hasNext === suspended) return suspended
                    }
                    while (hasNext as Boolean) {
                        cursor.next()
                        // The flag is cleared before the modified set is checked, so a change made
                        // after this check can schedule another apply.
                        ApplyScheduling.scheduled.set(false)
                        // The modified set is read under the snapshot lock; a null or empty set
                        // means there is nothing to apply.
                        val pending = synchronized(SnapshotState.lock) {
                            val modified = (SnapshotState.globalSnapshot.get() as GlobalSnapshot).modified
                            modified != null && modified.isNotEmpty()
                        }
                        if (pending) {
                            SnapshotState.advanceGlobal()
                        }
                        captured0 = channel
                        captured1 = cursor
                        label = 1
                        hasNext = cursor.hasNext(this)
                        if (hasNext === suspended) return suspended
                    }
                    // Reached only when hasNext returns false, which means the channel was closed
                    // without error.
                    channel.cancel(null)
                    Unit
                } catch (e: Throwable) {
                    // The channel is cancelled whenever its consumer stops with an error.
                    val cause = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    channel.cancel(cause)
                    throw e
                }
            }
            8 -> {
                val unit = Unit
                // State 8 handles a messaging notification for the RCS listener service. It stops
                // when this app holds the default SMS role. Otherwise it looks up the messages
                // that match the notification, waits, and passes them to the service. Any
                // Exception raised along the way is logged and ends the body with Unit.
                val service = captured1 as RcsListenerService
                @Suppress("UNCHECKED_CAST")
                val messages: List<Nothing> = if (label != 0) {
                    if (label != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The found list was saved in captured0 before the delay, so it survives the
                    // suspension.
                    val saved = captured0 as List<Nothing>
                    try {
                        ResultChecks.throwIfFailure(result)
                    } catch (e: Exception) {
                        Log.w("ELVOVIA.rcs", "could not process a messaging notification", e)
                        return unit
                    }
                    saved
                } else {
                    ResultChecks.throwIfFailure(result)
                    try {
                        // RoleManager is only requested on API 29 and above; below that, or when
                        // the SMS role is unavailable, the check falls back to comparing the
                        // package name with the default SMS package.
                        val roleManager: RoleManager? =
                            if (Build.VERSION.SDK_INT >= 29) service.getSystemService(RoleManager::class.java) else null
                        val isDefaultSmsApp = if (roleManager != null && RoleChecks.isSmsRoleAvailable(roleManager)) {
                            RoleChecks.isSmsRoleHeld(roleManager)
                        } else {
                            service.packageName == Telephony.Sms.getDefaultSmsPackage(service)
                        }
                        // The default SMS app receives the messages itself.
                        if (isDefaultSmsApp) return unit
                        val now = System.currentTimeMillis()
                        val notification = captured2 as MessageNotification
                        // The query uses both the notification and the current time.
                        val found = MessageReader.query(service, MessageQuery(notification, now)) as List<Nothing>
                        if (found.isEmpty()) return unit
                        // The list is stored before suspending so the resumed body can hand it to
                        // the service.
                        captured0 = found
                        label = 1
                        // The body suspends in delay(6000L) before handing the messages over, and
                        // continues with them on resumption.
                        if (CoroutineIntrinsics.delay(6000L, this) === suspended) return suspended
                        found
                    } catch (e: Exception) {
                        Log.w("ELVOVIA.rcs", "could not process a messaging notification", e)
                        return unit
                    }
                }
                try {
                    // A failure inside handle is logged and the body still completes with Unit.
                    service.handle(messages)
                } catch (e: Exception) {
                    Log.w("ELVOVIA.rcs", "could not process a messaging notification", e)
                }
                unit
            }
            9 -> {
                var outcome: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwIfFailure(result)
                        outcome = Unit
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    // State 9 collects the shared source into the collector within the scope. On
                    // the first run the body always returns COROUTINE_SUSPENDED, whatever the
                    // collect call returns.
                    val scope = captured0 as CoroutineScope
                    val source = captured1 as SharedSource
                    val collector = captured2 as FlowCollector<Any?>
                    label = 1
                    // Collecting never completes normally.
                    source.collect(scope, collector, this)
                    outcome = suspended
                }
                outcome
            }
            10 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 10 runs a block for the observed source and observer on the
                        // immediate main dispatcher through withContext.
                        val scope = captured0 as CoroutineScope
                        val mainDispatcher = MainDispatcherLoader.dispatcher.immediate
                        val source = captured1 as ObservedSource
                        val observer = captured2 as SourceObserver
                        val block = ScopedBlock(source, scope, observer, null, 5)
                        label = 1
                        if (ContextSwitching.withContext(mainDispatcher, block, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            11 -> {
                var outcome: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwIfFailure(result)
                        outcome = Unit
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    // State 11 collects the event dispatcher's state through a forwarding
                    // collector bound to the consumer and scope. On the first run it returns
                    // COROUTINE_SUSPENDED.
                    val scope = captured0 as CoroutineScope
                    val state = (captured1 as EventDispatcher).state
                    val consumer = captured2 as ValueConsumer
                    val forwarder = ForwardingCollector(3, consumer, scope)
                    label = 1
                    // Collecting never completes normally.
                    ValueFlow.collect(state, forwarder, this)
                    outcome = suspended
                }
                outcome
            }
            12 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 12 collects the event flow with a callback built from the nested
                        // scope and the scroll logic.
                        val scope = captured0 as NestedScope
                        val flow = captured1 as EventFlow
                        val logic = captured2 as ScrollLogic
                        val callback = PairedCallback(26, scope, logic)
                        label = 1
                        if (flow.collect(callback, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            13 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 13 records the action scope on the scroll logic and runs the
                        // action against the logic's nested scope. The body does not clear
                        // activeScope afterwards.
                        val scope = captured0 as ActionScope
                        val logic = captured1 as ScrollLogic
                        logic.activeScope = scope
                        val action = captured2 as Function2<Any?, Any?, Any?>
                        val nested = logic.nestedScope
                        label = 1
                        if (action.invoke(nested, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            14 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 14 runs the gesture block for every gesture in the pointer scope.
                        // The slop tracker is built from the owner's view configuration.
                        val scope = captured0 as PointerScope
                        val viewConfiguration = NodeSupport.requireOwner(scope).viewConfiguration
                        val tracker = SlopTracker(viewConfiguration)
                        val flow = captured1 as LambdaFlow
                        val handler = captured2 as PointerHandler
                        val block = GestureBlock(flow, tracker, handler, null)
                        label = 1
                        if (SuspendSupport.forEachGesture(scope, block, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            15 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 15 turns reads of the observable state into a flow through a
                        // snapshot-flow block and forwards every collected value to the state
                        // collector within the scope.
                        val scope = captured0 as CoroutineScope
                        val state = captured1 as ObservableState
                        val reader = StateReader(state, 1)
                        val block = SnapshotFlowBlock(reader, null)
                        val flow = LambdaFlow(block, 15)
                        val collector = captured2 as StateCollector
                        val forwarder = ForwardingCollector(5, collector, scope)
                        label = 1
                        if (flow.collect(forwarder, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            16 -> {
                // State 16 handles an SMS status broadcast. The result code travels in label, and
                // the broadcast's pending result is finished once processing ends. This body never
                // suspends.
                val context = captured0 as Context
                val pendingResult = captured2 as BroadcastReceiver.PendingResult?
                ResultChecks.throwIfFailure(result)
                try {
                    // The intent is processed with the result code carried in label; the returned
                    // decision controls whether the running gateway service is notified.
                    val decision = SmsStatusReceiver.processStatusIntent(context, captured1 as Intent, label)
                    val proof = SmsJobPlan(context)
                    // Work is enqueued only when the plan reports it needs scheduling.
                    if (proof.needsScheduling()) {
                        WorkScheduler.factory.get(context).enqueue(ScheduleRequest(proof))
                    }
                    if (decision.update != null) {
                        // When there is an update and a gateway service is running, the service's
                        // waker is woken and its notification is refreshed; with no current
                        // service nothing happens.
                        GatewayService.current?.run {
                            waker.wake()
                            refreshNotification()
                        }
                    }
                } catch (e: Exception) {
                    // An Exception is logged instead of rethrown, so a failed status update does
                    // not end the broadcast with an error.
                    Log.e("ELVOVIA", "status callback failed", e)
                } finally {
                    // Placed in finally so the broadcast is finished whether processing succeeds
                    // or fails.
                    pendingResult?.finish()
                }
                Unit
            }
            17 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        // State 17 wraps the output channel and the scope's context in a channel
                        // scope and runs the action with that scope as receiver.
                        val scope = captured0 as CoroutineScope
                        val action = captured1 as Function2<Any?, Any?, Any?>
                        val output = captured2 as OutputChannel
                        val context = scope.coroutineContext()
                        val channelScope = ChannelScope(output, context)
                        label = 1
                        if (action.invoke(channelScope, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
            else -> {
                // Handles state 18 and any other unlisted id. Upstream values are sent into the
                // channel scope. With an empty context upstream is collected directly (label 1);
                // otherwise collection runs in withContext on the given context (label 2).
                val upstream = captured2 as SourceFlow
                val context = captured1 as CoroutineContext
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(result)
                        val scope = captured0 as ChannelScope
                        if (context == ContextConstants.EMPTY) {
                            val sender = SendingCollector(scope, 0)
                            label = 1
                            if (upstream.collect(sender, this) === suspended) return suspended
                        } else {
                            val block = FlowBlock(upstream, scope, null, 24)
                            label = 2
                            if (ContextSwitching.withContext(context, block, this) === suspended) return suspended
                        }
                    }
                    // Both resume points only need a failure check, since either path finishes
                    // once its suspending call returns.
                    1, 2 -> ResultChecks.throwIfFailure(result)
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                Unit
            }
        }
    }

    /**
     * Builds a state-7 body. Only the channel is captured; captured0 and captured1 stay null until
     * the body stores the channel and cursor there.
     */
    constructor(channel: Channel<Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        stateId = 7
        captured2 = channel
    }

    /**
     * captured0 is left null here; create fills it with the receiver value for bodies that read a
     * scope from it.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, id: Int) : super(2, completion) {
        stateId = id
        captured1 = first
        captured2 = second
    }

    /**
     * Used where all three slots are known up front, as for states 0, 2, 5 and 6, whose create
     * copies captured0 instead of taking the receiver.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, id: Int) : super(2, completion) {
        stateId = id
        captured0 = first
        captured1 = second
        captured2 = third
    }
}
