package unnamed;

import kotlin.coroutines.Continuation;

public interface ContextTransform extends ContextElement {

    @Override
    default ContextKey getKey() {
        // Every implementation shares CoroutineHolders.KEY unless it overrides getKey.
        return CoroutineHolders.KEY;
    }

    Object transform(Transformer computation, Continuation continuation);

}
