/*
 * Presents the positions from startIndex up to but not including endIndex of another ro1 sequence
 * as an ro1 of its own, iterated through ib0.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceSlice
implements ro1, y20 {
    public final int endIndex;
    public final int startIndex;
    public final ro1 source;

    /**
     * Checks run in order: negative start first, then negative end, then end below start; for
     * example (5, 3) fails reporting 3 < 5, while (4, 4) is a valid empty slice.
     */
    public SequenceSlice(ro1 sequence, int start, int end) {
        this.source = sequence;
        this.startIndex = start;
        this.endIndex = end;
        if (this.startIndex < 0) {
            Checks.fail(StringHelper.withValue(this.startIndex, "startIndex should be non-negative, but is "));
            throw null;
        }
        if (this.endIndex >= 0) {
            if (this.endIndex >= this.startIndex) return;
            Checks.fail(StringHelper.withValues(this.endIndex, this.startIndex, "endIndex should be not less than startIndex, but was ", " < "));
            throw null;
        }
        Checks.fail(StringHelper.withValue(this.endIndex, "endIndex should be non-negative, but is "));
        throw null;
    }

    @Override
    public final ro1 a(int count) {
        // For start 2 and end 10 (size 8), a(3) gives a slice from 5 to 10, and any count of 8 or
        // more gives z40.a.
        return count >= this.endIndex - this.startIndex ? z40.a : new SequenceSlice(this.source, this.startIndex + count, this.endIndex);
    }

    @Override
    public final Iterator iterator() {
        return new ib0(this);
    }

    @Override
    public final ro1 take() {
        // A slice of 30 or fewer positions is returned as is; one from 10 to 50 becomes 10 to 40.
        return 30 >= this.endIndex - this.startIndex ? this : new SequenceSlice(this.source, this.startIndex, this.startIndex + 30);
    }
}
