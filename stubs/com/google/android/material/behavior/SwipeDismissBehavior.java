// Stands in for material's SwipeDismissBehavior: the swipe direction d (0 start to end, 1 end to start, 2 either), r, whether a view may be swiped away, and the listener told of a dismiss.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public int d = 2;
    public OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss(View view);
    }

    public boolean r(View view) {
        return true;
    }
}
