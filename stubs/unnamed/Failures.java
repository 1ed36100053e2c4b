// Stands in for kotlin's error(message) and NoWhenBranchMatchedException under the names the SMS and screen files use.
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void noWhenBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void illegalState(String message) {
        Errors.illegalState(message);
    }

    public static void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
