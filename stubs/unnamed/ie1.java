// Stands in for Compose's RecomposeScopeImpl under its obfuscated name: d is the restart block a body registers.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ie1 {
    public Function2<Object, Object, Object> d;
}
