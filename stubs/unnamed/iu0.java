// Stands in for an R8-merged holder of library statics; here kotlinx's resumeCancellableWith and Compose's
// Arrangement.Start and materializeModifier.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class iu0 {
    /** Arrangement.Start under its obfuscated names. */
    public static final Object rowArrangement = LayoutHelper.ROOT_KEY;
    public static final Object a_2 = LayoutHelper.ROOT_KEY;

    private iu0() {
    }

    public static tw0 I(ResourceContext composer, tw0 modifier) {
        return (tw0) LayoutHelper.resolveModifier(composer, modifier);
    }

    public static void L(Continuation continuation, Object result) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }
}
