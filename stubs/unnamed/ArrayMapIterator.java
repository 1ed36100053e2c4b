// Stands in for androidx.collection's ArrayMap.MapIterator: walks the entries by index and is itself the current entry.
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ArrayMapIterator implements Iterator, Map.Entry {
    public final yc map;
    private int index = -1;

    public ArrayMapIterator(yc map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < map.f;
    }

    @Override
    public Object next() {
        // No end check here, unlike androidx, whose next() throws NoSuchElementException past the
        // end.
        index++;
        return this;
    }

    @Override
    public void remove() {
        map.removeAt(index--);
    }

    @Override
    public Object getKey() {
        return map.keys.get(index);
    }

    @Override
    public Object getValue() {
        return map.values.get(index);
    }

    @Override
    public Object setValue(Object value) {
        return map.values.set(index, value);
    }
}
