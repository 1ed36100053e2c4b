// Stands in for kotlin's error(message), require failures and unsupported calls: each throws the matching exception.
package unnamed;

public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        illegalState(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** An infinite animation under an InfiniteAnimationPolicy, which the stand-in does not run. */
    public static void throwUnsupported() {
        throw new UnsupportedOperationException("infinite animations under an InfiniteAnimationPolicy are not supported");
    }
}
