// Stands in for an R8-merged holder of library statics; here kotlin's createCoroutineUnintercepted, intercepted and checkRadix, and Compose's tween.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class v5 {
    private v5() {
    }

    public static Continuation F(vs1 receiver, vs1 completion, ComposableContent block) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /** kotlin.text.checkRadix: the radix itself, when Character can use it. */
    public static int w(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    public static Continuation b0(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** tween(durationMillis, easing); mask 2 is the defaulted delay of 0. */
    public static TweenSpec z0(int durationMillis, int mask, Easing easing) {
        return new TweenSpec(durationMillis, easing);
    }
}
