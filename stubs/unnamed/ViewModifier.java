// Stands in for Compose's modifier elements chained with then(): each step acts on the view, the inner steps first.
package unnamed;

import android.view.View;
import java.util.function.UnaryOperator;

public class ViewModifier implements tw0 {
    public final Modifier outer;
    public final UnaryOperator<View> step;

    public ViewModifier(Modifier outer, UnaryOperator<View> step) {
        this.outer = outer;
        this.step = step;
    }

    @Override
    public View applyTo(View view) {
        View placed = step.apply(view);
        return outer == null ? placed : outer.applyTo(placed);
    }
}
