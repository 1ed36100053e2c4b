/*
 * Returns the extras Bundle of a ViewStructure through getExtras.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewStructure;

public abstract class ViewStructureUtil {
    public static Bundle extrasOf(ViewStructure structure) {
        return structure.getExtras();
    }
}
