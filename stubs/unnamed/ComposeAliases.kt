// Stands in for Compose runtime, layout and graphics types and statics under the names the onboarding and connect screens use:
// each is a sub-type or a one-line hand-on to the one stand-in type or call, so one object passes every cast.
package unnamed

/** Modifier under its obfuscated name: every modifier factory gives one. */
interface tw0 : UiModifier

/** Modifier.Companion (the empty modifier) under its obfuscated name. */
class qw0 private constructor() : tw0 {
  companion object {
    @JvmField val a = qw0()
  }
}

interface hq : NodeFactory

interface qc : NodeSetter

/** The CompositionLocal map a node gets (SET_LOCALS keeps nothing). */
interface LocalsMap

class y71 private constructor() : LocalMap {
  companion object {
    @JvmField val EMPTY = y71()
  }
}

open class st1(value: Any?) : CompositionKey(value)

interface RowPolicy : nu0

interface ij1 : RowMeasurePolicy

interface ColumnPolicy : nu0

interface um : ColumnPolicy

interface BoxPolicy : nu0

/** ColumnScope (see lt). */
interface vm : lt

/** Alignment.Vertical; a row policy turns centring into gravity. */
open class VerticalAlignment

class ze : VerticalAlignment()

object Alignments {
  @JvmField val CENTER_VERTICALLY = ze()
  @JvmField val START: ye = object : ye {}
  @JvmField val CENTER: Any = object : BoxAlignment {}
  @JvmField val center = CENTER as BoxAlignment
  @JvmField val centerVertically = CENTER_VERTICALLY
}

/** A (scope, composer, changed) content lambda. */
interface TriFunction : Function3<Any?, Any?, Any?, Any?>

/** MutableState<Int> of a selected tab. */
interface SelectedTabState : MutableValue

object sp {
  @JvmField val a = ComposerEmpty.EMPTY as Uninitialized
}

object op {
  @JvmField val b: hq = ComposeNodes.CONSTRUCTOR
  @JvmField val c: qc = ComposeNodes.SET_MODIFIER
  @JvmField val d: qc = ComposeNodes.SET_LOCALS
  @JvmField val e: qc = ComposeNodes.SET_MEASURE_POLICY
  @JvmField val f: qc = ComposeNodes.SET_KEY_HASH
}

object b41 {
  @JvmStatic fun n(composer: Composer, setter: qc, value: Any?) = Layouts.set(composer, setter, value)

  @JvmStatic fun a(composer: Composer, modifier: tw0) = Layouts.spacer(composer, modifier)
}

object ez1 {
  @JvmStatic fun b(text: String, modifier: tw0?, color: Long, p3: Long, p4: Long, p5: Any?, p6: Long, p7: Int, p8: Boolean, p9: Int,
    p10: Int, style: vz1?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
    TextComposables.text(text, modifier, color, p3, p4, p5, p6, p7, p8, p9, p10, style, composer, changed, changed1, defaults)
}

object LayoutHelper {
  /** Arrangement.Start. */
  @JvmField val ROOT_KEY: lc = object : lc {}

  /** materializeModifier: the plain renderer applies a modifier as it is. */
  @JvmStatic fun resolveModifier(composer: Composer, modifier: Modifier): Modifier = modifier
}

object sm {
  @JvmStatic fun a(horizontalAlignment: Any?, composer: Composer, changed: Int): um = ColumnPolicies.columnPolicy(horizontalAlignment, composer, changed)
}

object Surfaces {
  @JvmStatic fun boxPolicy(alignment: Any?, propagateMinConstraints: Boolean): BoxPolicy = ViewGroupPolicy.BOX

  /** A Box with no content: an empty view its modifier sizes and paints. */
  @JvmStatic fun box(modifier: Modifier, composer: Composer, changed: Int) = Layouts.spacer(composer, modifier)
}

object hg {
  @JvmStatic fun e(alignment: Any?, propagateMinConstraints: Boolean): nu0 = Surfaces.boxPolicy(alignment, propagateMinConstraints)

  @JvmStatic fun a(modifier: tw0, composer: Composer, changed: Int) = Surfaces.box(modifier, composer, changed)
}

object RowModifiers {
  /** RowScope's weight(1f). */
  @JvmStatic fun weighted(): tw0 = ModifierSteps.weight(null)
}

object jj1 {
  @JvmStatic fun a(): tw0 = RowModifiers.weighted()
}

/** RectangleShape: R8 merged its class into `r91` (kind 2) with the platform typefaces. */
object BasicShapes {
  @JvmField val RECTANGLE = r91(2)
}

object RoundedShapes {
  @JvmStatic fun of(radiusDp: Float) = aj1(DpCornerSize(radiusDp))

  @JvmStatic fun rounded(radiusDp: Float) = of(radiusDp)
}

/** RoundedCornerShape under its obfuscated name. */
class aj1(all: fv) : CornerShape(all)

object bj1 {
  @JvmStatic fun a(radiusDp: Float) = RoundedShapes.of(radiusDp)
}

/** A Color boxed (Compose packs an sRGB colour as its ARGB in the high 32 bits). */
open class em(@JvmField val value: Long) {
  companion object {
    @JvmField val c = ColorValues.WHITE
    @JvmField val f = ColorValues.TRANSPARENT
  }
}

object ColorValues {
  @JvmStatic fun of(argb: Long): Long = argb shl 32

  @JvmField val WHITE = of(0xFFFFFFFF)
  @JvmField val TRANSPARENT = 0L

  /** Color.copy(alpha). */
  @JvmStatic fun withAlpha(color: Long, alpha: Float): Long =
    of((Widgets.argb(color).toLong() and 0xFFFFFF) or (Math.round(alpha * 255).toLong() shl 24))
}

object ColorMath {
  /** Color.compositeOver: fg drawn with its alpha over bg. */
  @JvmStatic fun compositeOver(fg: Long, bg: Long): Long {
    val f = Widgets.argb(fg)
    val b = Widgets.argb(bg)
    val fa = (f ushr 24) / 255f
    val ba = (b ushr 24) / 255f
    val a = fa + ba * (1 - fa)
    fun mix(shift: Int) = if (a == 0f) 0L else Math.round((((f shr shift) and 255) * fa + ((b shr shift) and 255) * ba * (1 - fa)) / a).toLong()
    return of(Math.round(a * 255).toLong() shl 24 or (mix(16) shl 16) or (mix(8) shl 8) or mix(0))
  }

  private fun of(argb: Long) = ColorValues.of(argb)
}

/** Material3's ColorScheme: its background. */
class ThemeValues(@JvmField val background: Long)

object ThemeTones {
  @JvmField val KEY = LocalKey(ThemeValues(ColorValues.WHITE))

  /** A colour-scheme token's colour; the stand-in theme has one neutral tone for all. */
  @JvmStatic fun tone(composer: Composer, token: Int): Long = ColorValues.of(0xFF49454F)
}
