// Stands in for a layout node's Measurable: an Android view measured under Compose constraints and laid out where it is placed.
package unnamed;

import android.view.View;

/**
 * Measures the wrapped view under Compose constraints and places it at its clamped size; the four
 * one-int methods ignore their argument and return the view's unconstrained measured height or
 * width.
 */
public final class ViewMeasurable implements ku0 {
    public final View view;

    public ViewMeasurable(View view) {
        this.view = view;
    }

    private static int spec(int min, int max) {
        return max == Integer.MAX_VALUE ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(max, min == max ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    @Override
    public u81 d(long constraints) {
        view.measure(spec(ls.j(constraints), ls.h(constraints)), spec(ls.i(constraints), ls.g(constraints)));
        u81 placeable = new u81() {
            @Override
            public void place(int x, int y) {
                view.layout(x, y, x + d, y + e);
            }
        };
        placeable.d = ConstraintMath.constrainWidth(view.getMeasuredWidth(), constraints);
        placeable.e = ConstraintMath.constrainHeight(view.getMeasuredHeight(), constraints);
        return placeable;
    }

    private int natural(boolean width) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return width ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    @Override
    public int c0(int width) {
        return natural(false);
    }

    @Override
    public int e(int width) {
        return natural(false);
    }

    @Override
    public int S(int height) {
        return natural(true);
    }

    @Override
    public int b0(int height) {
        return natural(true);
    }
}
