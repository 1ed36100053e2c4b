// Stands in for kotlin's error(message) under its obfuscated name.
package unnamed;

public final class p3 {
    private p3() {
    }

    public static void q(String message) {
        Errors.illegalState(message);
    }
}
