// Stands in for the iterator of ry's sequence.
package unnamed;

import java.util.Iterator;

public final class qy implements Iterator {
    private final Iterator elements;

    public qy(ry sequence) {
        this.elements = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        return elements.hasNext();
    }

    @Override
    public Object next() {
        return elements.next();
    }
}
