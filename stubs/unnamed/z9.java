// Stands in for Compose's AnimationSpec under its obfuscated name: a is vectorize.
package unnamed;

public interface z9 {
    h52 a(a32 converter);

    default h52 vectorize(a32 converter) {
        return a(converter);
    }
}
