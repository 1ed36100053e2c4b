// Stands in for an R8-merged holder of library statics; here the context key of Compose's MonotonicFrameClock.
package unnamed;

public final class CoroutineHolders {
    public static final ContextKey KEY = new ContextKey() {
    };

    private CoroutineHolders() {
    }
}
