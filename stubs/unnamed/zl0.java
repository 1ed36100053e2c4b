// Stands in for Compose's LayoutModifierNode under its obfuscated name: e measures; B, m the height and M, f the width intrinsics.
package unnamed;

public interface zl0 {
    ou0 e(LayoutScope scope, ku0 measurable, long constraints);

    int B(xr0 scope, ku0 measurable, int width);

    int m(xr0 scope, ku0 measurable, int width);

    int M(xr0 scope, ku0 measurable, int height);

    int f(xr0 scope, ku0 measurable, int height);
}
