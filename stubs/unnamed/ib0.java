// Stands in for kotlin's SubSequence iterator: skips the slice's start, then yields elements up to its end.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ib0 implements Iterator {
    private final SequenceSlice slice;
    private final Iterator source;
    private int position;

    public ib0(SequenceSlice slice) {
        this.slice = slice;
        this.source = slice.source.iterator();
    }

    private void drop() {
        while (position < slice.startIndex && source.hasNext()) {
            source.next();
            position++;
        }
    }

    @Override
    public boolean hasNext() {
        drop();
        return position < slice.endIndex && source.hasNext();
    }

    @Override
    public Object next() {
        drop();
        if (position >= slice.endIndex) throw new NoSuchElementException();
        position++;
        return source.next();
    }
}
