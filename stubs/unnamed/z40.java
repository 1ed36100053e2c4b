// Stands in for kotlin's EmptySequence.
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class z40 implements ro1 {
    public static final ro1 a = new z40();

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
