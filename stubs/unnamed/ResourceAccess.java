// Stands in for Compose's resources lookup (LocalContext's resources) and its Snapshot statics; the plain renderer keeps no
// snapshots, so there is no current snapshot and reading without observation needs no switch.
package unnamed;

import android.content.res.Resources;
import kotlin.jvm.functions.Function1;

public final class ResourceAccess {
    private ResourceAccess() {
    }

    public static Resources getResources(Composer composer) {
        return ((ComposerImpl) composer).context.getResources();
    }

    /** The current thread's snapshot. */
    public static dr1 k() {
        return null;
    }

    /** Makes the snapshot current without read observation; gives the one it replaced. */
    public static dr1 q(dr1 snapshot) {
        return snapshot;
    }

    /** Restores the previous snapshot and observer. */
    public static void y(dr1 snapshot, dr1 previous, Function1<Object, Object> observer) {
    }
}
