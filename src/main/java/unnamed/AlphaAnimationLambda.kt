/*
 * Runs one of four single-step coroutine bodies against an ii1 owner, chosen by kind: kinds 0, 1
 * and 2 pass the owner's f, g or h to s9.c with target 1.0, and kind 3 passes f with target 0.0.
 * invoke never runs the receiving instance. It builds a copy through create and starts that copy's
 * invokeSuspend, so each call begins at label 0. The copy suspends at most once, and its label is
 * the only state that changes across the resume.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// Suspend lambda whose kind picks which of the owner's animations runs to which target.
class AlphaAnimationLambda(val owner: ii1, completion: Continuation<Any?>, val kind: Int) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the s9.c call and 1 once it has started. invokeSuspend sets it just
     * before the call so that a later resume takes the label 1 branch.
     */
    var label: Int = 0

    /**
     * Arguments arrive untyped; the casts throw ClassCastException unless o is a CoroutineScope
     * and o1 a Continuation.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        val completion = o1 as Continuation<Any?>
        // Every kind takes the same path here; the kind only matters in create and invokeSuspend.
        return when (kind) {
            0 -> (create(completion, scope) as AlphaAnimationLambda).invokeSuspend(Unit)
            1 -> (create(completion, scope) as AlphaAnimationLambda).invokeSuspend(Unit)
            2 -> (create(completion, scope) as AlphaAnimationLambda).invokeSuspend(Unit)
            else -> (create(completion, scope) as AlphaAnimationLambda).invokeSuspend(Unit)
        }
    }

    /**
     * value is ignored. The copy keeps owner and kind, and any kind outside 0 to 2 becomes 3,
     * which invokeSuspend handles through the same else branch.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val owner = this.owner
        return when (kind) {
            0 -> AlphaAnimationLambda(owner, completion, 0)
            1 -> AlphaAnimationLambda(owner, completion, 1)
            2 -> AlphaAnimationLambda(owner, completion, 2)
            else -> AlphaAnimationLambda(owner, completion, 3)
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED only when s9.c does. Every other outcome, whether the call
     * finished at once or the coroutine was resumed, ends as Unit.
     */
    override fun invokeSuspend(o: Any?): Any? {
        var result: Any? = Unit
        val owner = this.owner
        when (kind) {
            0 -> {
                // After a resume the result stays Unit; any label other than 0 or 1 reports
                // resume-before-invoke as an illegal state.
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val animation = owner.f
                    // Kinds differ only in the field, the first and third arguments to v5.z0 and
                    // the target: 75 with h30.b here, 225 with h30.a for kind 1, 225 with h30.b
                    // for kind 2, and 150 with h30.b for kind 3.
                    val spec = v5.z0(75, 2, h30.b)
                    label = 1
                    if (s9.c(animation, 1.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        result = COROUTINE_SUSPENDED
                    }
                }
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
                    val animation = owner.g
                    val spec = v5.z0(225, 2, h30.a)
                    label = 1
                    if (s9.c(animation, 1.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        result = COROUTINE_SUSPENDED
                    }
                }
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
                    val animation = owner.h
                    val spec = v5.z0(225, 2, h30.b)
                    label = 1
                    if (s9.c(animation, 1.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        result = COROUTINE_SUSPENDED
                    }
                }
            }
            else -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    // Kind 3 drives the same field as kind 0, but toward 0.0 instead of 1.0.
                    val animation = owner.f
                    val spec = v5.z0(150, 2, h30.b)
                    label = 1
                    if (s9.c(animation, 0.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        result = COROUTINE_SUSPENDED
                    }
                }
            }
        }
        return result
    }
}
