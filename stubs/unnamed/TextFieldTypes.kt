// Stands in for Compose foundation's legacy text field pieces: the value, layout and delegate types (text measured with Android's
// StaticLayout), the field state, selection manager, offset mapping and the edit processor that applies edit commands.
package unnamed

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil

/** AnnotatedString (its plain text). */
data class la(@JvmField val d: String) {
  fun length() = d.length
}

/** TextFieldValue as the key handler and the measure policy see it. */
open class Request

/** TextFieldValue as the IME notifier sees it: the selection, start in the high 32 bits. */
open class EditState(@JvmField val selection: Long) : Request()

/** TextFieldValue: text a, selection b (start shl 32 or end), composition. */
class qy1(@JvmField val a: la, @JvmField val b: Long, @JvmField val composition: Any?) : EditState(b)

object TextRanges {
  @JvmStatic fun rangeEnd(range: Long) = maxOf((range shr 32).toInt(), range.toInt())
}

object o41 {
  @JvmStatic fun g(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}

object oz1 {
  /** TextRange.collapsed. */
  @JvmStatic fun b(range: Long) = (range shr 32).toInt() == range.toInt()
}

/** SelectionAdjustment. */
interface uk0

/** FontFamily.Resolver: fonts are the platform's, resolved by Typeface. */
object t80

/** MultiParagraphIntrinsics: the text's paint at the style's size (sp as dp) and weight. */
class z80(@JvmField val text: la, style: TextStyle, density: uy) {
  @JvmField val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
    textSize = style.fontSizeSp * density.a()
    typeface = style.typeface()
  }

  /** maxIntrinsicWidth: the width of the text on one line. */
  fun c() = Layout.getDesiredWidth(text.d, paint)

  /** hasStaleResolvedFonts: platform fonts never go stale. */
  fun b() = false
}

/** MultiParagraph: the text laid out at the constraints' max width (its own width when unbounded), in at most maxLines lines. */
class lx0(@JvmField val a: z80, constraints: Long, maxLines: Int, ellipsis: Boolean) {
  @JvmField val layout: StaticLayout
  @JvmField val d: Float
  @JvmField val e: Float

  init {
    val width = ls.h(constraints).let { if (it == Int.MAX_VALUE) ceil(a.c()).toInt() else it }
    layout = StaticLayout.Builder.obtain(a.text.d, 0, a.text.d.length, a.paint, width).setMaxLines(maxLines)
      .setEllipsize(if (ellipsis) TextUtils.TruncateAt.END else null).build()
    d = width.toFloat()
    e = layout.height.toFloat()
  }

  /** The bottom of [line]. */
  fun b(line: Int) = layout.getLineBottom(line).toFloat()
}

/** TextLayoutInput; text is a's name for the IME notifier. */
data class gz1(
  @JvmField val a: la, @JvmField val b: vz1, @JvmField val c: List<*>?, @JvmField val d: Int, @JvmField val e: Boolean,
  @JvmField val f: Int, @JvmField val g: uy, @JvmField val h: tl0, @JvmField val i: t80, @JvmField val j: Long,
) {
  @JvmField val text = a
}

/** TextLayoutResult: input, paragraph, size (IntSize) and the first and last baselines; input is a's other name. */
data class hz1(@JvmField val a: gz1, @JvmField val b: lx0, @JvmField val c: Long) {
  @JvmField val input = a
  @JvmField val d = b.layout.getLineBaseline(0).toFloat()
  @JvmField val e = b.layout.getLineBaseline(b.layout.lineCount - 1).toFloat()
}

/** TextLayoutResultProxy as the IME notifier sees it. */
open class LayoutResultHolder(@JvmField val layoutResult: hz1) {
  /** The cursor before [offset]: a zero-wide rect over its line. */
  fun getCursorRect(offset: Int): BoxRect {
    val layout = layoutResult.b.layout
    val line = layout.getLineForOffset(offset)
    val x = layout.getPrimaryHorizontal(offset)
    return BoxRect(x, layout.getLineTop(line).toFloat(), x, layout.getLineBottom(line).toFloat())
  }
}

/** TextLayoutResultProxy: the result a and the decoration box coordinates c. */
class iz1(@JvmField val a: hz1, @JvmField val c: sl0?) : LayoutResultHolder(a)

/** TextDelegate as the IME notifier sees it. */
open class TextLayoutInputState(@JvmField val style: vz1, @JvmField val layoutDensity: uy, @JvmField val fontResolver: t80)

/** TextDelegate: text, style, maxLines, softWrap, overflow (2 Ellipsis), density, fonts, placeholders, and the intrinsics j. */
class ix1(
  @JvmField val a: la, @JvmField val b: vz1, @JvmField val c: Int, @JvmField val e: Boolean, @JvmField val f: Int, @JvmField val g: uy,
  @JvmField val h: t80, @JvmField val i: List<*>?,
) : TextLayoutInputState(b, g, h) {
  @JvmField var j: z80? = null
  private var direction: tl0? = null

  /** layoutIntrinsics: (re)measures the text for [direction]. */
  fun a(direction: tl0) {
    if (j == null || this.direction != direction || j!!.b()) {
      j = z80(a, b, g)
      this.direction = direction
    }
  }
}

/** Dp, boxed. */
data class FloatMath(@JvmField val value: Float)

/** LegacyTextFieldState: delegate a, layout result i, stale flag p, single-line min height g, edit processor, onValueChange t. */
open class Config(@JvmField var a: ix1, @JvmField val compiler: RequestCompiler, @JvmField val t: Function1<Any?, Any?>) {
  @JvmField val i: MutableValue = MutableValueState(null)
  @JvmField var p = true
  @JvmField val g: MutableValue = MutableValueState(FloatMath(0f))
  @JvmField var hasFocus = false
  @JvmField var inputSession: HandleReference? = null
  @JvmField var layoutCoordinates: PositionMapper? = null

