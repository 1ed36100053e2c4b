// Stands in for Material3's ShapeDefaults under its obfuscated name: extra small (4 dp) to extra large (28 dp) rounded shapes.
package unnamed;

public final class kp1 {
    public static final CornerShape a = new CornerShape(new DpCornerSize(4f));
    public static final CornerShape b = new CornerShape(new DpCornerSize(8f));
    public static final CornerShape c = new CornerShape(new DpCornerSize(12f));
    public static final CornerShape d = new CornerShape(new DpCornerSize(16f));
    public static final CornerShape e = new CornerShape(new DpCornerSize(28f));

    private kp1() {
    }
}
