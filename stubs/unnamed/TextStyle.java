// Stands in for Compose's TextStyle: colour, size in sp and weight, applied to the TextView a text becomes.
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyle {
    public final long color;
    public final float fontSizeSp;
    public final int fontWeight;

    public TextStyle(long color, float fontSizeSp, int fontWeight) {
        this.color = color;
        this.fontSizeSp = fontSizeSp;
        this.fontWeight = fontWeight;
    }

    /** hasSameLayoutAffectingAttributes: the size and weight (the colour only paints). */
    public boolean c(TextStyle other) {
        return fontSizeSp == other.fontSizeSp && fontWeight == other.fontWeight;
    }

    /** The platform typeface: bold from weight 600 on. */
    public Typeface typeface() {
        return Typeface.defaultFromStyle(fontWeight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void applyTo(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp);
        view.setTypeface(typeface());
        if (Widgets.isSpecified(color)) {
            view.setTextColor(Widgets.argb(color));
        }
    }
}
