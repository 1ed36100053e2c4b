/*
 * Walks an hr1 set as a resumable coroutine body, handing each member to scope.b and suspending
 * after each one. Members come from three sources in order: the g array, the set bits of e offset
 * by f, then the set bits of d offset by f plus 64. label records which source the last member
 * came from and index records its position, so invokeSuspend can resume at the next one.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Yields every member of the set: the values below the lower bound, then the lower and upper 64-bit words.
class IdSetIterationLambda(val set: hr1, completion: Continuation<Any?>) : qh1(completion), Function2<Any?, Any?, Any?> {
    /**
     * Saved g array and its length, kept only while members are taken from it; the array is
     * cleared once the bit words start.
     */
    var below: IntArray? = null
    /**
     * Array position or bit number of the last member handed out; the resume continues at index +
     * 1.
     */
    var index: Int = 0
    var count: Int = 0
    var label: Int = 0
    /**
     * Holds the scope passed to create, which is read back on every run.
     */
    var state: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as so1
        return (create(o1 as Continuation<Any?>, scope) as IdSetIterationLambda).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val lambda = IdSetIterationLambda(set, completion)
        lambda.state = value
        return lambda
    }

    override fun invokeSuspend(o: Any?): Any? {
        val set = this.set
        val upper = set.d
        val lowerBound = set.f
        val lower = set.e
        val resumedAt = label
        val scope: so1
        var below: IntArray? = null
        var count = 0
        var belowIndex = 0
        var lowerIndex = -1
        var upperIndex = -1
        when (resumedAt) {
            0 -> {
                ResultChecks.throwOnFailure(o)
                scope = state as so1
                below = set.g
                if (below != null) {
                    count = below.size
                }
            }
            1 -> {
                count = this.count
                val last = this.index
                below = this.below
                scope = state as so1
                ResultChecks.throwOnFailure(o)
                belowIndex = last + 1
            }
            2 -> {
                val last = this.index
                scope = state as so1
                ResultChecks.throwOnFailure(o)
                lowerIndex = last + 1
            }
            3 -> {
                val last = this.index
                scope = state as so1
                ResultChecks.throwOnFailure(o)
                upperIndex = last + 1
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }

        // Only the first run and array resumes reach this point. A word that is zero is skipped by
        // leaving its start index at -1.
        if (resumedAt <= 1) {
            if (below != null && belowIndex < count) {
                val value = below[belowIndex]
                this.state = scope
                this.below = below
                this.index = belowIndex
                this.count = count
                label = 1
                scope.b(value, this)
                return COROUTINE_SUSPENDED
            }
            if (lower != 0L) {
                lowerIndex = 0
            }
        }

        if (lowerIndex >= 0) {
            for (bit in lowerIndex until 64) {
                if (((1L shl bit) and lower) != 0L) {
                    this.state = scope
                    this.below = null
                    this.index = bit
                    label = 2
                    // Example: f = 10 and e = 0b101 yield 10, then 12; bit 1 of d then yields 10 +
                    // 64 + 1 = 75.
                    scope.b(lowerBound + bit, this)
                    return COROUTINE_SUSPENDED
                }
            }
        }

        // Still -1 means the upper word has not been started, either because the lower word ran
        // out or because it was empty.
        if (upperIndex < 0) {
            if (upper == 0L) {
                return Unit
            }
            upperIndex = 0
        }
        for (bit in upperIndex until 64) {
            if (((1L shl bit) and upper) != 0L) {
                this.state = scope
                this.below = null
                this.index = bit
                label = 3
                scope.b(bit + 64 + lowerBound, this)
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
