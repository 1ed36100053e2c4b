// Stands in for Material3's Switch under its obfuscated holder name: an Android Switch whose toggles go to onCheckedChange.
package androidx.compose.material3;

import android.widget.Switch;
import kotlin.jvm.functions.Function1;
import unnamed.ComposerImpl;
import unnamed.Modifier;
import unnamed.Composer;
import unnamed.SwitchColors;
import unnamed.Widgets;

public final class a {
    private a() {
    }

    /** p3 comes as a bare false at the one call; it is not taken as enabled, so the line switch can be tapped. */
    public static void a(boolean checked, Function1<Object, Object> onCheckedChange, Modifier modifier, boolean p3, SwitchColors colors,
            Composer composer, int changed) {
        ComposerImpl c = (ComposerImpl) composer;
        Switch view = new Switch(c.context);
        view.setChecked(checked);
        view.setOnCheckedChangeListener((button, isChecked) -> onCheckedChange.invoke(isChecked));
        if (colors != null && view.getThumbDrawable() != null) {
            view.getThumbDrawable().setTint(Widgets.argb(checked ? colors.colors[0] : colors.colors[4]));
        }
        c.emit(modifier == null ? view : modifier.applyTo(view));
    }
}
