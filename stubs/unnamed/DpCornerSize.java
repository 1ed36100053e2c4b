// Stands in for Compose's DpCornerSize: a corner of a size in dp.
package unnamed;

public final class DpCornerSize implements fv {
    public final float size;

    public DpCornerSize(float size) {
        this.size = size;
    }
}
