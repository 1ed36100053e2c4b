// Stands in for appcompat's MenuPresenter: b is collapseItemActionView, e is expandItemActionView, h is initForMenu.
package unnamed;

import android.content.Context;

public interface hv0 {
    boolean b(yu0 item);

    boolean e(yu0 item);

    void h(Context context, su0 menu);
}
