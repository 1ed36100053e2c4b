// Stands in for appcompat's CascadingMenuPopup, whose item clicks keep the menu open for submenus; it shows no window here, so its options are not kept.
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public class kj extends MenuPopupBase {
    @Override
    public void setAnchorView(View anchor) {
    }

    @Override
    public void setForceShowIcon(boolean forceShowIcon) {
    }

    @Override
    public void setGravity(int gravity) {
    }

    @Override
    public void setHorizontalOffset(int offset) {
    }

    @Override
    public void setMenu(su0 menu) {
    }

    @Override
    public void setModal(boolean modal) {
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    }

    @Override
    public void setVerticalOffset(int offset) {
    }
}
