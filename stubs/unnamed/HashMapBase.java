// Stands in for Gson's LinkedTreeMap: a map of nodes in insertion order, with the node lookups MapViewSet uses.
package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class HashMapBase extends AbstractMap {
    public final LinkedHashMap<Object, MapNode> nodes = new LinkedHashMap<>();
    public int size;

    /** The key's node, or null; with create a missing node is added. */
    public MapNode findNode(Object key, boolean create) {
        MapNode node = nodes.get(key);
        if (node == null && create) {
            node = new MapNode(key);
            nodes.put(key, node);
            size++;
        }
        return node;
    }

    public void removeNode(MapNode node, boolean unlink) {
        nodes.remove(node.key);
        size--;
    }

    @Override
    public Object put(Object key, Object value) {
        MapNode node = findNode(key, true);
        Object old = node.value;
        node.value = value;
        return old;
    }

    @Override
    public void clear() {
        nodes.clear();
        size = 0;
    }

    @Override
    public Set entrySet() {
        return new MapViewSet(this, 0);
    }

    @Override
    public Set keySet() {
        return new MapViewSet(this, 1);
    }
}
