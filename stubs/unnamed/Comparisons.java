// Stands in for an R8-merged holder of Compose statics; here Modifier.clickable (a click listener on the view), requireNode and requireCoordinates.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Comparisons {
    private Comparisons() {
    }

    public static Modifier clickable(Function0<Object> onClick) {
        return new ViewModifier(Modifiers.EMPTY, view -> {
            view.setOnClickListener(v -> onClick.invoke());
            return view;
        });
    }

    public static LayoutNodeBase requireNode(UiNode node) {
        return (LayoutNodeBase) node;
    }

    public static NodeCoordinates requireCoordinates(TreeNode node) {
        NodeCoordinates coordinates = ((LayoutNodeBase) node).coordinates;
        if (coordinates == null) {
            throw new IllegalStateException("LayoutCoordinates are not available for a node not laid out");
        }
        return coordinates;
    }
}
