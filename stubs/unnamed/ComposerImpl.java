// Stands in for Compose's ComposerImpl: runs composable bodies as they are, keeps their group stack, remembered slots by group key
// and position, and turns the nodes they emit into Android views (no skipping, no diffing: every pass builds the views anew).
package unnamed;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public class ComposerImpl implements Composer {
    /** A group the body opened: its identity (parent, key, how many same-key siblings came before), its slot cursor, its node. */
    private static final class Group {
        final Group parent;
        final long id;
        final ArrayList<Object> slots;
        final HashMap<Integer, Integer> seen = new HashMap<>();
        final boolean isNode;
        final int parentKeyHash;
        LayoutNode node;
        int cursor;
        int lastRead = -1;

        Group(Group parent, long id, ArrayList<Object> slots, boolean isNode, LayoutNode node, int parentKeyHash) {
            this.parent = parent;
            this.parentKeyHash = parentKeyHash;
            this.id = id;
            this.slots = slots;
            this.isNode = isNode;
            this.node = node;
        }
    }

    public final Context context;
    /** The host this pass renders for; its coroutine scope runs the bodies' effects. */
    public final ComposeView host;
    /** Every node is new in a pass, so the bodies always take their inserting branch. */
    public boolean inserting = true;
    public int compoundKeyHash;
    private final HashMap<Long, ArrayList<Object>> slotTable;
    private Group group;

    public ComposerImpl(ComposeView host, HashMap<Long, ArrayList<Object>> slotTable, LayoutNode root) {
        this.context = host.getContext();
        this.host = host;
        this.slotTable = slotTable;
        this.group = new Group(null, 0, slots(0), false, root, 0);
    }

    private ArrayList<Object> slots(long id) {
        return slotTable.computeIfAbsent(id, k -> new ArrayList<>());
    }

    private void start(int key, boolean isNode) {
        Group parent = group;
        int index = parent.seen.merge(key, 1, Integer::sum);
        long id = (parent.id * 31 + key) * 1_000_003L + index;
        group = new Group(parent, id, slots(id), isNode, parent.node, compoundKeyHash);
        setKeyHash(Integer.rotateLeft(compoundKeyHash, 3) ^ key);
    }

    /** The one place the key hash changes; an alias class with a field of its own name for it overrides this to keep it too. */
    protected void setKeyHash(int hash) {
        compoundKeyHash = hash;
    }

    public boolean getSkipping() {
        return false;
    }

    /** Nothing is ever skipped, so there is nothing to pass over; the body's end call closes the group. */
    public void skipToGroupEnd() {
    }

    public void startReplaceGroup(int key) {
        start(key, false);
    }

    public Composer startRestartGroup(int key) {
        start(key, false);
        return this;
    }

    /** Closes a restart group; a state write re-runs the whole root, so no group keeps a restart scope. */
    public ie1 endRestartGroup() {
        end(false);
        return null;
    }

    /** Closes the innermost group; isNode says the body closes a node, whose view then joins its parent's. */
    public void end(boolean isNode) {
        Group done = group;
        if (done.parent == null || done.isNode != isNode) {
            throw new IllegalStateException("end(" + isNode + ") does not match the open group");
        }
        group = done.parent;
        setKeyHash(done.parentKeyHash);
        if (isNode) {
            group.node.children.add(done.node.build(context));
        }
    }

    public void startNode() {
        start(125, true);
    }

    public void createNode(NodeFactory factory) {
        group.node = (LayoutNode) factory.invoke();
    }

    /** Nodes are never kept from an earlier pass (inserting is always true), so there is none to reuse. */
    public void useNode() {
        throw new IllegalStateException("no node to reuse: every pass inserts its nodes");
    }

    /** Applies a node setter to the node being built. */
    public void apply(Object value, NodeSetter setter) {
        setter.invoke(group.node, value);
    }

    /** Adds a finished widget view to the node being built. */
    public void emit(View view) {
        group.node.children.add(view);
    }

    /** The value remembered at the next slot of this group, or Composer.Empty. */
    public Object rememberedValue() {
        Group g = group;
        Object value = g.cursor < g.slots.size() ? g.slots.get(g.cursor) : ComposerEmpty.EMPTY;
        g.lastRead = g.cursor++;
        return value;
    }

    /** Stores a value in the slot just read (or in the next one, when none was read). */
    public void updateRememberedValue(Object value) {
        Group g = group;
        int index = g.lastRead >= 0 ? g.lastRead : g.cursor++;
        while (g.slots.size() <= index) {
            g.slots.add(ComposerEmpty.EMPTY);
        }
        g.slots.set(index, value);
        g.lastRead = -1;
    }

    public boolean changedInt(int value) {
        return changed(value);
    }

    /** Locals are theme constants here (see consume), so a node's locals map is the empty one. */
    public y71 currentLocals() {
        return y71.EMPTY;
    }

    public boolean changed(Object value) {
        if (Intrinsics.areEqual(rememberedValue(), value)) {
            return false;
        }
        updateRememberedValue(value);
        return true;
    }

    /** Theme values are plain constants: a local gives its fixed value. */
    public Object consume(LocalKey key) {
        return key.value;
    }

    /** Called by the host after the root content ran: every group the body opened must be closed. */
    public void finish() {
        if (group.parent != null) {
            throw new IllegalStateException("a group was left open");
        }
    }
}
