// Stands in for Compose's ColumnScope under its obfuscated name.
package unnamed;

public interface lt {
}
