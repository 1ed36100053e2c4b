/*
 * Collects composable entries in a tr1 list and runs them in order inside one restart group.
 * addEntry wraps an ot built from its arguments in a wo with a fixed key. render invokes each
 * entry with the scope and composer, then registers a z5 so the group can rerun with the same
 * scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ContentList {
    public final tr1 entries = new tr1();

    public static void addEntry(ContentList list, TextToolbarLabelFunction function, boolean flag, Function0<Object> callback) {
        tr1 entries = list.entries;
        ot entry = new ot(function, flag, callback);
        entries.add(new wo(262103052, entry, true));
    }

    public final void render(lt scope, Composer resources, int changed) {
        ComposerImpl impl = (ComposerImpl) resources;
        impl.startRestartGroup(1320309496);
        // 4 or 2 flags whether scope changed, 32 or 16 whether this did. With changed 0 and
        // neither changed, dirty is 18, and 18 & 0x13 is 18, so a skipping composer skips the
        // body.
        int dirty = (impl.changed(scope) ? 4 : 2) | changed | (impl.changed(this) ? 32 : 16);
        if ((dirty & 0x13) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            tr1 entries = this.entries;
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                ((Function3<Object, Object, Object, Object>) entries.get(i)).invoke(scope, impl, dirty & 14);
            }
        }
        ie1 updateScope = impl.endRestartGroup();
        if (updateScope != null) {
            updateScope.d = new z5(this, changed, 3, scope);
        }
    }
}
