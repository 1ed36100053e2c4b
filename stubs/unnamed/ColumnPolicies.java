// Stands in for Compose's columnMeasurePolicy.
package unnamed;

public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    /** The ColumnScope a column's content receives (nothing in it is read). */
    public static final vm SCOPE = new vm() {
    };

    public static um columnPolicy(Object horizontalAlignment, Composer composer, int changed) {
        return ViewGroupPolicy.COLUMN;
    }
}
