// Stands in for Compose's ComposeUiNode.Constructor: makes the node a body inserts.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface NodeFactory extends Function0<Object> {
}
