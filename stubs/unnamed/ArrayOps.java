// Stands in for the array fills androidx.collection's scatter maps use.
package unnamed;

import java.util.Arrays;

public final class ArrayOps {
    private ArrayOps() {
    }

    /** Marks every slot empty (0x80 in each control byte). */
    public static void fillControl(long[] control) {
        Arrays.fill(control, 0x8080808080808080L);
    }

    public static void clearRange(Object[] array, int from, int to) {
        Arrays.fill(array, from, to, null);
    }
}
