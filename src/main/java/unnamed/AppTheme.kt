/*
 * Holds the app's colour palette and text styles, and the lookups that screens use to read them
 * while composing. AppColors builds each colour from an ARGB literal and offers several names per
 * role. j61 renames some of them, and a j61 instance is what ThemeKeys.COLORS is built with.
 * ThemeLocals, i02, AppTypography, TypeScale and b32 only re-expose ThemeKeys.COLORS and the three
 * TextStyles values, so a change in AppColors or TextStyles reaches every alias. ThemeColors and
 * UiKit read the palette from the composer, and UiKit mostly forwards to ThemeColors.
 */
package unnamed

/** The app's colours, given to the screens through [ThemeKeys.COLORS]. */
open class AppColors {
    /**
     * Each call builds a new colour value from its literal. The alias methods below call their
     * role method instead of repeating the literal, so each role's colour is set in one place.
     */
    private fun c(argb: Long) = ColorValues.of(argb)

    fun heading() = c(0xFF111827)
    fun emphasis() = heading()
    fun title() = heading()
    fun titleText() = heading()
    fun body() = c(0xFF374151)
    fun bodyText() = body()
    fun onSurface() = body()
    fun subtle() = c(0xFF6B7280)
    fun noteText() = subtle()
    fun action() = c(0xFF1D4ED8)
    fun actionText() = action()
    fun success() = c(0xFF15803D)
    fun good() = success()
    fun warning() = c(0xFFB45309)
    fun warn() = warning()
    fun danger() = c(0xFFB91C1C)
    fun divider() = c(0xFFE5E7EB)
    fun surface() = c(0xFFF3F4F6)
}

/** [AppColors] under the names the connect screen reads. */
class j61 : AppColors() {
    fun o() = subtle()
    fun m() = action()
    fun n() = divider()
    fun g() = action()
    fun h() = body()
    /**
     * The one colour here not taken from the palette, so overriding AppColors methods leaves it
     * unchanged.
     */
    fun b() = ColorValues.WHITE
}

object ThemeKeys {
    /**
     * Because j61 extends AppColors, the casts to AppColors in ThemeColors and UiKit hold for this
     * instance.
     */
    @JvmField val COLORS = st1(j61())
}

object ThemeLocals {
    @JvmField val appColors = ThemeKeys.COLORS
    @JvmField val colors = ThemeKeys.COLORS
}

object i02 {
    @JvmField val a = ThemeKeys.COLORS
}

object TextStyles {
    @JvmField val title = vz1(16L, 17f, 600)
    @JvmField val body = vz1(16L, 15f, 400)
    @JvmField val label = vz1(16L, 13f, 600)
}

object AppTypography {
    @JvmField val title = TextStyles.title
    @JvmField val body = TextStyles.body
    @JvmField val label = TextStyles.label
}

/** The text styles under the console's names. */
object TypeScale {
    @JvmField val title = TextStyles.title
    @JvmField val body = TextStyles.body
    @JvmField val caption = TextStyles.label
    @JvmField val label = TextStyles.label

    @JvmStatic fun bodyText() = body
}

/** The styles by role: screen title, heading, field text, body, link. */
object b32 {
    @JvmField val a = TextStyles.title
    @JvmField val b = TextStyles.title
    @JvmField val c = TextStyles.body
    @JvmField val d = TextStyles.body
    @JvmField val e = TextStyles.label
}

/** The theme's colours by role, and the effect and click helpers the screens take from the same holder. */
object ThemeColors {
    /**
     * The cast to ComposerImpl throws ClassCastException for any other Composer, and every role
     * method below goes through this lookup.
     */
    private fun colors(composer: Composer) = (composer as ComposerImpl).consume(ThemeKeys.COLORS) as AppColors

    @JvmStatic fun headline(composer: Composer) = colors(composer).heading()

    @JvmStatic fun secondary(composer: Composer) = colors(composer).subtle()

    @JvmStatic fun accent(composer: Composer) = colors(composer).action()

    /**
     * Both muted and secondary return subtle(), so the two always match.
     */
    @JvmStatic fun muted(composer: Composer) = colors(composer).subtle()

    @JvmStatic fun faint(composer: Composer) = colors(composer).divider()

    @JvmStatic fun surface(composer: Composer) = colors(composer).surface()

    /**
     * The block comes before the key here but after it in Effects.launched, so callers pass
     * composer, block, key in that order.
     */
    @JvmStatic fun launchedEffect(composer: Composer, block: Function2<Any?, Any?, Any?>, key: Any?) = Effects.launched(composer, key, block)

    @JvmStatic fun pressable(modifier: Modifier?, onClick: Function0<Any?>, composer: Composer): tw0 = ModifierSteps.clickable(modifier, onClick)
}

/** [ThemeColors] and the divider under the console's names. */
object UiKit {
    @JvmStatic fun headingColor(composer: Composer) = ThemeColors.headline(composer)

    @JvmStatic fun secondaryColor(composer: Composer) = ThemeColors.secondary(composer)

    @JvmStatic fun mutedColor(composer: Composer) = ThemeColors.muted(composer)

    @JvmStatic fun linkColor(composer: Composer) = ThemeColors.accent(composer)

    /**
     * Reads warning() itself because ThemeColors has no warning role to forward to.
     */
    @JvmStatic fun warningColor(composer: Composer) = ((composer as ComposerImpl).consume(ThemeKeys.COLORS) as AppColors).warning()

    @JvmStatic fun clickable(modifier: Modifier?, onClick: Function0<Any?>, composer: Composer) = ThemeColors.pressable(modifier, onClick, composer)

    @JvmStatic fun launchedEffect(composer: Composer, block: Function2<Any?, Any?, Any?>, key: Any?) = ThemeColors.launchedEffect(composer, block, key)

    @JvmStatic fun divider(thicknessDp: Float, composer: Composer, changed: Int) = v5.a(thicknessDp, composer, changed)
}
