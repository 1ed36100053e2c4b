// Stands in for Compose's press gesture scope, interaction source and press interactions, and the pointer position.
package unnamed

import kotlinx.coroutines.CompletableDeferred

/** PressGestureScope: await (tryAwaitRelease) is true when the pointer was released, false when the press was cancelled. */
interface Target {
  suspend fun await(): Boolean
}

class PressScope : Target {
  private val released = CompletableDeferred<Boolean>()

  fun release() = released.complete(true)

  fun cancel() = released.complete(false)

  override suspend fun await() = released.await()
}

/** MutableInteractionSource: the interactions emitted, in order, and as a flow ([state]) to collectors. */
class InteractionSource : Sink {
  val interactions = mutableListOf<Any?>()
  val state = kotlinx.coroutines.flow.MutableSharedFlow<Any?>(extraBufferCapacity = 64)

  override fun emit(interaction: Any?) {
    interactions += interaction
    state.tryEmit(interaction)
  }
}

interface Interaction

/** PressInteraction.Press at a packed position. */
class PressEvent(val position: Long) : Interaction

class ReleaseEvent(val press: PressEvent) : Interaction

class CancelEvent(val press: PressEvent) : Interaction

/** The clickable's press state. */
class Gateway {
  var pending: PressEvent? = null
}

/** Offset, packed. */
@JvmInline
value class PointOffset(val packed: Long)
