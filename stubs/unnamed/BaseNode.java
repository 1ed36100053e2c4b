// Stands in for kotlinx's LockFreeLinkedListNode, a node of a job's handler list (isDetached is isRemoved), and, under the same
// R8 name, the base of Compose's Modifier.Node, whose node field is the Modifier.Node itself.
package unnamed;

public abstract class BaseNode {
    public LayoutNodeBase node;

    public abstract boolean isDetached();
}
