// Stands in for Compose's MutableState.
package unnamed;

public interface MutableValue {
    Object getValue();

    void setValue(Object value);
}
