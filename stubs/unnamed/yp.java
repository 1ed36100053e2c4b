// Stands in for Compose's ComposerImpl under its obfuscated name: the obfuscated member names call ComposerImpl's.
package unnamed;

public class yp extends ComposerImpl implements tp {
    public yp(ComposeView host, java.util.HashMap<Long, java.util.ArrayList<Object>> slots, LayoutNode root) {
        super(host, slots, root);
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
}
