// Stands in for Compose's ComposerImpl under the name ConsoleScreen casts to; the composer object the host makes is of this
// most derived class, so it passes every cast the screens make (ComposerImpl, yp, UiComposerImpl).
package unnamed;

public class UiComposerImpl extends yp {
    public UiComposerImpl(ComposeView host, java.util.HashMap<Long, java.util.ArrayList<Object>> slots, LayoutNode root) {
        super(host, slots, root);
    }
}
