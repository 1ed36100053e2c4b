/*
 * Measures a node from settings held in layoutState's delegate. d reports an intrinsic width, and
 * g returns the laid-out size with two alignment lines. g reads the stored result and reuses its
 * paragraph when every input matches; otherwise it builds a new lx0 paragraph from the delegate's
 * settings. A changed result is stored back into layoutState, the callback and EnumSupport.K are
 * run, and a first-line offset is written to layoutState.g. Both methods throw when the delegate's
 * intrinsics j are still null.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BoxMeasurePolicy implements nu0 {
    /**
     * Only the value 1 makes g report a first-line offset; any other value gives 0.
     */
    public final int alignment;
    /**
     * Receives each new hz1 result, and only when it differs from the previous one.
     */
    public final Function1<Object, Object> callback;
    public final uy density;
    /**
     * Shared state: g reads and writes its delegate a, the stored result i, the offset g and the
     * flag p.
     */
    public final Config layoutState;
    public final Request measureState;
    public final Logger scope;

    public BoxMeasurePolicy(Config config, Function1<Object, Object> transformer, Request request, Logger logger, uy density, int alignment) {
        this.layoutState = config;
        this.callback = transformer;
        this.measureState = request;
        this.scope = logger;
        this.density = density;
        this.alignment = alignment;
    }

    /**
     * Updates the delegate with the scope's layout direction, then returns its intrinsics c()
     * rounded up, e.g. 120.2 gives 121. Measurables and height are not read.
     */
    @Override
    public final int d(gi0 intrinsicScope, List measurables, int height) {
        Config state = this.layoutState;
        state.a.a(intrinsicScope.getLayoutDirection());
        z80 intrinsics = state.a.j;
        if (intrinsics != null) {
            return IntMath.ceilToInt(intrinsics.c());
        }
        throw new IllegalStateException("layoutIntrinsics must be called first");
    }

    @Override
    public final ou0 g(LayoutScope layoutScope, List measurables, long constraints) {
        Config state = this.layoutState;
        dr1 snapshot = ResourceAccess.k();
        Function1<Object, Object> readObserver;
        if (snapshot != null) {
            readObserver = snapshot.f();
        } else {
            readObserver = null;
        }
        // state.d() runs between ResourceAccess.q and y. Because y sits in finally, the previous
        // snapshot and read observer are restored even if d() throws.
        dr1 previousSnapshot = ResourceAccess.q(snapshot);
        iz1 layoutResult;
        try {
            layoutResult = state.d();
        } finally {
            ResourceAccess.y(snapshot, previousSnapshot, readObserver);
        }
        hz1 previousResult;
        if (layoutResult != null) {
            previousResult = layoutResult.a;
        } else {
            previousResult = null;
        }
        ix1 delegate = state.a;
        tl0 layoutDirection = layoutScope.getLayoutDirection();
        int mode = delegate.f;
        boolean wrap = delegate.e;
        int lines = delegate.c;
        hz1 result;
        reuse:
        {
            // an unchanged input only needs its constraints refreshed
            if (previousResult != null) {
                lx0 paragraph = previousResult.b;
                gz1 input = previousResult.a;
                la text = delegate.a;
                vz1 style = delegate.b;
                List placeholders = delegate.i;
                uy fontDensity = delegate.g;
                t80 fontResolver = delegate.h;
                // A paragraph whose a.b() is true is never reused.
                if (!paragraph.a.b()) {
                    la inputText = input.a;
                    long inputConstraints = input.j;
                    // Min width must always match. Max width and max height must also match, but
                    // only when wrap is on or mode is 2; e.g. with wrap off and mode 1, a new max
                    // width is ignored.
                    if (Intrinsics.areEqual(inputText, text) && input.b.c(style) && Intrinsics.areEqual(input.c, placeholders) && input.d == lines && input.e == wrap && input.f == mode
                            && Intrinsics.areEqual(input.g, fontDensity) && (input.h == layoutDirection && Intrinsics.areEqual(input.i, fontResolver) && ls.j(constraints) == ls.j(inputConstraints)
                            && (!wrap && mode != 2 || ls.h(constraints) == ls.h(inputConstraints) && ls.g(constraints) == ls.g(inputConstraints)))) {
                        // Only style and constraints are refreshed; the other fields are copied
                        // from the old input.
                        gz1 updatedInput = new gz1(input.a, delegate.b, input.c, input.d, input.e, input.f, input.g, input.h, input.i, constraints);
                        long size = ConstraintMath.j(constraints, Math2.h(IntMath.ceilToInt(paragraph.d), IntMath.ceilToInt(paragraph.e)));
                        result = new hz1(updatedInput, paragraph, size);
                        break reuse;
                    }
                }
            }
            // Updates the delegate for this direction before its j is read below.
            delegate.a(layoutDirection);
            int minWidth = ls.j(constraints);
            int unbounded = Integer.MAX_VALUE;
            int width;
            // Width stays unbounded unless wrap is on or mode is 2, and ls.d(constraints) is also
            // true.
            if (!wrap && mode != 2 || !ls.d(constraints)) {
                width = Integer.MAX_VALUE;
            } else {
                width = ls.h(constraints);
            }
            // Wrap off with mode 2 forces one line; otherwise the delegate's line count c is used.
            int lineCount = !wrap && mode == 2 ? 1 : lines;
            // When they differ, RetryAction.g gets the rounded-up intrinsic c() plus minWidth and
            // width, and its result replaces width.
            if (minWidth != width) {
                z80 intrinsics = delegate.j;
                if (intrinsics == null) {
                    throw new IllegalStateException("layoutIntrinsics must be called first");
                }
                width = RetryAction.g(IntMath.ceilToInt(intrinsics.c()), minWidth, width);
            }
            z80 intrinsics = delegate.j;
            if (intrinsics == null) {
                throw new IllegalStateException("layoutIntrinsics must be called first");
            }
            int maxHeight = ls.g(constraints);
            // Math.min(0, 262142) is always 0, so the paragraph's minimum width is 0.
            int min = Math.min(0, 262142);
            int maxWidth;
            // A bounded width is capped, e.g. 300000 becomes 262142, while Integer.MAX_VALUE
            // passes through.
            if (width == Integer.MAX_VALUE) {
                maxWidth = Integer.MAX_VALUE;
            } else {
                maxWidth = Math.min(width, 262142);
            }
            // An unbounded width feeds 0 to ConstraintMath.d. The paragraph height is the smaller
            // of that limit and maxHeight, and stays unbounded when maxHeight is.
            int heightLimit = ConstraintMath.d(maxWidth == Integer.MAX_VALUE ? min : maxWidth);
            int height = maxHeight != Integer.MAX_VALUE ? Math.min(heightLimit, maxHeight) : unbounded;
            long paragraphConstraints = ConstraintMath.a(min, maxWidth, Math.min(heightLimit, 0), height);
            // The last argument is true only when mode is 2.
            lx0 paragraph = new lx0(intrinsics, paragraphConstraints, lineCount, mode == 2);
            long size = ConstraintMath.j(constraints, Math2.h(IntMath.ceilToInt(paragraph.d), IntMath.ceilToInt(paragraph.e)));
            gz1 input = new gz1(delegate.a, delegate.b, delegate.i, delegate.c, delegate.e, delegate.f, delegate.g, layoutDirection, delegate.h, constraints);
            result = new hz1(input, paragraph, size);
        }
        long resultSize = result.c;
        // Width is the high 32 bits and height the low 32, e.g. 0x0000006400000032 gives 100 by
        // 50.
        int layoutWidth = (int) (resultSize >> 32);
        int layoutHeight = (int) (resultSize & 0xffffffffL);
        // A result equal to the previous one skips the store, the callback and EnumSupport.K. The
        // new iz1 keeps the old coordinates, or null when nothing was stored.
        if (!Intrinsics.areEqual(previousResult, result)) {
            sl0 coordinates = layoutResult != null ? layoutResult.c : null;
            iz1 updated = new iz1(result, coordinates);
            state.i.setValue(updated);
            state.p = false;
            this.callback.invoke(result);
            EnumSupport.K(state, this.measureState, this.scope);
        }
        int firstLine = this.alignment == 1 ? IntMath.ceilToInt(result.b.b(0)) : 0;
        float offset = this.density.j0(firstLine);
        state.g.setValue(new FloatMath(offset));
        // Two alignment lines, t3.a and t3.b, carry result.d and result.e rounded, e.g. 12.5f
        // becomes 13.
        Pair[] alignmentLines = new Pair[2];
        alignmentLines[0] = new Pair(t3.a, Math.round(result.d));
        alignmentLines[1] = new Pair(t3.b, Math.round(result.e));
        return layoutScope.layout(layoutWidth, layoutHeight, MapsKt.mapOf(alignmentLines), p4.z);
    }
}
