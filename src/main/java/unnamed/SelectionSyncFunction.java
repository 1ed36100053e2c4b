/*
 * Applies a requested selection range to a text value: the two offsets are mapped through
 * offsetMapping unless the third argument says to skip that, then compared with the current
 * selection. A valid new range is pushed as a new qy1 through scope.t and the editor state is
 * adjusted; the Boolean result tells whether the range was applied.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SelectionSyncFunction extends Lambda<Object> implements Function3<Object, Object, Object, Object> {
    public final w11 offsetMapping;
    public final boolean isEnabled;
    public final qy1 value;
    public final jy1 editor;
    public final dp0 scope;

    public SelectionSyncFunction(w11 offsetMapping, boolean isEnabled, qy1 value, jy1 editor, dp0 scope) {
        super(3);
        this.offsetMapping = offsetMapping;
        this.isEnabled = isEnabled;
        this.value = value;
        this.editor = editor;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object startArg, Object endArg, Object skipMappingArg) {
        // The arguments arrive untyped; start and end must be Numbers and the third a Boolean, or
        // the casts throw.
        int start = ((Number) startArg).intValue();
        int end = ((Number) endArg).intValue();
        boolean skipMapping = (Boolean) skipMappingArg;
        if (!skipMapping) {
            start = this.offsetMapping.c(start);
        }
        if (!skipMapping) {
            end = this.offsetMapping.c(end);
        }
        boolean handled = false;
        if (this.isEnabled) {
            qy1 current = this.value;
            // The current selection packs its start in the high 32 bits and its end in the low 32
            // bits; for example a stored start 3 and end 7 match a request of exactly (3, 7).
            long selection = current.b;
            la annotatedText = current.a;
            // only act when the requested range differs from the current selection
            if (start != (int) (selection >> 32) || end != (int) (selection & 0xFFFFFFFFL)) {
                ad0 none = ad0.None;
                // Min and max let a reversed range pass, and the end may equal the text length:
                // for text of length 5, (5, 2) is accepted while (-1, 3) and (0, 6) are not.
                if (Math.min(start, end) >= 0 && Math.max(start, end) <= annotatedText.d.length()) {
                    // A mapped, non-empty range calls editor.f(true); an unmapped or collapsed
                    // range instead turns editor.p off and sets editor.n to None.
                    if (!skipMapping && start != end) {
                        this.editor.f(true);
                    } else {
                        this.editor.p(false);
                        this.editor.n(none);
                    }
                    // The new value keeps the same annotated text and takes its range from
                    // o41.g(start, end).
                    this.scope.t.invoke(new qy1(annotatedText, o41.g(start, end), null));
                    handled = true;
                } else {
                    // An out-of-range request still resets the editor state but leaves the value
                    // unchanged, so the result stays false.
                    this.editor.p(false);
                    this.editor.n(none);
                }
            }
        }
        // Also false when disabled or when the requested range already matches the selection.
        return handled;
    }
}
