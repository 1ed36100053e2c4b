// Stands in for Compose foundation's layout modifiers under their obfuscated holder names: b (fillMaxWidth, fillMaxSize, height, width,
// size) and a (padding), each a step of ModifierSteps, and the fill and weight elements.
package androidx.compose.foundation.layout

import unnamed.Modifier
import unnamed.ModifierSteps
import unnamed.UiModifier
import unnamed.ViewModifier
import unnamed.tw0

/** fillMaxWidth, or with [height] fillMaxSize. */
class FillElement(height: Boolean) : ViewModifier(null, { ModifierSteps.fill(it, height) })

/** Modifier.weight in a column: the plain renderer lets the child keep its own height. */
class LayoutWeightElement(val weight: Float) : UiModifier

object b {
  @JvmField val a = FillElement(false)

  @JvmField val b = FillElement(true)

  @JvmStatic fun b(modifier: Modifier): tw0 = ModifierSteps.then(modifier) { ModifierSteps.fill(it, false) }

  @JvmStatic fun g(modifier: Modifier, dp: Float): tw0 = ModifierSteps.height(ModifierSteps.width(modifier, dp), dp)

  @JvmStatic fun c(modifier: Modifier, dp: Float): tw0 = ModifierSteps.height(modifier, dp)

  @JvmStatic fun j(dp: Float): tw0 = ModifierSteps.width(null, dp)
}

object a {
  /** padding(horizontal, vertical); bit 0 of defaults leaves horizontal at 0, bit 1 vertical. */
  @JvmStatic fun f(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): tw0 =
    ModifierSteps.padding(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

  @JvmStatic fun d(modifier: Modifier, all: Float): tw0 = ModifierSteps.padding(modifier, all, all)

  @JvmStatic fun e(modifier: Modifier, horizontal: Float, vertical: Float): tw0 = ModifierSteps.padding(modifier, horizontal, vertical)
}
