// Stands in for material's SwipeDismissBehavior: the swipe direction d (0 start to end, 1 end to start, 2 either) and r, whether a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public int d = 2;

    public boolean r(View view) {
        return true;
    }
}
