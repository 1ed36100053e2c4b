/*
 * Holds one arbitrary value as a snapshot record; create copies the current reference into a new
 * record, and assign overwrites it from another record.
 */
package unnamed;

public final class ObjectState extends SnapshotRecord {
    public Object value;

    public ObjectState(Object obj) {
        super();
        this.value = obj;
    }

    @Override
    public final void assign(SnapshotRecord record) {
        this.value = ((ObjectState) record).value;
    }

    @Override
    public final SnapshotRecord create() {
        return new ObjectState(this.value);
    }
}
