/*
 * Holds five corner shapes from extra small to extra large, taken from fixed kp1 constants, with
 * field-by-field equality, hashing and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Shapes {
    public final CornerShape extraLarge;
    public final CornerShape extraSmall;
    public final CornerShape large;
    public final CornerShape medium;
    public final CornerShape small;

    /**
     * The constructor takes no arguments, so every instance holds the same five references from
     * kp1.
     */
    public Shapes() {
        CornerShape cornerShape = kp1.a;
        CornerShape cornerShape2 = kp1.b;
        CornerShape cornerShape3 = kp1.c;
        CornerShape cornerShape4 = kp1.d;
        CornerShape cornerShape5 = kp1.e;
        this.extraSmall = cornerShape;
        this.small = cornerShape2;
        this.medium = cornerShape3;
        this.large = cornerShape4;
        this.extraLarge = cornerShape5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shapes)) {
            return false;
        }
        Shapes shapes = (Shapes) obj;
        // Fields are compared in declaration size order with Intrinsics.areEqual. The first field
        // that differs returns false.
        if (!Intrinsics.areEqual(this.extraSmall, shapes.extraSmall) || !Intrinsics.areEqual(this.small, shapes.small) || !Intrinsics.areEqual(this.medium, shapes.medium) || !Intrinsics.areEqual(this.large, shapes.large) || !Intrinsics.areEqual(this.extraLarge, shapes.extraLarge)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result equals (((xs*31 + s)*31 + m)*31 + l)*31 + xl, where each letter is the
        // field's hashCode. Overflow wraps, as int arithmetic does in Java.
        return this.extraLarge.hashCode() + (this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 31)) * 31)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", extraLarge=" + this.extraLarge + ")";
    }
}
