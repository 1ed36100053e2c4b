/*
 * Wraps one long and compares instances by that value alone: equals needs another TextUnitKind
 * with the same long, and hashCode follows the long, so the two agree.
 */
package unnamed;

public final class TextUnitKind {

    public final long packedValue;

    public TextUnitKind(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean rawEquals(long v1, long v2) {
        return v1 == v2;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TextUnitKind) {
            long otherValue = ((TextUnitKind) other).packedValue;
            if (packedValue == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return java.lang.Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        // Only three exact packed values have names; any other value, including one that differs
        // from them by a single bit, prints Invalid.
        boolean result = rawEquals(packedValue, 0L);
        if (result) {
            return ("Unspecified");
        }
        boolean isSp = rawEquals(packedValue, 4294967296L);
        if (isSp) {
            return ("Sp");
        }
        boolean isEm = rawEquals(packedValue, 8589934592L);
        if (isEm) {
            return ("Em");
        }
        return ("Invalid");
    }

}
