// Stands in for RecyclerView's ViewHolder under its obfuscated name.
package unnamed;

import android.view.View;

public class nf1 {
    public final View itemView;

    public nf1(View itemView) {
        this.itemView = itemView;
    }
}
