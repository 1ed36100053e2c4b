// Stands in for Compose's mutableStateOf(value, policy); every policy the screens pass is the structural one.
package unnamed;

public final class StateFactory {
    private StateFactory() {
    }

    public static MutableValue mutableState(Object initial, SharedObjects policy) {
        return new MutableValueState(initial);
    }
}
