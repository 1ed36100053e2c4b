// Stands in for Compose's size, fill, weight, padding, background, clip and clickable modifiers: each is a step on the view its
// node or widget became (sizes as LinearLayout params, a shape's corner as a rounded background or outline).
package unnamed

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.ViewOutlineProvider
import android.widget.LinearLayout

/**
 * Sizes go into LinearLayout params, so weight works only under a LinearLayout parent, unlike
 * Compose's constraint-based modifiers.
 */
object ModifierSteps {
  private fun View.px(dp: Float) = dp * resources.displayMetrics.density

  private fun View.params(): LinearLayout.LayoutParams = (layoutParams as? LinearLayout.LayoutParams)
    ?: LinearLayout.LayoutParams(layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).also { layoutParams = it }

  /**
   * Reads only a top-start DpCornerSize; other corner sizes, which Compose resolves, give a radius
   * of 0 here.
   */
  private fun radius(shape: Any?) = ((shape as? CornerShape)?.corners?.topStart as? DpCornerSize)?.size ?: 0f

  @JvmStatic fun then(modifier: Modifier?, step: (View) -> Unit): tw0 = ViewModifier(modifier) { step(it); it }

  @JvmStatic fun height(modifier: Modifier?, dp: Float) = then(modifier) { it.params().height = it.px(dp).toInt() }

  @JvmStatic fun width(modifier: Modifier?, dp: Float) = then(modifier) { it.params().width = it.px(dp).toInt() }

  /** fillMaxWidth, and with [height] fillMaxSize. */
  @JvmStatic fun fill(view: View, height: Boolean): View = view.apply {
    params().width = LayoutParams.MATCH_PARENT
    if (height) params().height = LayoutParams.MATCH_PARENT
  }

  @JvmStatic fun weight(modifier: Modifier?) = then(modifier) { it.params().apply { width = 0; weight = 1f } }

  @JvmStatic fun padding(modifier: Modifier?, horizontalDp: Float, verticalDp: Float) = then(modifier) {
    val h = it.px(horizontalDp).toInt()
    val v = it.px(verticalDp).toInt()
    it.setPadding(it.paddingLeft + h, it.paddingTop + v, it.paddingRight + h, it.paddingBottom + v)
  }

  @JvmStatic fun background(modifier: Modifier?, color: Long, shape: Any?) = then(modifier) {
    it.background = GradientDrawable().apply { setColor(Widgets.argb(color)); cornerRadius = it.px(radius(shape)) }
  }

  @JvmStatic fun clip(modifier: Modifier?, shape: Any?) = then(modifier) {
    val r = it.px(radius(shape))
    it.outlineProvider = object : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, r)
    }
    it.clipToOutline = true
  }

  @JvmStatic fun clickable(modifier: Modifier?, onClick: Function0<Any?>) = then(modifier) { it.setOnClickListener { onClick.invoke() } }
}
