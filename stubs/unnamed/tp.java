// Stands in for Compose's Composer interface under its obfuscated name.
package unnamed;

public interface tp extends Composer {
}
