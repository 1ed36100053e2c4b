// Stands in for Compose's row, column and box measure policies: a row is a horizontal LinearLayout, a column a vertical one.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewGroupPolicy implements nu0 {
    public static final ViewGroupPolicy ROW = new ViewGroupPolicy(LinearLayout.HORIZONTAL);
    public static final ViewGroupPolicy COLUMN = new ViewGroupPolicy(LinearLayout.VERTICAL);

    public final int orientation;

    protected ViewGroupPolicy(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public ViewGroup newGroup(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }
}
