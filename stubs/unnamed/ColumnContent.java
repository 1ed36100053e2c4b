// Stands in for kotlin's Function3 as a composable content lambda (scope, composer, changed).
package unnamed;

import kotlin.jvm.functions.Function3;

public interface ColumnContent extends Function3<Object, Object, Object, Object> {
}
