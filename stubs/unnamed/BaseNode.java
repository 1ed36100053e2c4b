// Stands in for kotlinx's LockFreeLinkedListNode, a node of a job's handler list: isDetached is isRemoved.
package unnamed;

public abstract class BaseNode {
    public abstract boolean isDetached();
}
