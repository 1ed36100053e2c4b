/*
 * Launches a press emission, awaits the target, then closes the press. A finished press gets a
 * release if granted or a cancel if not. An unfinished one is cancelled, then replayed with its
 * release only when granted.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun launchAndAwait(
    scope: CoroutineScope,
    target: Target,
    position: Long,
    sink: Sink,
    holder: Gateway,
) {
    val pressJob = scope.launch {
        val press = PressEvent(position)
        sink.emit(press)
        holder.pending = press
    }
    val granted = target.await()
    if (pressJob.isActive) {
        pressJob.cancel()
        pressJob.join()
        if (granted) {
            // the press was never sent: send it together with its release
            val press = PressEvent(position)
            val release = ReleaseEvent(press)
            sink.emit(press)
            sink.emit(release)
        }
    } else {
        val pending = holder.pending
        if (pending != null) {
            sink.emit(if (granted) ReleaseEvent(pending) else CancelEvent(pending))
        }
    }
    // Leaves no pending press behind.
    holder.pending = null
}
