// Stands in for an R8-merged holder of library statics (the same holder as Objects2); here Modifier.clip and Compose's LazyColumn.
package unnamed;

import android.view.ViewGroup;
import kotlin.jvm.functions.Function1;

public final class ji0 {
    private ji0() {
    }

    public static tw0 v(tw0 modifier, aj1 shape) {
        return Objects2.v(modifier, shape);
    }

    /** LazyColumn: the plain renderer composes every item at once into a column (the composer is the item scope); state gets the column. */
    public static void i(int changed, int defaults, oc arrangement, Object horizontalAlignment, Composer composer, Object flingBehavior,
            Function1<Object, Object> content, qo0 state, tw0 modifier, a61 contentPadding, boolean reverseLayout) {
        Modifier list = state == null ? modifier : new ViewModifier(modifier, view -> {
            state.list = (ViewGroup) view;
            return view;
        });
        Layouts.node(composer, ViewGroupPolicy.COLUMN, list, () -> content.invoke(composer));
    }
}
