/*
 * Context element whose key is always CoroutineHolders.KEY; implementers supply transform over a
 * computation and continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ContextTransform extends ContextElement {

    @Override
    default ContextKey getKey() {
        return CoroutineHolders.KEY;
    }

    Object transform(Function1<Object, Object> computation, Continuation continuation);

}
