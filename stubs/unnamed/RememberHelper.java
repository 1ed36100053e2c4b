// Stands in for Compose's rowMeasurePolicy (remembered row policy).
package unnamed;

public final class RememberHelper {
    private RememberHelper() {
    }

    public static nu0 rowPolicy(Object arrangement, Object verticalAlignment, ResourceContext composer, int changed) {
        return ViewGroupPolicy.ROW;
    }
}
