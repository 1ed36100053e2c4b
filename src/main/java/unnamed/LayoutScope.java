/*
 * Scope extending gi0 whose layout method forwards all four arguments unchanged to measureLayout,
 * which implementers supply.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public interface LayoutScope
extends gi0 {
    default public ou0 layout(int width, int height, Map alignmentLines, Function1<Object, Object> placement) {
        return this.measureLayout(width, height, alignmentLines, placement);
    }

    public ou0 measureLayout(int width, int height, Map alignmentLines, Function1<Object, Object> placement);
}
