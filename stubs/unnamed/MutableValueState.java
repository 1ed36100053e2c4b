// Stands in for Compose's SnapshotMutableStateImpl: the value lives in an ObjectState record; a write of a different value
// (structural equality) is recorded in the global snapshot and re-runs the root content of every shown composition.
package unnamed;

public class MutableValueState implements SelectedTabState {
    private final ObjectState record;

    public MutableValueState(Object value) {
        record = new ObjectState(value);
    }

    @Override
    public Object getValue() {
        return record.value;
    }

    @Override
    public void setValue(Object value) {
        if (!Objects2.equal(record.value, value)) {
            record.value = value;
            SnapshotState.INSTANCE.recordWrite(this);
            CompositionLoop.invalidateAll();
        }
    }
}
