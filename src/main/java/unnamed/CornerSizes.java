/*
 * Holds four corner values of type fv and a shared zero-valued f constant.
 */
package unnamed;

public final class CornerSizes {
    public static final f ZERO_CORNER;
    public final fv bottomEnd;
    public final fv bottomStart;
    public final fv topEnd;
    public final fv topStart;

    static {
        ZERO_CORNER = new f(0.0f);
    }

    /**
     * Parameters map in the order topStart, bottomStart, topEnd, bottomEnd, which differs from the
     * field order, so the second argument lands in bottomStart.
     */
    public CornerSizes(fv cornerSize, fv cornerSize2, fv cornerSize3, fv cornerSize4) {
        this.topStart = cornerSize;
        this.topEnd = cornerSize3;
        this.bottomEnd = cornerSize4;
        this.bottomStart = cornerSize2;
    }
}
