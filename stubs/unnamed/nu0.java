// Stands in for Compose's MeasurePolicy under its obfuscated name. In the plain renderer Android's ViewGroups lay out, so a
// policy only picks the ViewGroup; measure (g) and the max intrinsic width (d) are the policies' own where they have them.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.List;

public interface nu0 {
    default ou0 g(LayoutScope scope, List measurables, long constraints) {
        throw new UnsupportedOperationException("laid out by its Android ViewGroup");
    }

    default int d(gi0 scope, List measurables, int height) {
        throw new UnsupportedOperationException("laid out by its Android ViewGroup");
    }

    default ViewGroup newGroup(Context context) {
        return new FrameLayout(context);
    }
}
