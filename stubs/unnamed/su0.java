// Stands in for appcompat's MenuBuilder: its items, and performItemAction (p) for the popup that shows them.
package unnamed;

import android.view.MenuItem;
import java.util.ArrayList;

public class su0 {
    public final ArrayList<MenuItem> items = new ArrayList<>();
    public final MenuItem.OnMenuItemClickListener callback;
    public boolean closed;

    public su0(MenuItem.OnMenuItemClickListener callback) {
        this.callback = callback;
    }

    /** Runs the item's action, then closes the menu unless flags hold 4 (FLAG_PERFORM_NO_CLOSE). */
    public boolean p(MenuItem item, hv0 presenter, int flags) {
        boolean invoked = callback.onMenuItemClick(item);
        if ((flags & 4) == 0) closed = true;
        return invoked;
    }
}
