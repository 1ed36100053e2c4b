/*
 * Picks an action by mode: 0 waits and then scans the watcher, 1 passes the delay to the sender as
 * an offset, and any other mode waits and then fails the awaiter with a timeout.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun delayedCall(mode: Int, delayMillis: Long, target: Any) {
    when (mode) {
        0 -> {
            val watcher = target as MissedCallWatcher
            // A zero or negative delay scans at once.
            if (0L < delayMillis) delay(delayMillis)
            watcher.scanScope()
        }
        1 -> {
            val sender = target as ShiftSkewSpan
            sender.run(PointOffset(delayMillis), AnimationDefaults.SPRING)
        }
        else -> {
            val node = target as DensityContinuation
            delay(delayMillis - 1)
            delay(1L)
            val awaiter = node.awaiter
            awaiter?.resumeWith(Result.failure(EventTimeoutException(delayMillis)))
        }
    }
}
