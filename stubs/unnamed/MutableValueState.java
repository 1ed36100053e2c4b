// Stands in for Compose's SnapshotMutableStateImpl: the value lives in an ObjectState record; a write of a different value
// (structural equality) is recorded in the global snapshot and re-runs the root content of every shown composition.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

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
        if (!Intrinsics.areEqual(record.value, value)) {
            record.value = value;
            SnapshotState.INSTANCE.recordWrite(this);
            CompositionLoop.invalidateAll();
        }
    }
}
