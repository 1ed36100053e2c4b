// Stands in for Compose's TextStyle under its obfuscated name.
package unnamed;

public class vz1 extends TextStyle {
    public vz1(long color, float fontSizeSp, int fontWeight) {
        super(color, fontSizeSp, fontWeight);
    }
}
