// Stands in for the library's argument failure: require's "message + value".
package unnamed;

public final class Preconditions {
    private Preconditions() {
    }

    // kotlin's require failure: "Cannot get random in empty range: " + range.
    public static void rejectValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
