// Stands in for kotlin's CoroutineContext.Key under the decompiled name.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ContextKey extends CoroutineContext.Key<ContextTransform> {
}
