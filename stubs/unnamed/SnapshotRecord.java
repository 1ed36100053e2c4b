// Stands in for Compose's StateRecord, one value record of a state object (the plain renderer keeps a single record).
package unnamed;

public abstract class SnapshotRecord {
    public abstract void assign(SnapshotRecord record);

    public abstract SnapshotRecord create();
}
