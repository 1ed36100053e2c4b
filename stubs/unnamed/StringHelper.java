// Stands in for the string concatenations R8 outlined into one holder.
package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    public static String withValue(int value, String prefix) {
        return prefix + value;
    }

    public static String withValues(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
