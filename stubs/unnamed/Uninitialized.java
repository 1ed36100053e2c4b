// Stands in for kotlin's UNINITIALIZED_VALUE marker (R8 merged such marker objects into one class; Compose's Composer.Empty is one
// too, so the sentinel passes as Uninitialized and SharedObjects).
package unnamed;

public class Uninitialized extends SharedObjects implements SentinelValue, dn1 {
    public static final Uninitialized UNINITIALIZED = new Uninitialized();

    Uninitialized() {
    }
}
