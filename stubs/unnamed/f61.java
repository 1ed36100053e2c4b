// Stands in for kotlin's Result.throwOnFailure under its obfuscated name.
package unnamed;

public final class f61 {
    private f61() {
    }

    public static void C(Object result) {
        ResultChecks.throwOnFailure(result);
    }
}
