// Stands in for Compose's rowMeasurePolicy (remembered row policy).
package unnamed;

public final class RememberHelper {
    private RememberHelper() {
    }

    public static ij1 rowPolicy(Object arrangement, Object verticalAlignment, Composer composer, int changed) {
        // Ignores the arrangement, unlike Compose, whose row policy uses both arguments.
        return verticalAlignment == Alignments.CENTER_VERTICALLY ? ViewGroupPolicy.CENTERED_ROW : ViewGroupPolicy.ROW;
    }

    public static ij1 rememberValue(Object arrangement, Object verticalAlignment, Composer composer, int changed) {
        return rowPolicy(arrangement, verticalAlignment, composer, changed);
    }
}
