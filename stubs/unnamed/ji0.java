// Stands in for an R8-merged holder of library statics (the same holder as Objects2); here Intrinsics.areEqual.
package unnamed;

public final class ji0 {
    private ji0() {
    }

    public static boolean o(Object a, Object b) {
        return Objects2.o(a, b);
    }
}
