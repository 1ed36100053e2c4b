// Stands in for Compose's Density under its obfuscated name: a() is pixels per dp.
package unnamed;

public interface uy {
    float a();

    /** Int.toDp. */
    default float j0(int px) {
        return px / a();
    }

    /** Dp.roundToPx: an infinite size gives Integer.MAX_VALUE. */
    default int roundToPixels(float dp) {
        float px = dp * a();
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }
}
