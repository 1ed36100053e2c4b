// Stands in for the library's missing-key failure ("There is no key K in the map").
package unnamed;

import java.util.NoSuchElementException;

public final class Preconditions {
    private Preconditions() {
    }

    public static void reject(Object value, String suffix, String prefix) {
        throw new NoSuchElementException(prefix + value + suffix);
    }
}
