// Stands in for kotlin's error(message) under the name the SMS files use.
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void illegalState(String message) {
        Errors.illegalState(message);
    }
}
