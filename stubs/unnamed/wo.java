// Stands in for Compose's ComposableLambdaImpl under its obfuscated name: runs its block inside a group of its key.
package unnamed;

import kotlin.jvm.functions.Function3;

public final class wo implements ComposableBlock {
    public final int key;
    public final Object block;
    public final boolean tracked;

    public wo(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
        this.tracked = tracked;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ComposerImpl c = (ComposerImpl) composer;
        c.startReplaceGroup(key);
        Object result = ((Function3) block).invoke(scope, composer, changed);
        c.end(false);
        return result;
    }
}
