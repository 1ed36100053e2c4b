// Stands in for Compose's ComposerImpl under the name ConsoleScreen casts to; the composer object the host makes is of this
// most derived class, so it passes every cast the screens make (ComposerImpl, UiComposerImpl).
package unnamed;

public class UiComposerImpl extends ComposerImpl implements UiComposer {
    /** compoundKeyHash under the console's field name. */
    public int compoundKey;

    public UiComposerImpl(ComposeView host, java.util.HashMap<Long, java.util.ArrayList<Object>> slots, LayoutNode root) {
        super(host, slots, root);
    }

    @Override
    protected void setKeyHash(int hash) {
        super.setKeyHash(hash);
        compoundKey = hash;
    }

    public boolean isSkipping() {
        return getSkipping();
    }

    public boolean isInserting() {
        return inserting;
    }

    public void startGroup(int key) {
        startReplaceGroup(key);
    }

    public void endGroup(boolean isNode) {
        end(isNode);
    }

    public void closeGroup() {
        end(false);
    }

    public void endNode() {
        end(true);
    }

    public y71 localsSnapshot() {
        return currentLocals();
    }
}
