// Stands in for kotlin-stdlib and Compose helpers under decompiled names: ceil to Int, a non-negative check, a pointer change,
// clip and the app's button.
package unnamed

/** Compose's PointerInputChange (its position). */
class PointerInputChange(val position: Long)

object IntMath {
  @JvmStatic fun ceilToInt(value: Float): Int = Math.round(Math.ceil(value.toDouble())).toInt()

  @JvmStatic fun requireNonNegative(value: Int): Int = value.also { require(it >= 0) }
}

/** Holds Compose's clip and the app's button (R8 merged). */
object UiHelpers {
  @JvmStatic fun clip(modifier: Modifier?, shape: Any?): tw0 = ModifierSteps.clip(modifier, shape)

  @JvmStatic fun button(text: String, enabled: Boolean, loading: Boolean, onClick: Function0<Any?>, composer: Composer, changed: Int, defaults: Int) =
    MaterialUiUtils.ToggleButton(text, enabled, loading, onClick, composer, changed, defaults)
}
