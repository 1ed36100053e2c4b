// Stands in for Compose's PxCornerSize under its obfuscated name: a corner of a size in pixels.
package unnamed;

public final class f implements fv {
    public final float size;

    public f(float size) {
        this.size = size;
    }
}
