// Stands in for an R8-merged holder of kotlin helpers; here Intrinsics.areEqual (equal, o), the empty object array and writing a string in a charset.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;

public final class Objects2 {
    public static final Object[] EMPTY = new Object[0];

    private Objects2() {
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    // kotlin's OutputStream.write(text.toByteArray(charset)).
    public static void write(OutputStream out, String text, Charset charset) throws IOException {
        out.write(text.getBytes(charset));
    }

    public static boolean o(Object a, Object b) {
        return equal(a, b);
    }
}
