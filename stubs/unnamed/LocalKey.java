// Stands in for Compose's CompositionLocal: theme values are plain constants, so a local holds its one value.
package unnamed;

public class LocalKey {
    public final Object value;

    public LocalKey(Object value) {
        this.value = value;
    }
}
