// Stands in for an R8-merged holder of library statics; here the context key of Compose's MonotonicFrameClock and
// alignments.
package unnamed;

public final class CoroutineHolders {
    public static final ContextKey KEY = new ContextKey() {
    };

    /** Compose's alignments (tab row, box centre, row centre, column start) under their obfuscated names. */
    public static final ze n = Alignments.CENTER_VERTICALLY;
    public static final Object i = Alignments.CENTER;
    public static final ze o = Alignments.CENTER_VERTICALLY;
    public static final Object p = Alignments.START;

    private CoroutineHolders() {
    }
}
