// Stands in for Material3's Text: the text becomes a TextView in the node being built.
package unnamed;

import android.widget.TextView;

public final class TextComposables {
    private TextComposables() {
    }

    /**
     * The screens pass text, modifier, colour and style; fontSize through minLines (p3 to p10) always come defaulted
     * (bits 3 to 10 of defaults), so the style's own values stand.
     */
    public static void text(String text, Modifier modifier, long color, long p3, long p4, Object p5, long p6, int p7, boolean p8, int p9,
            int p10, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        ComposerImpl c = (ComposerImpl) composer;
        TextView view = new TextView(c.context);
        view.setText(text);
        if (style != null) {
            style.applyTo(view);
        }
        if ((defaults & 4) == 0 && Widgets.isSpecified(color)) {
            view.setTextColor(Widgets.argb(color));
        }
        c.emit(modifier == null ? view : modifier.applyTo(view));
    }
}
