// Stands in for an R8-merged sequence class; kind 1 is Iterator.asSequence().
package unnamed;

import java.util.Iterator;

public final class dm implements ro1 {
    private final Iterator elements;
    public final int kind;

    public dm(Iterator elements, int kind) {
        this.elements = elements;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return elements;
    }
}
