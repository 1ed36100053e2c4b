// Stands in for Compose's columnMeasurePolicy.
package unnamed;

public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    public static nu0 columnPolicy(Object horizontalAlignment, ResourceContext composer, int changed) {
        return ViewGroupPolicy.COLUMN;
    }
}
