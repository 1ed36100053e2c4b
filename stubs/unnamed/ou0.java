// Stands in for Compose's MeasureResult under its obfuscated name: the size, alignment lines and placement block of a layout.
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class ou0 {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1<Object, Object> placement;

    public ou0(int width, int height, Map alignmentLines, Function1<Object, Object> placement) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.placement = placement;
    }
}
