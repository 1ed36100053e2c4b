// Stands in for kotlin.jvm.functions.Function0 under the decompiled name: initialize is invoke.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Initializer extends Function0<Object> {
    default Object initialize() {
        return invoke();
    }
}
