package unnamed;

import java.io.File;
import kotlin.jvm.functions.Function1;

/**
 * R8's merged one-argument lambdas; kind picks the body. The bodies come with the files that make
 * them (CrashReporter's kinds 4 to 6).
 */
public class SelectorFunction implements Function1 {
    public final int kind;

    public SelectorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p) {
        switch (kind) {
            case 4: // the mask of a phone number in a crash report
                return "[phone]";
            case 5: // crash files sort oldest first
                return ((File) p).lastModified();
            case 6:
                return ((File) p).getName();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
