// Stands in for kotlin.jvm.functions.Function1 under its obfuscated name: h is invoke.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface ja0 extends Function1<Object, Object> {
    default Object h(Object p) {
        return invoke(p);
    }
}
