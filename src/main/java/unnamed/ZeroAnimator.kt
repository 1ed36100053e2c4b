/*
 * Steps a float toward zero once per frame, handing each frame to onValue and onFrame. When the
 * run ends, even by exception, it resets frame time, velocity and the busy flag so a later call
 * starts fresh.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class ZeroAnimator(source: AnimSpec) {
    var isAnimating = false
    var value = 0f // value driven towards zero
    val spec: VectorizedSpec = source.vectorize(Converters.FLOAT)
    var lastFrameTime = Long.MIN_VALUE
    var velocity: FloatVector = ZeroVelocity

    suspend fun animateToZero(
        onValue: ValueConsumer,
        onFrame: FrameCallback,
    ) {
        // Calls must not overlap; a second concurrent call throws IllegalStateException.
        check(!isAnimating) { "animateToZero called while previous animation is running" }
        // A missing duration scale counts as 1.
        val scale = (coroutineContext[ContextKeys.DURATION_SCALE] as DurationScale?)?.scaleFactor ?: 1.0f
        isAnimating = true
        try {
            // one step per frame until the value is close to zero; a zero scale allows a single step
            do {
                if (Math.abs(value) < 0.01f) break
                FrameClocks.clockOf(coroutineContext).awaitFrame(FrameStep(this, scale, onValue))
                onFrame.invoke()
            } while (scale != 0.0f)
            // If the value is still not exactly zero, one last frame task runs.
            if (Math.abs(value) != 0.0f) {
                FrameClocks.clockOf(coroutineContext).awaitFrame(FrameTask(6, this, onValue))
                onFrame.invoke()
            }
        } finally {
            // Long.MIN_VALUE is the value set when no run is active.
            lastFrameTime = Long.MIN_VALUE
            velocity = ZeroVelocity
            isAnimating = false
        }
    }

    companion object {
        val ZeroVelocity = FloatVector(0.0f)
    }
}
