// Stands in for Compose's AndroidUiFrameClock: the frame clock element, running onFrame at the next Choreographer frame.
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine

class AndroidUiFrameClock(val choreographer: Choreographer) : ContextTransform {
  /** withFrameNanos: suspends until the next frame, then gives onFrame(frameTimeNanos). */
  override suspend fun transform(computation: Function1<Any?, Any?>): Any? = suspendCancellableCoroutine { frame ->
    val callback = Choreographer.FrameCallback { frame.resumeWith(runCatching { computation.invoke(it) }) }
    choreographer.postFrameCallback(callback)
    frame.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
  }
}
