// Stands in for Compose's IntrinsicMeasureScope under its obfuscated name.
package unnamed;

public interface gi0 extends uy {
    tl0 getLayoutDirection();
}
