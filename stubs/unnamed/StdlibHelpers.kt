// Stands in for kotlin-stdlib helpers under the decompiled names: Pair, listOf, emptyList, repeat, coerceIn, ceil to Int, mapOf,
// throwOnFailure.
package unnamed

/** kotlin.Pair. */
data class ErrorEntry(@JvmField val first: Any?, @JvmField val second: Any?)

/** R8 merged kotlin's listOf helpers and Compose's PointerInputChange (its position) into one class. */
class Listing(val position: Long) {
  companion object {
    @JvmStatic fun of(single: Any?): List<Any?> = listOf(single)

    @JvmStatic fun ofAll(items: Array<Any?>): List<Any?> = items.asList()

    @JvmStatic fun listOf(vararg items: Any?): List<Any?> = items.asList()

    @JvmStatic fun L(vararg items: Any?): List<Any?> = listOf(*items)

    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

    @JvmStatic fun T(): Nothing = throwIndexOverflow()
  }
}

/** kotlin's EmptyList. */
class EmptyOutcomes private constructor() : AbstractList<Any?>(), RandomAccess {
  override val size get() = 0

  override fun get(index: Int): Any? = throw IndexOutOfBoundsException("Empty list doesn't contain element at index $index.")

  companion object {
    @JvmField val INSTANCE = EmptyOutcomes()
  }
}

object StringSearch {
  @JvmStatic fun repeat(count: Int, s: String): String = s.repeat(count)
}

object NumberRanges {
  @JvmStatic fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}

object RcsHelpers {
  @JvmStatic fun ceilToInt(value: Float): Int = Math.round(Math.ceil(value.toDouble())).toInt()

  @JvmStatic fun requireNonNegative(value: Int): Int = value.also { require(it >= 0) }
}

object MapFactory {
  @JvmStatic fun S(pairs: Array<ErrorEntry>): Map<Any?, Any?> = pairs.associate { it.first to it.second }
}

/** Holds Compose's clip and the app's button (R8 merged). */
object Equality {
  @JvmStatic fun clip(modifier: Modifier?, shape: Any?): tw0 = ModifierSteps.clip(modifier, shape)

  @JvmStatic fun button(text: String, enabled: Boolean, loading: Boolean, onClick: Function0<Any?>, composer: ResourceContext, changed: Int, defaults: Int) =
    MaterialUiUtils.ToggleButton(text, enabled, loading, onClick, composer, changed, defaults)
}
