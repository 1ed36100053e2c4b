// Stands in for an R8-merged holder of library statics; here Compose's tween, divider and LaunchedEffect, and the app's clickable, theme colours and code card.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class v5 {
    private v5() {
    }

    /** Material3's HorizontalDivider: a full-width line of the thickness (0 is a hairline of 1 dp). */
    public static void a(float thicknessDp, Composer composer, int changed) {
        Modifier line = ModifierSteps.height(androidx.compose.foundation.layout.b.a, thicknessDp == 0f ? 1f : thicknessDp);
        Layouts.spacer(composer, ModifierSteps.background(line, ThemeTones.tone(composer, 0), null));
    }

    public static void m(String title, String detail, String code, Function2<Object, Object, Object> onCopy, Composer composer, int changed) {
        MaterialUiUtils.codeCard(title, detail, code, onCopy, composer, changed);
    }

    public static tw0 y(tw0 modifier, Function0<Object> onClick, Composer composer) {
        return ThemeColors.pressable(modifier, onClick::invoke, composer);
    }

    /** LaunchedEffect(key) { block }. */
    public static void h(Composer composer, Function2<Object, Object, Object> block, Object key) {
        Effects.launched(composer, key, block::invoke);
    }

    /** The theme's colours by role: accent, heading, secondary, faint (dividers), muted and the text field's container. */
    public static long X(Composer composer) {
        return ThemeColors.accent(composer);
    }

    public static long Z(Composer composer) {
        return ThemeColors.headline(composer);
    }

    public static long V(Composer composer) {
        return ThemeColors.secondary(composer);
    }

    public static long U(Composer composer) {
        return ThemeColors.faint(composer);
    }

    public static long T(Composer composer) {
        return ThemeColors.muted(composer);
    }

    public static long Y(Composer composer) {
        return ThemeColors.surface(composer);
    }

    /** tween(durationMillis, easing); mask 2 is the defaulted delay of 0. */
    public static TweenSpec z0(int durationMillis, int mask, Easing easing) {
        return new TweenSpec(durationMillis, easing);
    }
}
