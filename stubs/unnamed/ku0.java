// Stands in for Compose's Measurable under its obfuscated name: d measures; c0, e the height and S, b0 the width intrinsics.
package unnamed;

public interface ku0 {
    u81 d(long constraints);

    int c0(int width);

    int e(int width);

    int S(int height);

    int b0(int height);
}
