// Stands in for Compose foundation's context-menu item: its label as a text row that runs onClick when tapped while enabled.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ot implements Function3<Object, Object, Object, Object> {
    public final TextToolbarLabelFunction label;
    public final boolean enabled;
    public final Function0<Object> onClick;

    public ot(TextToolbarLabelFunction label, boolean enabled, Function0<Object> onClick) {
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        String text = (String) label.invoke(composer, 0);
        TextComposables.text(text, enabled ? Comparisons.clickable(onClick) : null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null,
                (Composer) composer, 0, 0, 65530);
        return kotlin.Unit.INSTANCE;
    }
}
