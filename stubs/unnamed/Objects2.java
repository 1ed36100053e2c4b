// Stands in for an R8-merged holder of kotlin helpers; here the empty object array and Compose's composable lambda and clip.
package unnamed;

import kotlin.jvm.functions.Function3;

public final class Objects2 {
    public static final Object[] EMPTY = new Object[0];

    private Objects2() {
    }

    /** Compose's rememberComposableLambda: the block in a group of its key. */
    public static wo O(int key, Function3<Object, Object, Object, Object> block, Composer composer) {
        return new wo(key, block, true);
    }

    public static tw0 v(Modifier modifier, Object shape) {
        return UiHelpers.clip(modifier, shape);
    }
}
