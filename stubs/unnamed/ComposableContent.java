// Stands in for kotlin.jvm.functions.Function2 under the decompiled name (composable and suspend blocks).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ComposableContent extends Function2<Object, Object, Object> {
}
