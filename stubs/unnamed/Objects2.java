// Stands in for an R8-merged holder of kotlin helpers; here Intrinsics.areEqual (equal, o) and the empty object array.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Objects2 {
    public static final Object[] EMPTY = new Object[0];

    private Objects2() {
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean o(Object a, Object b) {
        return equal(a, b);
    }
}
