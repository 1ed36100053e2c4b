/*
 * Packs eleven coroutine bodies into one class, and caseIndex picks which body invoke, create and
 * invokeSuspend run. invoke builds a fresh instance through create, passing the receiver as value,
 * and starts it with a unit result. create copies the captured arguments into the new instance
 * and, for most cases, stores the receiver in arg1. invokeSuspend is a resumable state machine:
 * label records which suspending call is outstanding, and arg1 and arg2 also hold locals that must
 * survive a suspension. Each body must be started through invoke before it is resumed, since a
 * label it does not expect reports an illegal-state error.
 */
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.widget.Toast
import com.elvovia.gateway.R
import com.elvovia.gateway.ui.ComposeActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharingCommand

/** Coroutine state machines and small launched-block lambdas. */
class MultiStepCoroutine(
  var arg1: Any?,
  var arg2: Any?,
  val arg3: Any?,
  val arg4: Any?,
  completion: Continuation<Any?>?,
  val caseIndex: Int,
) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?> {
  /**
   * Resume point of the state machine. It is 0 before the first step and is then set to a
   * case-specific number just before each suspending call. Any value a case does not expect is
   * treated as a resume before invoke.
   */
  var label = 0

  /**
   * Leaves arg1 null; create fills it with the receiver for the cases that need it.
   */
  constructor(arg2: Any?, arg3: Any?, arg4: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
    this(null, arg2, arg3, arg4, completion, caseIndex)

  /**
   * Leaves arg1 and arg2 null. Case 7 later uses both slots to keep its scope and holder across
   * suspensions, and case 8 uses them for its mutex and work.
   */
  constructor(arg3: Any?, arg4: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
    this(null, null, arg3, arg4, completion, caseIndex)

  /**
   * Each case casts the first argument to the receiver type its body expects and the second to the
   * continuation, so a mismatch throws a ClassCastException before the body starts.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
    0 -> {
      (create(p2 as Continuation<Any?>, p1 as BlockReceiver) as MultiStepCoroutine).invokeSuspend(Unit)
      COROUTINE_SUSPENDED
    }
    1 -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
    2 -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
    3 -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
    4 -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
    5 -> (create(p2 as Continuation<Any?>, p1 as SharingCommand) as MultiStepCoroutine).invokeSuspend(Unit)
    6 -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
    7 -> {
      (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
      COROUTINE_SUSPENDED
    }
    8 -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
    9 -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
    else -> (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as MultiStepCoroutine).invokeSuspend(Unit)
  }

  /**
   * Builds the instance that actually runs; the instance this is called on is not itself resumed.
   * Cases 1, 2, 3 and 6 keep their captured arg1 and ignore value. Case 8 ignores value as well
   * and starts with arg1 and arg2 empty.
   */
  override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = when (caseIndex) {
    0 -> MultiStepCoroutine(arg2 as Function1<Any?, Any?>, arg3 as BlockState, arg4 as BlockObserver, completion, 0).also { it.arg1 = value }
    1 -> MultiStepCoroutine(arg1, arg2 as AnchoredState, arg3 as MutableValueState, arg4 as MutableValueState, completion, 1)
    2 -> MultiStepCoroutine(arg1 as ComposeActivity, arg2 as MutableValueState, arg3 as MutableValueState, arg4 as MutableValueState, completion, 2)
    3 -> MultiStepCoroutine(arg1 as ScrollCaptureDelegate, arg2 as ScrollCaptureSession, arg3 as Rect, arg4 as Consumer<*>, completion, 3)
    4 -> MultiStepCoroutine(arg2 as ScrollingState, arg3 as GestureTarget, arg4 as GestureCallback, completion, 4).also { it.arg1 = value }
    5 -> MultiStepCoroutine(arg2 as ValueFlow, arg3 as MutableValueFlow, arg4 as Float?, completion, 5).also { it.arg1 = value }
    6 -> MultiStepCoroutine(arg1 as SharingMode, arg2 as ValueFlow, arg3 as MutableValueFlow, arg4 as Float?, completion, 6)
    7 -> MultiStepCoroutine(arg3 as MutableValueState, arg4 as AnimatedTarget, completion, 7).also { it.arg1 = value }
    8 -> MultiStepCoroutine(arg3 as LockingMutex, arg4 as LockedWork, completion, 8)
    9 -> MultiStepCoroutine(arg2 as Function1<Any?, Any?>, arg3 as AtomicReference<*>, arg4 as Function2<Any?, Any?, Any?>, completion, 9).also { it.arg1 = value }
    else -> MultiStepCoroutine(arg2 as ScopeSession, arg3 as Function3<Any?, Any?, Any?, Any?>, arg4 as SessionContext, completion, 10).also { it.arg1 = value }
  }

  /**
   * Runs the body chosen by caseIndex from the step named by label. It returns COROUTINE_SUSPENDED
   * when a callee suspends; the result then comes back through another call here, with label
   * already advanced.
   */
  override fun invokeSuspend(result: Any?): Any? {
    val unit = Unit
    val suspended = COROUTINE_SUSPENDED
    when (caseIndex) {
      0 -> {
        when (label) {
          0 -> {
            // Rethrows if the coroutine was started or resumed with a failure result.
            ResultChecks.throwOnFailure(result)
            val receiver = arg1 as BlockReceiver
            // The block gets the receiver plus the three captured values and runs inside its own
            // coroutineScope, so this coroutine waits for every child it launches.
            val block = ScopedBlock(receiver, arg2 as Function1<Any?, Any?>, arg3 as BlockState, arg4 as BlockObserver, null, 0)
            label = 1
            if (ScopeBuilders.coroutineScope(block, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultChecks.throwOnFailure(result)
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        throw NothingValueException()
      }
      1 -> {
        val state = arg2 as AnchoredState
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            // Nothing is animated when the state already sits at the requested value, and in that
            // case the listener is not called either.
            if (arg1 == state.currentValue.value) {
              return unit
            }
            val target = arg2 as AnchoredState
            val targetValue = arg1
            // The animation spec is read from its state holder once, at launch, and then passed to
            // the animation.
            val spec = (arg3 as MutableValueState).value as TransitionSpec
            label = 1
            if (AnchoredState.animateToDefault(target, targetValue, spec, null, this, 12) === suspended) {
              return suspended
            }
          }
          1 -> ResultChecks.throwOnFailure(result)
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        // Reached only after the animation returns without throwing. The listener is optional, and
        // it receives the state's snapshot.
        val listener = (arg4 as MutableValueState).value as Function1<Any?, Any?>?
        if (listener != null) {
          listener.invoke(state.snapshot())
        }
        return unit
      }
      2 -> {
        val composeActivity = arg1 as ComposeActivity
        val sent: Any?
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            // The send runs on the IO dispatcher; this coroutine continues with the Boolean
            // outcome it returns.
            val dispatcher = Dispatchers.IO
            val sendWork = ComposeSendCoroutine(composeActivity, arg2 as MutableValueState, arg3 as MutableValueState, null, 0)
            label = 1
            sent = CoroutineUtils.withContext(dispatcher, sendWork, this)
            if (sent === suspended) {
              return suspended
            }
          }
          1 -> {
            ResultChecks.throwOnFailure(result)
            sent = result
          }
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        // arg4 is set to false whether or not the send worked. The activity closes only on
        // success; a failure leaves it open and shows a short toast.
        val success = sent as Boolean
        (arg4 as MutableValueState).value = false
        Toast.makeText(composeActivity, if (success) R.string.compose_sent else R.string.compose_failed, 0).show()
        if (success) {
          composeActivity.finish()
        }
        return unit
      }
      3 -> {
        val captured: Any?
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val delegate = arg1 as ScrollCaptureDelegate
            val scrollCaptureSession = arg2 as ScrollCaptureSession
            val rect = arg3 as Rect
            // The Android Rect is copied field by field into IntRectBounds before capture, and the
            // captured bounds are converted back before they reach the consumer.
            val requested = IntRectBounds(rect.left, rect.top, rect.right, rect.bottom)
            label = 1
            captured = ScrollCaptureDelegate.capture(delegate, scrollCaptureSession, requested, this)
            if (captured === suspended) {
              return suspended
            }
          }
          1 -> {
            ResultChecks.throwOnFailure(result)
            captured = result
          }
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        val bounds = captured as IntRectBounds
        (arg4 as Consumer<Any?>).accept(RectConversions.toAndroidRect(bounds))
        return unit
      }
      4 -> {
        val state = arg2 as ScrollingState
        // The signal is fetched before any step so that every exit path below can complete it.
        val signal = state.signal
        val currentLabel = label
        var job: Job? = null
        if (currentLabel == 0) {
          ResultChecks.throwOnFailure(result)
          // The job of the receiver scope is captured on the first step and handed to the mutating
          // block.
          job = JobLookup.jobOf((arg1 as CoroutineScope).coroutineContext)
        } else if (currentLabel != 1) {
          error("call to 'resume' before 'invoke' with coroutine")
        }
        // A cancellation is handed to the signal; any other failure completes it without a cause.
        try {
          if (currentLabel != 0) {
            ResultChecks.throwOnFailure(result)
          } else {
            // scrollInProgress is raised before the mutex is requested and lowered on every exit:
            // normal completion, cancellation or any other failure.
            state.scrollInProgress = true
            val mutex = state.mutex
            val priority = MutatePriority.Default
            val block = ScopedBlock(arg3 as GestureTarget, state, arg4 as GestureCallback, job, null, 1)
            label = 1
            // mutate runs the block under the state's mutex at Default priority; label 1 then
            // resumes inside the try so that the cleanup below still applies.
            if (mutex.mutate(priority, block, this) === suspended) {
              return suspended
            }
          }
          // On normal completion the signal is finished, then completed with no cause, and pending
          // is cleared last.
          signal.finish()
        } catch (cancellation: CancellationException) {
          state.scrollInProgress = false
          signal.complete(cancellation)
          state.pending = false
          throw cancellation
        } catch (failure: Throwable) {
          state.scrollInProgress = false
          signal.complete(null)
          state.pending = false
          throw failure
        }
        state.scrollInProgress = false
        signal.complete(null)
        state.pending = false
        return unit
      }
      5 -> {
        val out = arg3 as MutableValueFlow
        var outcome: Any? = unit
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            // The command's ordinal picks the action: 0 collects upstream into out, 2 resets out
            // to the initial value, and any other ordinal does nothing and returns unit.
            val ordinal = (arg1 as SharingCommand).ordinal
            if (ordinal != 0) {
              if (ordinal == 2) {
                val initial = arg4 as Float?
                if (initial === ScopeBuilders.NO_VALUE) {
                  throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                }
                out.updateState(null, initial)
              }
            } else {
              val upstream = arg2 as ValueFlow
              label = 1
              if (upstream.collect(out, this) === suspended) {
                // outcome carries the suspended marker back so the caller waits for the
                // collection; otherwise unit is returned.
                outcome = suspended
              }
            }
          }
          1 -> ResultChecks.throwOnFailure(result)
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        return outcome
      }
      6 -> {
        val upstream = arg2 as ValueFlow
        val out = arg3 as MutableValueFlow
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val mode = arg1 as SharingMode
            // EAGER collects upstream into out straight away, LAZY first waits for a subscriber,
            // and any other mode is turned into a stream of commands.
            if (mode === SharingModes.EAGER) {
              label = 1
              if (upstream.collect(out, this) === suspended) {
                return suspended
              }
              return unit
            }
            if (mode !== SharingModes.LAZY) {
              // Commands derived from the subscriber count pass through a filter and two
              // distinctUntilChanged stages, so a command repeated back to back reaches the
              // collector only once.
              val subscriptionCount = out.subscriptionCount()
              val commands = CommandMapper(mode, null)
              val emptyContext = EmptyContext.INSTANCE
              val overflow = BufferOverflow.SUSPEND
              val commandFlow = BufferedFlow(commands, subscriptionCount, emptyContext, -2, overflow)
              val filter = CommandFilter(2, null, 1)
              val distinctCommands = FlowOperators.distinctUntilChanged(FlowOperators.distinctUntilChanged(FilteredFlow(commandFlow, filter)))
              // Each surviving command is handled by a case-5 coroutine built from upstream, out
              // and the initial value; the command itself arrives as its receiver.
              val onCommand = MultiStepCoroutine(upstream, out, arg4 as Float?, null, 5)
              label = 4
              val latest = LatestCollector(onCommand, null)
              val collected = BufferedFlow(latest, distinctCommands, emptyContext, -2, overflow)
                .fuse(emptyContext, 0, overflow)
                .collect(NoOpCollector.INSTANCE, this)
              if (collected === suspended) {
                return suspended
              }
              return unit
            }
            val subscriptionCount = out.subscriptionCount()
            val hasSubscribers = TimeoutExpiryCoroutine(2, null, 0)
            label = 2
            // Suspends until the subscriber count first passes the case-0 predicate of
            // TimeoutExpiryCoroutine, which accepts counts above zero. Only then does collection
            // start, at label 3.
            if (FlowOperators.first(subscriptionCount, hasSubscribers, this) === suspended) {
              return suspended
            }
          }
          1 -> {
            ResultChecks.throwOnFailure(result)
            return unit
          }
          2 -> ResultChecks.throwOnFailure(result)
          3, 4 -> {
            ResultChecks.throwOnFailure(result)
            return unit
          }
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        // Shared tail for LAZY, reached both when first() returns directly and when it resumes at
        // label 2.
        label = 3
        if (upstream.collect(out, this) !== suspended) {
          return unit
        }
        return suspended
      }
      7 -> {
        val holder: FloatHolder
        val scope: CoroutineScope
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            scope = arg1 as CoroutineScope
            // The holder starts at 1.0, so the first pass goes straight into the frame loop
            // without waiting.
            holder = FloatHolder()
            holder.value = 1.0f
          }
          1 -> {
            holder = arg2 as FloatHolder
            scope = arg1 as CoroutineScope
            ResultChecks.throwOnFailure(result)
            // On a resume after a frame that left the holder at 0.0, this step waits, as the loop
            // does, for the first item of the snapshot-driven flow that ZeroPredicate accepts.
            if (holder.value == 0.0f) {
              val task = ScopeTask(scope, 13)
              val block = SnapshotBlock(task, null)
              val frames = BlockFlow(block, 15)
              val predicate = ZeroPredicate(2, null)
              // scope and holder are saved in arg1 and arg2 because plain locals do not survive
              // the suspension.
              arg1 = scope
              arg2 = holder
              label = 2
              if (FlowOperators.first(frames, predicate, this) === suspended) {
                return suspended
              }
            }
          }
          2 -> {
            holder = arg2 as FloatHolder
            scope = arg1 as CoroutineScope
            ResultChecks.throwOnFailure(result)
          }
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        while (true) {
          // Each pass builds a step over the value state, the target, the holder and the scope,
          // and runs it on the next frame of the context's frame clock.
          val step = FrameStep(arg3 as MutableValueState, arg4 as AnimatedTarget, holder, scope, 3)
          arg1 = scope
          arg2 = holder
          label = 1
          // A FRAME_GUARD element in the context is reported as unsupported before any frame is
          // requested.
          if (context.get(ContextKeys.FRAME_GUARD) != null) {
            throw UnsupportedOperationException("infinite animations under an InfiniteAnimationPolicy are not supported")
          }
          if (FrameClocks.clockOf(context).withFrame(step, this) === suspended) {
            return suspended
          }
          // When a frame leaves the holder at 0.0, the loop waits until the flow yields an
          // accepted item and then requests frames again.
          if (holder.value == 0.0f) {
            val task = ScopeTask(scope, 13)
            val block = SnapshotBlock(task, null)
            val frames = BlockFlow(block, 15)
            val predicate = ZeroPredicate(2, null)
            arg1 = scope
            arg2 = holder
            label = 2
            if (FlowOperators.first(frames, predicate, this) === suspended) {
              return suspended
            }
          }
        }
        return null
      }
      8 -> {
        val mutex: LockingMutex
        // Label 2 means the guarded work has ended, and its failure is rethrown only after the
        // mutex is released.
        if (label == 2) {
          mutex = arg1 as LockingMutex
          try {
            ResultChecks.throwOnFailure(result)
          } catch (failure: Throwable) {
            mutex.unlock(null)
            throw failure
          }
        } else {
          val work: LockedWork?
          when (label) {
            0 -> {
              ResultChecks.throwOnFailure(result)
              mutex = arg3 as LockingMutex
              work = arg4 as LockedWork
              arg1 = mutex
              arg2 = work
              label = 1
              // lock may suspend, so the mutex and the work are kept in arg1 and arg2 for label 1
              // to restore.
              if (mutex.lock(this) === suspended) {
                return suspended
              }
            }
            1 -> {
              work = arg2 as LockedWork
              mutex = arg1 as LockingMutex
              ResultChecks.throwOnFailure(result)
            }
            else -> {
              error("call to 'resume' before 'invoke' with coroutine")
            }
          }
          try {
            // The work runs inside coroutineScope while the lock is held, and any throw unlocks
            // the mutex before it propagates.
            val task = GuardedTask(work, null, 21)
            arg1 = mutex
            // arg2 drops the work reference, since label 2 needs only the mutex.
            arg2 = null
            label = 2
            if (ScopeBuilders.coroutineScope(task, this) === suspended) {
              return suspended
            }
          } catch (failure: Throwable) {
            mutex.unlock(null)
            throw failure
          }
        }
        // Reached on direct completion or after the resume at label 2; the mutex is unlocked
        // exactly once on either path.
        mutex.unlock(null)
        return unit
      }
      9 -> {
        val reference = arg3 as AtomicReference<Any?>
        val current: ActiveTask
        var resumedWithOutput = false
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val scope = arg1 as CoroutineScope
            // The new task records the receiver scope's job and the value that arg2 produces from
            // that scope. It is then swapped into the reference so that a later start can find it
            // and cancel it.
            current = ActiveTask(JobLookup.jobOf(scope.coroutineContext), (arg2 as Function1<Any?, Any?>).invoke(scope))
            val previous = reference.getAndSet(current) as ActiveTask?
            if (previous != null) {
              // The previous task is cancelled and awaited before the new one runs.
              val previousJob = previous.job
              arg1 = current
              label = 1
              // cancel comes before join, so the wait lasts only until the older task stops;
              // current is kept in arg1 for label 1.
              previousJob.cancel(null)
              if (previousJob.join(this) === suspended) {
                return suspended
              }
            }
          }
          1 -> {
            current = arg1 as ActiveTask
            ResultChecks.throwOnFailure(result)
          }
          2 -> {
            current = arg1 as ActiveTask
            // Label 2 resumes with the block's output. Its failure check runs inside the try, so
            // the slot is still cleared if it throws.
            resumedWithOutput = true
          }
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        var output: Any? = null
        try {
          if (resumedWithOutput) {
            ResultChecks.throwOnFailure(result)
            output = result
          } else {
            val block = arg4 as Function2<Any?, Any?, Any?>
            val value = current.value
            arg1 = current
            label = 2
            // The block receives the value made at start, and its output becomes this coroutine's
            // result.
            output = block.invoke(value, this)
            if (output === suspended) {
              return suspended
            }
          }
        } catch (failure: Throwable) {
          // Clear the slot only while it still holds this task.
          while (!reference.compareAndSet(current, null) && reference.get() === current) {}
          throw failure
        }
        // Example: if a newer start already swapped in task B, compareAndSet(A, null) fails and
        // get() returns B, so the loop stops and B stays registered.
        while (!reference.compareAndSet(current, null) && reference.get() === current) {}
        return output
      }
      else -> {
        val session = arg2 as ScopeSession
        var outcome: Any? = unit
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val scope = arg1 as CoroutineScope
            // The session is wrapped in a SessionRef and handed, together with the scope, arg3 and
            // arg4, to the block that startInScope runs in that session.
            val sessionRef = SessionRef(session)
            val block = SessionBlock(scope, arg3 as Function3<Any?, Any?, Any?, Any?>, arg4 as SessionContext, sessionRef, null)
            label = 1
            if (ScopeBuilders.startInScope(session, block, this) === suspended) {
              outcome = suspended
            }
          }
          1 -> ResultChecks.throwOnFailure(result)
          else -> {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        }
        return outcome
      }
    }
  }
}
