// Stands in for Compose's row, column and box measure policies: a row is a horizontal LinearLayout, a column a vertical one; a
// centring alignment becomes the LinearLayout's gravity (a box centres its content, as every box of the screens asks).
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewGroupPolicy implements ij1, um, BoxPolicy {
    public static final ViewGroupPolicy ROW = new ViewGroupPolicy(LinearLayout.HORIZONTAL);
    public static final ViewGroupPolicy COLUMN = new ViewGroupPolicy(LinearLayout.VERTICAL);
    public static final ViewGroupPolicy CENTERED_ROW = new ViewGroupPolicy(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
    public static final ViewGroupPolicy BOX = new ViewGroupPolicy(LinearLayout.HORIZONTAL, Gravity.CENTER);

    public final int orientation;
    public final int gravity;

    protected ViewGroupPolicy(int orientation) {
        this(orientation, Gravity.NO_GRAVITY);
    }

    protected ViewGroupPolicy(int orientation, int gravity) {
        this.orientation = orientation;
        this.gravity = gravity;
    }

    @Override
    public ViewGroup newGroup(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }
}
