// Stands in for Compose's stringResource under its obfuscated holder name.
package unnamed;

public final class y61 {
    private y61() {
    }

    public static String B(Composer composer, int resId) {
        return TextViewHelper.getString(composer, resId);
    }
}
