// Stands in for appcompat's MenuAdapter: the rows of its menu's items, shown by their titles.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists all items, hidden ones too, as plain titles; appcompat filters out hidden items and shows
 * icons.
 */
public class qu0 extends BaseAdapter {
    public final su0 a;

    public qu0(su0 menu) {
        this.a = menu;
    }

    @Override
    public int getCount() {
        return a.items.size();
    }

    @Override
    public Object getItem(int position) {
        return a.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setText(a.items.get(position).getTitle());
        return row;
    }
}
