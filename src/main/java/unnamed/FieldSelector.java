package unnamed;

/**
 * Applies the source function and returns one field of its result, chosen by
 * the mode.
 */
public final class FieldSelector implements Transformer {

    public final int mode;
    public final SelectorFunction source;

    public FieldSelector(SelectorFunction source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object transform(Object it) {
        // Mode 0 yields value and any other mode yields failure. The source must return a
        // DecisionTransform.
        return (mode == 0) ? ((DecisionTransform) source.transform(it)).value : ((DecisionTransform) source.transform(it)).failure;
    }
}
