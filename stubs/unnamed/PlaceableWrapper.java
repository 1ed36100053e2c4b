// Stands in for a merged placement block; kind 5 places the placeable at (0, 0).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PlaceableWrapper implements Function1<Object, Object> {
    public final u81 placeable;
    public final int kind;

    public PlaceableWrapper(u81 placeable, int kind) {
        this.placeable = placeable;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object placementScope) {
        placeable.place(0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
