/*
 * Limits a child's size to optional minimum and maximum widths and heights held in four float
 * fields, where a NaN field marks that bound as unset. calculateConstraints turns the fields into
 * a packed long of pixel constraints each time it is called, and the four intrinsic-size methods
 * and the measure method e all start from it. e either clamps the incoming constraints to that
 * result or merges them axis by axis. It then measures the child with the outcome and lays it out
 * at the child's measured size.
 */
package unnamed;

public final class ConstraintSizeModifier extends LayoutNodeBase implements zl0 {
    public float minWidth;
    public float minHeight;
    public float maxWidth;
    public float maxHeight;
    /**
     * When true, e clamps the incoming constraints into the computed ones instead of taking unset
     * bounds from the incoming value.
     */
    public boolean enforceIncoming;

    @Override
    public final int B(xr0 scope, ku0 measurable, int i) {
        long calculateConstraints = calculateConstraints(scope);
        return ls.e(calculateConstraints) ? ls.g(calculateConstraints) : ConstraintMath.constrainHeight(measurable.c0(i), calculateConstraints);
    }

    @Override
    public final int M(xr0 scope, ku0 measurable, int i) {
        long calculateConstraints = calculateConstraints(scope);
        return ls.f(calculateConstraints) ? ls.h(calculateConstraints) : ConstraintMath.constrainWidth(measurable.S(i), calculateConstraints);
    }

    @Override
    public final ou0 e(LayoutScope layoutScope, ku0 measurable, long j) {
        long calculateConstraints = calculateConstraints(layoutScope);
        if (this.enforceIncoming) {
            j = ConstraintMath.constrain(j, calculateConstraints);
        } else {
            // A NaN bound is unspecified: take the incoming value, kept within the other bound.
            int minW;
            if (!x00.a(this.minWidth, Float.NaN)) {
                minW = ls.j(calculateConstraints);
            } else {
                minW = ls.j(j);
                int limit = ls.h(calculateConstraints);
                // A minimum taken from j never rises above the limit read from the computed
                // constraints; for example 150 against a limit of 100 gives 100.
                if (minW > limit) {
                    minW = limit;
                }
            }
            int maxW;
            if (!x00.a(this.maxWidth, Float.NaN)) {
                maxW = ls.h(calculateConstraints);
            } else {
                maxW = ls.h(j);
                int limit = ls.j(calculateConstraints);
                // A maximum taken from j is raised to the computed limit when below it; for
                // example 80 against a limit of 100 gives 100.
                if (maxW < limit) {
                    maxW = limit;
                }
            }
            int minH;
            if (!x00.a(this.minHeight, Float.NaN)) {
                minH = ls.i(calculateConstraints);
            } else {
                minH = ls.i(j);
                int limit = ls.g(calculateConstraints);
                if (minH > limit) {
                    minH = limit;
                }
            }
            int maxH;
            if (!x00.a(this.maxHeight, Float.NaN)) {
                maxH = ls.g(calculateConstraints);
            } else {
                maxH = ls.g(j);
                int limit = ls.i(calculateConstraints);
                if (maxH < limit) {
                    maxH = limit;
                }
            }
            j = ConstraintMath.create(minW, maxW, minH, maxH);
        }
        // The child is measured once with the chosen constraints, and its d and e fields become
        // the size passed to layoutScope.layout along with an empty map.
        u81 placeable = measurable.d(j);
        int i4 = placeable.d;
        int i5 = placeable.e;
        PlaceableWrapper placeableWrapper = new PlaceableWrapper(placeable, 5);
        return layoutScope.layout(i4, i5, EmptyMaps.EMPTY, placeableWrapper);
    }

    @Override
    public final int f(xr0 scope, ku0 measurable, int i) {
        long calculateConstraints = calculateConstraints(scope);
        return ls.f(calculateConstraints) ? ls.h(calculateConstraints) : ConstraintMath.constrainWidth(measurable.b0(i), calculateConstraints);
    }

    @Override
    public final int m(xr0 scope, ku0 measurable, int i) {
        long calculateConstraints = calculateConstraints(scope);
        return ls.e(calculateConstraints) ? ls.g(calculateConstraints) : ConstraintMath.constrainHeight(measurable.e(i), calculateConstraints);
    }

    /**
     * Maxima are computed first because each minimum is clamped to its maximum. An unset maximum
     * becomes Integer.MAX_VALUE, and a set one is rounded to pixels and floored at 0, so -3
     * becomes 0.
     */
    public final long calculateConstraints(LayoutScope layoutScope) {
        int maxW;
        if (!x00.a(this.maxWidth, Float.NaN)) {
            maxW = layoutScope.roundToPixels(this.maxWidth);
            if (maxW < 0) {
                maxW = 0;
            }
        } else {
            maxW = Integer.MAX_VALUE;
        }
        int maxH;
        if (!x00.a(this.maxHeight, Float.NaN)) {
            maxH = layoutScope.roundToPixels(this.maxHeight);
            if (maxH < 0) {
                maxH = 0;
            }
        } else {
            maxH = Integer.MAX_VALUE;
        }
        int minW;
        if (!x00.a(this.minWidth, Float.NaN)) {
            minW = layoutScope.roundToPixels(this.minWidth);
            // A minimum of 120 with a maximum of 100 becomes 100. The upper clamp comes before the
            // floor at 0, so a negative result still ends at 0.
            if (minW > maxW) {
                minW = maxW;
            }
            if (minW < 0) {
                minW = 0;
            }
            // This case can arise only when maxW is also Integer.MAX_VALUE; the minimum is then
            // reset to 0.
            if (minW == Integer.MAX_VALUE) {
                minW = 0;
            }
        } else {
            minW = 0;
        }
        // Height follows the same steps, with minH left at 0 both when the bound is unset and when
        // the value would be Integer.MAX_VALUE.
        int minH = 0;
        if (!x00.a(this.minHeight, Float.NaN)) {
            int value = layoutScope.roundToPixels(this.minHeight);
            if (value > maxH) {
                value = maxH;
            }
            if (value < 0) {
                value = 0;
            }
            if (value != Integer.MAX_VALUE) {
                minH = value;
            }
        }
        return ConstraintMath.create(minW, maxW, minH, maxH);
    }
}
