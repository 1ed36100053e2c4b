// Stands in for kotlinx.coroutines.delay called with an explicit continuation.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

public final class Delays {
    private Delays() {
    }

    public static Object delay(long timeMillis, Continuation continuation) {
        // A lambda resumes through its dispatcher, as kotlinx does for the stdlib's own lambdas.
        Continuation resumed = continuation instanceof ContinuationBase ? ((ContinuationBase) continuation).intercepted() : continuation;
        return DelayKt.delay(timeMillis, resumed);
    }
}
