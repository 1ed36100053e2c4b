// Stands in for Material3's Button and TextField and foundation's verticalScroll, drawn as Android widgets, and for Compose's
// Color packing (an sRGB colour is its ARGB in the high 32 bits; 16 is Color.Unspecified).
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Widgets {
    private Widgets() {
    }

    public static boolean isSpecified(long color) {
        return color != 16L;
    }

    public static int argb(long color) {
        return (int) (color >>> 32);
    }

    public static void button(Composer composer, String label, Modifier modifier, boolean enabled, Function0<Object> onClick) {
        ComposerImpl c = (ComposerImpl) composer;
        Button button = new Button(c.context);
        button.setText(label);
        button.setEnabled(enabled);
        button.setOnClickListener(v -> onClick.invoke());
        c.emit(modifier == null ? button : modifier.applyTo(button));
    }

    /** An EditText showing value; each edit the user makes goes to onValueChange as the new text. */
    public static void textField(Composer composer, String value, Function1<Object, Object> onValueChange, Modifier modifier, boolean singleLine,
            String placeholder) {
        ComposerImpl c = (ComposerImpl) composer;
        EditText field = new EditText(c.context);
        field.setText(value);
        field.setHint(placeholder);
        field.setSingleLine(singleLine);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onValueChange.invoke(s.toString());
            }
        });
        c.emit(modifier == null ? field : modifier.applyTo(field));
    }

    /** A scrolling container: the view goes into a ScrollView. */
    public static Modifier verticalScroll(Modifier modifier) {
        return new ViewModifier(modifier, view -> {
            ScrollView scroll = new ScrollView(view.getContext());
            scroll.addView(view);
            return scroll;
        });
    }
}
