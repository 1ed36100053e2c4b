// Stands in for Compose's ComposeUiNode setters (node, value) -> Unit.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface NodeSetter extends Function2<Object, Object, Object> {
}
