/*
 * Coroutine bodies that act on the im1 node's F, chosen by kind. Kind 0 passes an offset to
 * logic.b or runs a pm1 directly. Kinds 1 and 2 pass a gm1 block built from delta to F.e with
 * sy0.UserInput. Kind 3 hands a velocity to androidx.compose.foundation.gestures.a.a. delta holds
 * the offset or, for kind 3, the velocity taken from a u11. Each body suspends at most once, and
 * label tracks it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// Suspend lambda whose body is picked by kind: 0-2 scroll by an offset, 3 flings with a velocity.
class ScrollActionLambda(val node: im1, var delta: Long, completion: Continuation<Any?>, val kind: Int) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    /**
     * Kind 3 starts with delta 0; invoke and create overwrite it with the u11's a before running.
     */
    constructor(node: im1, completion: Continuation<Any?>) : this(node, 0L, completion, 3)

    /**
     * Kinds 0 to 2 reuse this instance's delta and ignore the scope. Kind 3 skips create and
     * builds the copy itself, so o must be a u11, not a scope.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (kind) {
            0, 1, 2 -> (create(o1 as Continuation<Any?>, o as CoroutineScope) as ScrollActionLambda).invokeSuspend(Unit)
            else -> {
                val velocity = (o as u11).a
                val lambda = ScrollActionLambda(node, o1 as Continuation<Any?>)
                lambda.delta = velocity
                lambda.invokeSuspend(Unit)
            }
        }
    }

    /**
     * For kind 3, value must be a u11, or the cast throws ClassCastException.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            0 -> ScrollActionLambda(node, delta, completion, 0)
            1 -> ScrollActionLambda(node, delta, completion, 1)
            2 -> ScrollActionLambda(node, delta, completion, 2)
            else -> {
                val lambda = ScrollActionLambda(node, completion)
                lambda.delta = (value as u11).a
                lambda
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        // Only kinds 1 and 2 pass this to F.e as the source.
        val source = sy0.UserInput
        var result: Any? = Unit
        val node = this.node
        return when (kind) {
            0 -> {
                // Label 0 is the first run and label 1 a resume after the single suspension point;
                // any other label reports resume-before-invoke as an illegal state.
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val logic = node.F
                    val delta = this.delta
                    // Set before either call, so a resume from whichever path suspends enters the
                    // label 1 branch.
                    label = 1
                    // Zero the component across the scroll orientation
                    val offset = if (logic.d == c41.Horizontal) {
                        n52.a(delta, 0.0f, 0.0f, 1)
                    } else {
                        n52.a(delta, 0.0f, 0.0f, 2)
                    }
                    val scroll = pm1(logic, null)
                    val interceptor = logic.b
                    var outcome: Any?
                    if (interceptor != null && (logic.a_2.c() || logic.a_2.a())) {
                        outcome = interceptor.k(offset, scroll, this)
                        // Any finished outcome is replaced by Unit, so only a suspension is passed
                        // on.
                        if (outcome !== COROUTINE_SUSPENDED) {
                            outcome = Unit
                        }
                    } else {
                        val direct = pm1(scroll.k, this)
                        direct.j = offset
                        outcome = direct.invokeSuspend(Unit)
                        if (outcome !== COROUTINE_SUSPENDED) {
                            outcome = Unit
                        }
                    }
                    if (outcome === COROUTINE_SUSPENDED) {
                        result = COROUTINE_SUSPENDED
                    }
                }
                result
            }
            1 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val logic = node.F
                    // Kinds 1 and 2 differ only in this last gm1 argument: 0 here and 1 for kind
                    // 2.
                    val block = gm1(delta, null, 0)
                    label = 1
                    if (logic.e(source, block, this) === COROUTINE_SUSPENDED) {
                        result = COROUTINE_SUSPENDED
                    }
                }
                result
            }
            2 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val logic = node.F
                    val block = gm1(delta, null, 1)
                    label = 1
                    if (logic.e(source, block, this) === COROUTINE_SUSPENDED) {
                        result = COROUTINE_SUSPENDED
                    }
                }
                result
            }
            else -> {
                // Unlike kinds 0 to 2, this kind returns the call's own result, and on a resume it
                // returns the resumed value o instead of Unit.
                var value = o
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val velocity = delta
                    val logic = node.F
                    label = 1
                    value = androidx.compose.foundation.gestures.a.a(logic, velocity, this)
                }
                value
            }
        }
    }
}
