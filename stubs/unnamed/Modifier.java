// Stands in for Compose's Modifier: in the plain renderer a modifier acts on the view its node or widget became.
package unnamed;

import android.view.View;

public interface Modifier {
    /** Applies this modifier to a view and gives the view to place: the view itself, or one wrapping it. */
    default View applyTo(View view) {
        return view;
    }
}
