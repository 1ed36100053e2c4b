// Stands in for Gson's LinkedTreeMap iterator: the nodes in insertion order, as entries (mode 0) or keys (mode 1).
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class HashIterator implements Iterator {
    public final HashMapBase map;
    public final int mode;
    private final Iterator<MapNode> nodes;
    private MapNode last;

    public HashIterator(HashMapBase map, int mode) {
        this.map = map;
        this.mode = mode;
        this.nodes = new ArrayList<>(map.nodes.values()).iterator();
    }

    @Override
    public boolean hasNext() {
        return nodes.hasNext();
    }

    @Override
    public Object next() {
        last = nodes.next();
        return mode == 0 ? last : last.key;
    }

    @Override
    public void remove() {
        map.removeNode(last, true);
    }
}
