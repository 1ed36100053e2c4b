/*
 * Handles item selection on an AdapterView. For any real position it tells the owner's
 * selectionMenu, if one is set, to show its list selection again. The nothing-selected event does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownSelectionListener implements AdapterView.OnItemSelectedListener {
    public final cr0 owner;

    public DropdownSelectionListener(cr0 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // A position of -1 means no item, so it leaves the menu as it is.
        if (position != -1) {
            v20 selectionMenu = this.owner.selectionMenu;
            if (selectionMenu != null) {
                selectionMenu.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
