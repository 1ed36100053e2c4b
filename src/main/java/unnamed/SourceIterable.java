/*
 * Lets a ry be used in for-each loops; every call to iterator() returns a new qy over the same
 * source.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable implements Iterable, yj0 {
    public final ry source;

    public SourceIterable(ry source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        ry source = this.source;
        return new qy(source);
    }
}
