package unnamed;

/**
 * R8's merged one-argument lambdas; kind picks the body. The bodies come with the files that make
 * them (CrashReporter's kinds 4 to 6).
 */
public class SelectorFunction implements Transformer {
    public final int kind;

    public SelectorFunction(int kind) {
        this.kind = kind;
    }
}
