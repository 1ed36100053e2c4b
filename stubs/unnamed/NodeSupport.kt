// Stands in for Compose's Modifier.Node tree pieces, layout coordinates, geometry and bring-into-view responders that
// TextViewHelper and the layout modifiers use; coordinates are those of the Android view a node was drawn as.
package unnamed

import android.graphics.Rect
import android.view.View
import kotlin.coroutines.Continuation

/** DelegatableNode. */
interface TreeNode

interface UiNode : TreeNode

/** Modifier.Node: attached while its layout node is shown; node is itself. */
abstract class LayoutNodeBase : BaseNode(), UiNode {
  @JvmField var attached = false
  @JvmField var parent: LayoutNodeBase? = null
  @JvmField var coordinates: NodeCoordinates? = null
  @JvmField var traverseKey: Any? = null

  init {
    node = this
  }

  override fun isDetached() = !attached

  fun dispose() {
    attached = false
  }
}

/** LayoutCoordinates. */
interface sl0

interface PositionMapper : sl0 {
  fun localToRoot(offset: Long): Long
}

class NodeCoordinates(@JvmField val view: View) : PositionMapper {
  override fun localToRoot(offset: Long): Long {
    val at = IntArray(2).also(view::getLocationInWindow)
    return Offsets.pack(OffsetComponents.getX(offset) + at[0], OffsetComponents.getY(offset) + at[1])
  }
}

/** bringChildIntoView: brings [bounds] (a rect in [child]'s coordinates) into view; may suspend. */
interface BoundsResponder {
  fun respond(child: NodeCoordinates, bounds: Function0<Any?>, k: Continuation<Any?>): Any?
}

/** The default responder: asks the Android view to show the rect on screen. */
class DefaultResponder(val node: TreeNode) : BoundsResponder {
  override fun respond(child: NodeCoordinates, bounds: Function0<Any?>, k: Continuation<Any?>): Any? {
    val r = bounds.invoke() as BoxRect
    child.view.requestRectangleOnScreen(Rect(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt()))
    return Unit
  }
}

/** Merged lambdas; mode 13 gives [rect], or the coordinates' whole size when it is null. */
class LambdaDispatch(val mode: Int, val rect: BoxRect?, val coordinates: NodeCoordinates) : Function0<Any?> {
  override fun invoke(): Any = rect ?: BoxRect(0f, 0f, coordinates.view.width.toFloat(), coordinates.view.height.toFloat())
}

object TraversalKeys {
  @JvmField val RESPONDER = Any()
}

object RetryAction {
  @JvmStatic fun g(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

  /** The nearest ancestor node traversable under [key]. */
  @JvmStatic fun findAncestor(node: TreeNode, key: Any?): Any? =
    generateSequence((node as LayoutNodeBase).parent) { it.parent }.firstOrNull { it.traverseKey == key }
}

data class BoxRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
  fun width() = right - left

  fun height() = bottom - top
}

object RectFactory {
  @JvmStatic fun fromOffsetAndSize(offset: Long, size: Long): BoxRect {
    val x = OffsetComponents.getX(offset)
    val y = OffsetComponents.getY(offset)
    return BoxRect(x, y, x + OffsetComponents.getX(size), y + OffsetComponents.getY(size))
  }
}

/** Offset packing: x in the high 32 bits, y in the low, as float bits. */
object Offsets {
  @JvmStatic fun pack(x: Float, y: Float) = TextViewHelper.packFloatPair(x, y)
}

object OffsetComponents {
  @JvmStatic fun getX(packed: Long) = Float.fromBits((packed shr 32).toInt())

  @JvmStatic fun getY(packed: Long) = Float.fromBits(packed.toInt())
}

