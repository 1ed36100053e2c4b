// Stands in for androidx.collection's scatter-map helpers: the control group of an empty table and the sizing rules.
package unnamed;

public final class SetDefaults {
    /** The sentinel then empty slots, and a padding group: the control bytes of a table without slots. */
    public static final long[] EMPTY = {0x80808080808080FFL, -1L};

    private SetDefaults() {
    }

    /** Slots needed to hold n entries at a load factor of 7/8. */
    public static int capacityFor(int n) {
        return n == 7 ? 8 : n + (n - 1) / 7;
    }

    /** The smallest 2^k - 1 not below n, so that a slot count is also an index mask. */
    public static int tableSize(int n) {
        return n > 0 ? -1 >>> Integer.numberOfLeadingZeros(n) : 0;
    }

    /** The entries a table of that many slots holds before it must grow. */
    public static int loadLimit(int capacity) {
        return capacity == 7 ? 6 : capacity - capacity / 8;
    }
}
