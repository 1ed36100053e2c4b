package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

/** Wakes a sleeping loop early; a wake that comes before the sleep ends the next sleep at once. */
class Waker {
    private val signal = Channel<Unit>(Channel.CONFLATED)

    fun wake() {
        signal.trySend(Unit)
    }

    suspend fun sleep(ms: Long) {
        withTimeoutOrNull(ms) { signal.receive() }
    }
}

/** A wake hint from the event stream. */
sealed interface Wake

/** Every sender has something to fetch. */
object WakeAll : Wake

/** SIM [simId] has something to fetch. */
class WakeSender(val simId: String) : Wake

/** The wakes the next dispatch poll drains. */
class WakeQueue {
    var all = false
    val senders: MutableSet<String> = LinkedHashSet()

    /** Queues [wake]; true when it added something not already queued. */
    fun add(wake: Wake): Boolean = synchronized(this) {
        when (wake) {
            WakeAll -> !all.also { all = true }
            is WakeSender -> senders.add(wake.simId)
        }
    }
}
