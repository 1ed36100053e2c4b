// Stands in for Compose's Updater.set and Spacer: setters reach the node being built; a spacer is an empty view its modifier sizes.
package unnamed;

import android.view.View;

public final class Layouts {
    private Layouts() {
    }

    /** Every node of a pass is new, so the setter always applies. */
    public static void set(Composer composer, NodeSetter setter, Object value) {
        ((ComposerImpl) composer).apply(value, setter);
    }

    /** Compose's Column, Row and Box: a node of the policy and modifier, whose children the body emits. */
    public static void node(Composer composer, nu0 policy, Modifier modifier, Runnable body) {
        ComposerImpl c = (ComposerImpl) composer;
        c.startNode();
        c.createNode(ComposeNodes.CONSTRUCTOR);
        set(c, ComposeNodes.SET_MEASURE_POLICY, policy);
        set(c, ComposeNodes.SET_MODIFIER, modifier == null ? Modifiers.EMPTY : modifier);
        body.run();
        c.end(true);
    }

    public static void spacer(Composer composer, Modifier modifier) {
        ComposerImpl c = (ComposerImpl) composer;
        c.emit(modifier.applyTo(new View(c.context)));
    }
}
