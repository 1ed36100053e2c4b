// Stands in for the library's argument failures: the missing-key failure ("There is no key K in the map") and require's "message + value".
package unnamed;

import java.util.NoSuchElementException;

public final class Preconditions {
    private Preconditions() {
    }

    public static void reject(Object value, String suffix, String prefix) {
        throw new NoSuchElementException(prefix + value + suffix);
    }

    // kotlin's require failure: "Cannot get random in empty range: " + range.
    public static void rejectValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
