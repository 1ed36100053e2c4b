// Stands in for Compose's ComposerImpl under its obfuscated name: the obfuscated member names call ComposerImpl's.
package unnamed;

public class yp extends ComposerImpl implements Composer {
    /** inserting and compoundKeyHash under their obfuscated field names. */
    public final boolean O = true;
    public int P;

    public yp(ComposeView host, java.util.HashMap<Long, java.util.ArrayList<Object>> slots, LayoutNode root) {
        super(host, slots, root);
    }

    @Override
    protected void setKeyHash(int hash) {
        super.setKeyHash(hash);
        P = hash;
    }

    public boolean D() {
        return getSkipping();
    }

    public void R() {
        skipToGroupEnd();
    }

    public void W(int key) {
        startReplaceGroup(key);
    }

    public Composer Y(int key) {
        return startRestartGroup(key);
    }

    public void q(boolean isNode) {
        end(isNode);
    }

    public ie1 u() {
        return endRestartGroup();
    }

    public boolean f(Object value) {
        return changed(value);
    }

    /** changedInstance and changed(Boolean): the one changed check. */
    public boolean h(Object value) {
        return changed(value);
    }

    public boolean g(boolean value) {
        return changed(value);
    }

    public boolean d(int value) {
        return changedInt(value);
    }

    public Object M() {
        return rememberedValue();
    }

    public void g0(Object value) {
        updateRememberedValue(value);
    }

    public void a0() {
        startNode();
    }

    public void l(hq factory) {
        createNode(factory);
    }

    public void j0() {
        useNode();
    }

    public y71 m() {
        return currentLocals();
    }

    public Object k(st1 key) {
        return consume(key);
    }
}
