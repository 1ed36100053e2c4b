// Stands in for an R8-merged restart lambda (composer, changed) -> Unit; kind 3 re-runs ContentList.render.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class z5 implements Function2<Object, Object, Object> {
    public final Object owner;
    public final int changed;
    public final int kind;
    public final Object arg;

    public z5(Object owner, int changed, int kind, Object arg) {
        this.owner = owner;
        this.changed = changed;
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * Ignores kind and always re-runs ContentList.render, whereas a merged lambda chooses its body
     * by kind.
     */
    @Override
    public Object invoke(Object composer, Object changedArg) {
        ((ContentList) owner).render((lt) arg, (Composer) composer, changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
