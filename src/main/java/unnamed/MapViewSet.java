/*
 * Presents a backing map as a Set whose behaviour is chosen by mode. In mode 0 elements are
 * Map.Entry objects matched by key and value, in mode 1 they are keys, and any other mode works
 * over a yc map through AbstractSet's defaults and ArrayMapIterator. Modes 0 and 1 cast the map to
 * HashMapBase and call its findNode, removeNode, containsKey, clear and size directly, so removals
 * through the set change the map itself. The mode is fixed at construction, and each method casts
 * the map to the type its mode expects.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends AbstractSet {
    /**
     * Picks both the map type and the element meaning for every method; any value other than 0 or
     * 1 falls to the default branches.
     */
    public final int mode;
    public final Map backingMap;

    public MapViewSet(Map map, int i) {
        super();
        this.mode = i;
        this.backingMap = map;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public void clear() {
        switch (this.mode) {
            case 0:
                ((HashMapBase) this.backingMap).clear();
                break;
            case 1:
                ((HashMapBase) this.backingMap).clear();
                break;
            default:
                // AbstractCollection.clear empties the set through iterator(), so this path
                // removes elements via ArrayMapIterator.
                super.clear();
                break;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean contains(Object obj) {
        Map map = this.backingMap;
        switch (this.mode) {
            case 0: {
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                HashMapBase tree = (HashMapBase) map;
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                MapNode node = null;
                // A null key is treated as absent without calling findNode, and a
                // ClassCastException from an incompatible key also counts as absent, so contains
                // returns false instead of throwing.
                if (key != null) {
                    try {
                        node = tree.findNode(key, false);
                    } catch (ClassCastException ignored) {
                        node = null;
                    }
                }
                if (node == null) {
                    return false;
                }
                Object nodeValue = node.value;
                Object value = entry.getValue();
                // Values match when they are the same reference, including both null, or when
                // equals holds; for example, an entry whose value is null matches only a stored
                // null.
                return nodeValue == value || (nodeValue != null && nodeValue.equals(value));
            }
            case 1:
                return ((HashMapBase) map).containsKey(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        Map map = this.backingMap;
        switch (this.mode) {
            case 0:
                return new HashIterator((HashMapBase) map, 0);
            case 1:
                return new HashIterator((HashMapBase) map, 1);
            default:
                return new ArrayMapIterator((yc) map);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean remove(Object obj) {
        Map map = this.backingMap;
        switch (this.mode) {
            case 0: {
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                HashMapBase tree = (HashMapBase) map;
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                MapNode node = null;
                if (key != null) {
                    try {
                        node = tree.findNode(key, false);
                    } catch (ClassCastException ignored) {
                        node = null;
                    }
                }
                if (node == null) {
                    return false;
                }
                Object nodeValue = node.value;
                Object value = entry.getValue();
                // The node is removed only when the value matches as well, so an entry whose key
                // exists but whose value differs leaves the map unchanged and returns false.
                if (nodeValue == value || (nodeValue != null && nodeValue.equals(value))) {
                    tree.removeNode(node, true);
                    return true;
                }
                return false;
            }
            case 1: {
                HashMapBase tree = (HashMapBase) map;
                MapNode node = null;
                // Null and keys of an incompatible type yield false here, as they do for entry
                // keys in mode 0.
                if (obj != null) {
                    try {
                        node = tree.findNode(obj, false);
                    } catch (ClassCastException ignored) {
                    }
                }
                if (node != null) {
                    tree.removeNode(node, true);
                    return true;
                }
                return false;
            }
            default:
                return super.remove(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        Map map = this.backingMap;
        switch (this.mode) {
            case 0:
                return ((HashMapBase) map).size;
            case 1:
                return ((HashMapBase) map).size;
            default:
                // Other modes read the element count from the yc map's f field.
                return ((yc) map).f;
        }
    }
}
