// Stands in for an R8-merged holder of kotlin helpers; here the empty object array, writing a string in a charset and Compose's
// composable lambda and clip.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import kotlin.jvm.functions.Function3;

public final class Objects2 {
    public static final Object[] EMPTY = new Object[0];

    private Objects2() {
    }

    // kotlin's OutputStream.write(text.toByteArray(charset)).
    public static void write(OutputStream out, String text, Charset charset) throws IOException {
        out.write(text.getBytes(charset));
    }

    /** Compose's rememberComposableLambda: the block in a group of its key. */
    public static wo O(int key, Function3<Object, Object, Object, Object> block, Composer composer) {
        return new wo(key, block, true);
    }

    public static tw0 v(Modifier modifier, Object shape) {
        return Equality.clip(modifier, shape);
    }
}
