// Stands in for kotlin's SequencesKt under its obfuscated name: x is toList.
package unnamed;

import java.util.List;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class to1 {
    private to1() {
    }

    public static List x(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
