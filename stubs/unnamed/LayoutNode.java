// Stands in for Compose's LayoutNode: the node a body inserts; its measure policy picks the ViewGroup and Android lays it out.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;

public final class LayoutNode {
    public nu0 policy;
    public Modifier modifier;
    public final ArrayList<View> children = new ArrayList<>();

    /** The node as a view: its ViewGroup with the children's views in order, then its modifier. */
    public View build(Context context) {
        android.view.ViewGroup group = policy == null ? new FrameLayout(context) : policy.newGroup(context);
        for (View child : children) {
            group.addView(child);
        }
        return modifier == null ? group : modifier.applyTo(group);
    }
}
