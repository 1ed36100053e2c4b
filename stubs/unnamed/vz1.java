// Stands in for Compose's TextStyle under its obfuscated name.
package unnamed;

public class vz1 extends TypeStyle {
    public vz1(long color, float fontSizeSp, int fontWeight) {
        super(color, fontSizeSp, fontWeight);
    }

    /** TextStyle.copy with only the colour given. */
    public static vz1 a(vz1 base, long color, long p2, Object p3, Object p4, long p5, long p6, Object p7, int mask) {
        return new vz1(color, base.fontSizeSp, base.fontWeight);
    }
}
