// Stands in for kotlin's ConstrainedOnceSequence: iterated a second time it throws.
package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class vr implements ro1 {
    private final Sequence once;

    public vr(Sequence source) {
        this.once = SequencesKt.constrainOnce(source);
    }

    @Override
    public Iterator iterator() {
        return once.iterator();
    }
}
