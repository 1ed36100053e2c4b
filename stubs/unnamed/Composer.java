// Stands in for Compose's Composer interface; ComposerImpl implements it.
package unnamed;

public interface Composer {
}
