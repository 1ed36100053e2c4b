// Stands in for Compose foundation's Modifier.background under its obfuscated holder name.
package androidx.compose.foundation

import unnamed.Modifier
import unnamed.ModifierSteps
import unnamed.tw0

object a {
  @JvmStatic fun a(modifier: Modifier, color: Long, shape: Any?): tw0 = ModifierSteps.background(modifier, color, shape)
}
