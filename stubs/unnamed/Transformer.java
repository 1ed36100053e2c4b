// Stands in for kotlin.jvm.functions.Function1 under the decompiled name: transform, invoke and h are one call, an implementation overrides transform or invoke.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Transformer extends Function1<Object, Object> {
    default Object transform(Object p) {
        return invoke(p);
    }

    @Override
    default Object invoke(Object p) {
        return transform(p);
    }

    default Object h(Object p) {
        return invoke(p);
    }
}
