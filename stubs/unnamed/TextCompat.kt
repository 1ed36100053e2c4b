// Stands in for androidx.core's TextViewCompat, WindowCompat and appcompat helpers that TextViewHelper calls, handing on to the platform.
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.PrecomputedText
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.style.ReplacementSpan
import android.view.ActionMode
import android.view.Window
import android.widget.TextView
import java.util.Locale

/** TextViewCompat's ActionMode callback wrapper: every call goes to the wrapped callback. */
class ActionModeCallbackWrapper(private val callback: ActionMode.Callback, val textView: TextView) : ActionMode.Callback by callback

/** PrecomputedTextCompat.Params. */
class TextLayoutParams(
  @JvmField val paint: TextPaint,
  @JvmField val direction: TextDirectionHeuristic,
  @JvmField val breakStrategy: Int,
  @JvmField val hyphenationFrequency: Int,
) {
  constructor(params: PrecomputedText.Params) : this(params.textPaint, params.textDirection, params.breakStrategy, params.hyphenationFrequency)
}

open class EditableTextView(context: Context) : TextView(context)

object Api28TextHelper {
  @JvmStatic fun getParams(view: EditableTextView): PrecomputedText.Params = view.textMetricsParams

  @JvmStatic fun getDigitStrings(symbols: android.icu.text.DecimalFormatSymbols): Array<String> = symbols.digitStrings

  @JvmStatic fun setFirstBaselineToTopHeight(view: TextView, px: Int) {
    view.firstBaselineToTopHeight = px
  }
}

/** By their places in PrecomputedTextCompat.Params: the break strategy and the hyphenation frequency. */
object Api23TextHelper {
  @JvmStatic fun getLineBreakStrategy(view: EditableTextView): Int = view.breakStrategy

  @JvmStatic fun getBreakStrategy(view: EditableTextView): Int = view.hyphenationFrequency
}

object DecimalSymbolsHelper {
  @JvmStatic fun forLocale(locale: Locale): android.icu.text.DecimalFormatSymbols = android.icu.text.DecimalFormatSymbols.getInstance(locale)
}

/** WindowCompat.setDecorFitsSystemWindows on API 30+. */
object WindowInsetsHelper {
  @JvmStatic fun update(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)
}

/** A span that takes [width] pixels of blank space in the line. */
class TextSpacingSpan(private val width: Int) : ReplacementSpan() {
  override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = width

  override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {}
}

object SpanDefaults {
  @JvmField var defaultValue = 0
}
