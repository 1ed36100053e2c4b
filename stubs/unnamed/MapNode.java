// Stands in for Gson's LinkedTreeMap.Node: one entry of a HashMapBase.
package unnamed;

import java.util.Map;

/**
 * Entries compare by identity here; Gson's Node compares key and value.
 */
public final class MapNode implements Map.Entry {
    public final Object key;
    public Object value;

    public MapNode(Object key) {
        this.key = key;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        Object old = this.value;
        this.value = value;
        return old;
    }
}
