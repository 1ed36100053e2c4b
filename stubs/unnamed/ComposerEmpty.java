// Stands in for Compose's Composer.Empty: what rememberedValue() gives for a slot never written.
package unnamed;

public final class ComposerEmpty {
    public static final SharedObjects EMPTY = new Uninitialized();

    private ComposerEmpty() {
    }
}
