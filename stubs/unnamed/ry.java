// Stands in for the kotlin sequence SourceIterable adapts (probably split's DelimitedRangesSequence); here any sequence.
package unnamed;

import kotlin.sequences.Sequence;

public final class ry {
    public final Sequence source;

    public ry(Sequence source) {
        this.source = source;
    }
}
