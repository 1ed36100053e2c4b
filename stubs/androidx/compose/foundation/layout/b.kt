// Stands in for Compose foundation's layout modifiers under their obfuscated holder names: b (fillMaxWidth, height, width) and
// a (padding), each a step of ModifierSteps.
package androidx.compose.foundation.layout

import unnamed.Modifier
import unnamed.ModifierSteps
import unnamed.tw0

object b {
  @JvmField val a: tw0 = ModifierSteps.fillWidth

  @JvmStatic fun c(modifier: Modifier, dp: Float): tw0 = ModifierSteps.height(modifier, dp)

  @JvmStatic fun j(dp: Float): tw0 = ModifierSteps.width(null, dp)
}

object a {
  /** padding(horizontal, vertical); bit 0 of defaults leaves horizontal at 0, bit 1 vertical. */
  @JvmStatic fun f(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): tw0 =
    ModifierSteps.padding(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

  @JvmStatic fun d(modifier: Modifier, all: Float): tw0 = ModifierSteps.padding(modifier, all, all)
}
