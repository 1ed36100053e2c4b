// Stands in for Compose's LayoutDirection under its obfuscated name.
package unnamed;

public enum tl0 {
    Ltr,
    Rtl
}
