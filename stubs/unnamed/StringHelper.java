// Stands in for the string concatenations and Compose call sequences R8 outlined into one holder.
package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    /** A Spacer of the height, then the string (an outlined Compose sequence). */
    public static String spacedString(Modifier base, float heightDp, Composer spacerComposer, int resId, Composer composer) {
        Layouts.spacer(spacerComposer, androidx.compose.foundation.layout.b.c(base, heightDp));
        return TextViewHelper.getString(composer, resId);
    }

    public static String j(Modifier base, float heightDp, Composer spacerComposer, int resId, Composer composer) {
        return spacedString(base, heightDp, spacerComposer, resId, composer);
    }

    /** The string read inside a replace group of the key. */
    public static String groupedString(ComposerImpl group, int key, int resId, Composer composer, boolean isNode) {
        group.startReplaceGroup(key);
        String s = TextViewHelper.getString(composer, resId);
        group.end(isNode);
        return s;
    }

    public static String stringInGroup(ComposerImpl group, int key, int resId, Composer composer, boolean isNode) {
        return groupedString(group, key, resId, composer, isNode);
    }

    /** Remembers the compound key hash and sets it on the node being built. */
    public static void applyKeyHash(int hash, ComposerImpl composer, int value, NodeSetter setKeyHash) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setKeyHash);
    }

    public static void q(int hash, ComposerImpl composer, int value, qc setKeyHash) {
        applyKeyHash(hash, composer, value, setKeyHash);
    }

    public static void updateKeyHash(int hash, ComposerImpl composer, int value, qc setKeyHash) {
        applyKeyHash(hash, composer, value, setKeyHash);
    }

    public static String withValue(int value, String prefix) {
        return prefix + value;
    }

    public static String withValues(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