  fun d(): iz1? = i.value as iz1?
}

class dp0(a: ix1, compiler: RequestCompiler, t: Function1<Any?, Any?>) : Config(a, compiler, t)

object EnumSupport {
  /** notifyFocusedRect: with an input session and laid-out text, tells the session where the cursor is. */
  @JvmStatic fun K(state: Config, value: Request, offsetMapping: Logger) {
    val session = state.inputSession ?: return
    val coordinates = state.layoutCoordinates ?: return
    val result = state.d() ?: return
    TextViewHelper.updateSelectionHandle(value as EditState, state.a, result, coordinates, session, state.hasFocus, offsetMapping)
  }
}

/** TextInputService: the session now active. */
class yy1 {
  @JvmField val active = AtomicReference<Any?>()
}

/** TextInputSession: the focused rect it reports to the IME. */
class HandleReference(@JvmField val registry: yy1) {
  @JvmField val boundsState = AtomicReference<Any?>()
}

object TextSizing {
  /** The IntSize of a line of default text ("HHHHHHHHHH") in the style. */
  @JvmStatic fun defaultSize(style: vz1, density: uy, fonts: t80): Long {
    val intrinsics = z80(la("HHHHHHHHHH"), style, density)
    val metrics = intrinsics.paint.fontMetricsInt
    return Math2.h(ceil(intrinsics.c()).toInt(), metrics.descent - metrics.ascent)
  }
}

enum class ad0 { None, Selection, Cursor }

/** TextFieldSelectionManager as the key handler sees it. */
open class Registry

/** TextFieldSelectionManager: f enters selection mode, p shows or hides the floating toolbar, n sets the handle state. */
class jy1 : Registry() {
  @JvmField var handleState = ad0.None
  @JvmField var showToolbar = false
  @JvmField var state: Config? = null

  fun f(showFloatingToolbar: Boolean) {
    showToolbar = showFloatingToolbar
    handleState = ad0.Selection
  }

  fun p(show: Boolean) {
    showToolbar = show
  }

  fun n(state: ad0) {
    handleState = state
  }

  companion object {
    /** updateSelection: the character under [position] in the laid-out text ends the selection, and starts it too when
     *  [isStartOfSelection]; the field gets the new value. Without a layout, the empty range 0. */
    @JvmStatic fun a(manager: jy1, value: qy1, position: Long, isStartOfSelection: Boolean, isStartHandle: Boolean, adjustment: uk0, touch: Boolean): Long {
      val state = manager.state ?: return 0L
      val layout = state.d()?.a?.b?.layout ?: return 0L
      val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(OffsetComponents.getY(position).toInt()), OffsetComponents.getX(position))
      val range = o41.g(if (isStartOfSelection) offset else (value.b shr 32).toInt(), offset)
      state.t.invoke(qy1(value.a, range, null))
      return range
    }
  }
}

/** OffsetMapping, original to transformed. */
interface OffsetTranslator {
  fun toTransformed(offset: Int): Int
}

/** OffsetMapping, transformed to original as c. */
interface w11 : OffsetTranslator {
  fun c(offset: Int): Int
}

interface Logger : w11 {
  companion object {
    /** The mapping of a field without a visual transformation. */
    @JvmField val IDENTITY: Logger = object : Logger {
      override fun toTransformed(offset: Int) = offset

      override fun c(offset: Int) = offset
    }
  }
}

/** EditProcessor with its editing buffer: applies edit commands to the text, selection and composition. */
class RequestCompiler(value: qy1) {
  @JvmField val text = StringBuilder(value.a.d)
  @JvmField var selectionStart = (value.b shr 32).toInt()
  @JvmField var selectionEnd = value.b.toInt()
  @JvmField var compositionStart = -1
  @JvmField var compositionEnd = -1

  fun build(commands: List<*>): Request {
    commands.forEach { (it as EditCommand).applyTo(this) }
    return qy1(la(text.toString()), o41.g(selectionStart, selectionEnd), null)
  }
}

interface EditCommand {
  fun applyTo(buffer: RequestCompiler)
}

/** FinishComposingTextCommand: commits the composition. */
class Interceptor : EditCommand {
  override fun applyTo(buffer: RequestCompiler) {
    buffer.compositionStart = -1
    buffer.compositionEnd = -1
  }
}

/** CommitTextCommand: the text replaces the composition, or else the selection; the cursor goes after it. */
class CommitTextCommand(val value: String) : EditCommand {
  override fun applyTo(buffer: RequestCompiler) {
    val composing = buffer.compositionStart >= 0
    val start = if (composing) buffer.compositionStart else minOf(buffer.selectionStart, buffer.selectionEnd)
    val end = if (composing) buffer.compositionEnd else maxOf(buffer.selectionStart, buffer.selectionEnd)
    buffer.text.replace(start, end, value)
    buffer.selectionStart = start + value.length
    buffer.selectionEnd = buffer.selectionStart
    buffer.compositionStart = -1
    buffer.compositionEnd = -1
  }
}

/** TextPreparedSelectionState, UndoManager, DeadKeyCombiner and KeyMapping: kept by the key handler. */
class RetryPolicy

class Clock

class Cache

interface Options

object OptionsDefaults {
  @JvmField val DEFAULT: Options = object : Options {}
}

/** The alignment lines FirstBaseline (a) and LastBaseline (b). */
object t3 {
  @JvmField val a: Any = "FirstBaseline"
  @JvmField val b: Any = "LastBaseline"
}

/** The empty placement block. */
object p4 {
  @JvmField val z: Function1<Any?, Any?> = object : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = Unit
  }
}
