// Stands in for an R8-merged holder of library statics; here Compose's Arrangement.Start, composed and materializeModifier.
package unnamed;

import kotlin.jvm.functions.Function3;

public final class iu0 {
    /** Arrangement.Start under its obfuscated names. */
    public static final Object rowArrangement = LayoutHelper.ROOT_KEY;
    public static final lc a_2 = LayoutHelper.ROOT_KEY;

    /** The text field's placeholder lambda; the plain text field shows none. */
    public static final wo e = new wo(0, (Function3<Object, Object, Object, Object>) (scope, composer, changed) -> kotlin.Unit.INSTANCE, false);

    private iu0() {
    }

    public static tw0 I(Composer composer, tw0 modifier) {
        return (tw0) LayoutHelper.resolveModifier(composer, modifier);
    }

    /** Modifier.composed(factory): the window-insets paddings it makes are zero in the plain renderer. */
    public static tw0 v(tw0 modifier, Object factory) {
        return modifier;
    }
}
