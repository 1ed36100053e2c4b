package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Applies the source function and returns one field of its result, chosen by
 * the mode.
 */
public final class FieldSelector implements Function1<Object, Object> {

    public final int mode;
    public final SelectorFunction source;

    public FieldSelector(SelectorFunction source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object it) {
        // Mode 0 yields value and any other mode yields failure. The source must return a
        // DecisionTransform.
        return (mode == 0) ? ((DecisionTransform) source.invoke(it)).value : ((DecisionTransform) source.invoke(it)).failure;
    }
}
