/*
 * Shared base for a menu shown in a popup list: subclasses supply anchoring, placement, modality,
 * dismissal and the menu itself, while this class supplies item-width measurement and click
 * routing. A click on a list row is passed back to the menu held by the list's qu0 adapter through
 * its a.p call, tagged with flags that depend on whether this popup is a kj. The b and e callbacks
 * always return false and h ignores its arguments.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements dq1, hv0, AdapterView.OnItemClickListener {
    public Rect popupBounds;

    // Measures every item and returns the widest one, capped at maxAllowedWidth.
    public static int measureMaxItemWidth(ListAdapter adapter, Context context, int maxAllowedWidth) {
        // Mode 0 is UNSPECIFIED with size 0, so each item reports its natural width with no limit
        // from a parent.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();
        int maxWidth = 0;
        int itemType = 0;
        FrameLayout parent = null;
        View itemView = null;
        for (int position = 0; position < count; position++) {
            int positionType = adapter.getItemViewType(position);
            // A recycled view is handed back to getView only while consecutive items share a view
            // type; a type change drops it so the adapter never receives a view of the wrong type.
            if (positionType != itemType) {
                itemView = null;
                itemType = positionType;
            }
            // One FrameLayout is created on the first item and reused as the parent for every
            // getView call; an empty adapter creates none and returns 0.
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(position, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            // The scan stops at the first item that reaches the cap: with a cap of 300 and widths
            // 120 then 310, 300 is returned and later items are never measured.
            if (itemWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    public abstract void setAnchorView(View anchor);

    @Override
    public final boolean b(yu0 item) {
        return false;
    }

    @Override
    public final boolean e(yu0 item) {
        return false;
    }

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    @Override
    public final void h(Context context, su0 menu) {
    }

    public abstract void setMenu(su0 menu);

    public abstract void setModal(boolean modal);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setVerticalOffset(int offset);

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // When the list has header or footer views its adapter is a HeaderViewListAdapter, so the
        // qu0 underneath is unwrapped; the clicked item is still read from the outer adapter with
        // the raw position, which already accounts for headers.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        qu0 menuAdapter;
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (qu0) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (qu0) listAdapter;
        }
        // Flags are 4 for a kj popup and 0 otherwise.
        int flags = !(this instanceof kj) ? 0 : 4;
        menuAdapter.a.p((MenuItem) listAdapter.getItem(position), this, flags);
    }
}
