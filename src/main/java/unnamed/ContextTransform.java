package unnamed;

public interface ContextTransform extends ContextElement {

    @Override
    default ContextKey getKey() {
        // Every implementation shares CoroutineHolders.KEY unless it overrides getKey.
        return CoroutineHolders.KEY;
    }

    Object transform(Transformer computation, Continuation2 continuation);

}
