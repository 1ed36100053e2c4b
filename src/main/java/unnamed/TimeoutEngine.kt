package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Where a timed wait stands; TimeoutExpiryCoroutine turns WAITING into TIMED_OUT after two minutes. */
enum class TimeoutStatus { IDLE, WAITING, TIMED_OUT }

/** One state of the wait: its status and when it last changed. */
data class TimeoutSnapshot(val status: TimeoutStatus, val updatedAtMs: Long) {
  companion object {
    /** copy(status = ...) as compiled with defaults: the other arguments stand for fields kept as they are. */
    fun copy(snapshot: TimeoutSnapshot, status: TimeoutStatus, p2: Int, p3: Any?, p4: Boolean, p5: Any?, mask: Int) =
      snapshot.copy(status = status)
  }
}

/** Holds the state of the timed wait. */
object TimeoutEngine {
  val state = MutableStateFlow(TimeoutSnapshot(TimeoutStatus.IDLE, 0L))
}
