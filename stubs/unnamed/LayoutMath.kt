// Stands in for Compose's Constraints, IntSize and Dp value-class helpers, packed into a Long as Compose packs them: two focus bits
// choose how many bits width and height get (18/13, 13/18, 16/15, 15/16); a max of 0 bits stored means infinity.
package unnamed

private const val INFINITY = Int.MAX_VALUE

private fun widthBits(focus: Int) = when (focus) { 3 -> 18; 1 -> 13; 2 -> 16; else -> 15 }

private fun bitsFor(size: Int) = when {
  size < 8191 -> 13
  size < 32767 -> 15
  size < 65535 -> 16
  size < 262143 -> 18
  else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
}

private fun part(c: Long, shift: Int, bits: Int) = ((c shr shift) and ((1L shl bits) - 1)).toInt()

/** Constraints getters (j minWidth, h maxWidth, i minHeight, g maxHeight) and tests. */
object ls {
  private fun wb(c: Long) = widthBits((c and 3).toInt())

  @JvmStatic fun j(c: Long) = part(c, 2, wb(c))

  @JvmStatic fun h(c: Long) = part(c, 33, wb(c)).let { if (it == 0) INFINITY else it - 1 }

  @JvmStatic fun i(c: Long) = part(c, 2 + wb(c), 31 - wb(c))

  @JvmStatic fun g(c: Long) = part(c, 33 + wb(c), 31 - wb(c)).let { if (it == 0) INFINITY else it - 1 }

  @JvmStatic fun d(c: Long) = h(c) != INFINITY

  @JvmStatic fun e(c: Long) = g(c) == i(c)

  @JvmStatic fun f(c: Long) = h(c) == j(c)
}

/** Constraints builders and constrain helpers. */
object ConstraintMath {
  @JvmStatic fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    val wBits = bitsFor(if (maxWidth == INFINITY) minWidth else maxWidth)
    val hBits = bitsFor(if (maxHeight == INFINITY) minHeight else maxHeight)
    require(wBits + hBits <= 31) { "Can't represent a width of $maxWidth and height of $maxHeight in Constraints" }
    val focus = when (wBits) { 13 -> 1; 18 -> 3; 16 -> 2; else -> 0 }
    val w = widthBits(focus)
    val maxW = if (maxWidth == INFINITY) 0L else maxWidth + 1L
    val maxH = if (maxHeight == INFINITY) 0L else maxHeight + 1L
    return focus.toLong() or (minWidth.toLong() shl 2) or (minHeight.toLong() shl (2 + w)) or (maxW shl 33) or (maxH shl (33 + w))
  }

  @JvmStatic fun a(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int) = create(minWidth, maxWidth, minHeight, maxHeight)

  /** The largest size the other dimension may have next to [size]. */
  @JvmStatic fun d(size: Int) = when (bitsFor(size)) { 13 -> 262142; 15 -> 65534; 16 -> 32766; else -> 8190 }

  @JvmStatic fun constrainWidth(width: Int, c: Long) = width.coerceIn(ls.j(c), ls.h(c))

  @JvmStatic fun constrainHeight(height: Int, c: Long) = height.coerceIn(ls.i(c), ls.g(c))

  /** The IntSize [size] coerced into [c]. */
  @JvmStatic fun j(c: Long, size: Long) = Math2.h(constrainWidth((size shr 32).toInt(), c), constrainHeight(size.toInt(), c))

  /** [other]'s bounds coerced into [c]. */
  @JvmStatic fun constrain(c: Long, other: Long) =
    create(constrainWidth(ls.j(other), c), constrainWidth(ls.h(other), c), constrainHeight(ls.i(other), c), constrainHeight(ls.g(other), c))
}

/** IntSize packing. */
object Math2 {
  @JvmStatic fun h(width: Int, height: Int) = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
}

/** Dp equality, NaN equal to NaN. */
object x00 {
  @JvmStatic fun a(a: Float, b: Float) = a.compareTo(b) == 0
}

/** A measure scope of the given density and direction; layout() gives the measure result. */
class xr0(private val density: Float, private val direction: tl0) : LayoutScope {
  override fun a() = density

  override fun getLayoutDirection() = direction

  override fun measureLayout(width: Int, height: Int, alignmentLines: MutableMap<Any?, Any?>?, placement: Function1<Any?, Any?>?) =
    ou0(width, height, alignmentLines, placement)
}
