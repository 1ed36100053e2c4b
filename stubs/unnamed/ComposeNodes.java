// Stands in for Compose's ComposeUiNode.Companion: the node constructor and the setters a body applies to a new node.
package unnamed;

import kotlin.Unit;

public final class ComposeNodes {
    public static final hq CONSTRUCTOR = LayoutNode::new;
    public static final qc SET_MEASURE_POLICY = (node, policy) -> {
        ((LayoutNode) node).policy = (nu0) policy;
        return Unit.INSTANCE;
    };
    public static final qc SET_MODIFIER = (node, modifier) -> {
        ((LayoutNode) node).modifier = (Modifier) modifier;
        return Unit.INSTANCE;
    };
    /** Locals and the key hash are not needed to draw a view; the setters take them and keep nothing. */
    public static final qc SET_LOCALS = (node, locals) -> Unit.INSTANCE;
    public static final qc SET_KEY_HASH = (node, hash) -> Unit.INSTANCE;

    private ComposeNodes() {
    }
}
