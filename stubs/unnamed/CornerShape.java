// Stands in for Compose's RoundedCornerShape: a shape of four corner sizes.
package unnamed;

public class CornerShape {
    public final CornerSizes corners;

    public CornerShape(fv all) {
        corners = new CornerSizes(all, all, all, all);
    }
}
