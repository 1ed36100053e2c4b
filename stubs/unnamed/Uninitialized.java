// Stands in for kotlin's UNINITIALIZED_VALUE marker (R8 merged such marker objects into one class).
package unnamed;

public final class Uninitialized {
    public static final Uninitialized UNINITIALIZED = new Uninitialized();

    private Uninitialized() {
    }
}
