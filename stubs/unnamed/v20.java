// Stands in for appcompat's DropDownListView: a ListView whose selection can be hidden.
package unnamed;

import android.content.Context;
import android.widget.ListView;

public class v20 extends ListView {
    public boolean listSelectionHidden;

    public v20(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }
}
