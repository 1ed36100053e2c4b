// Stands in for androidx.collection's ArrayMap: keys and values in parallel lists in insertion order; f is the entry count.
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;

public class yc extends AbstractMap {
    public final ArrayList keys = new ArrayList();
    public final ArrayList values = new ArrayList();
    public int f;

    @Override
    public Object put(Object key, Object value) {
        int index = keys.indexOf(key);
        if (index >= 0) return values.set(index, value);
        keys.add(key);
        values.add(value);
        f++;
        return null;
    }

    public void removeAt(int index) {
        keys.remove(index);
        values.remove(index);
        f--;
    }

    @Override
    public Set entrySet() {
        return new MapViewSet(this, 2);
    }
}
