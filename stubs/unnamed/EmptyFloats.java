// Stands in for androidx.collection's shared empty float array.
package unnamed;

public final class EmptyFloats {
    public static final float[] EMPTY = new float[0];

    private EmptyFloats() {
    }
}
