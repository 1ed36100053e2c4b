// Stands in for Compose's CornerSize under its obfuscated name.
package unnamed;

public interface fv {
}
