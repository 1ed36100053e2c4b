// Stands in for Compose's Composer interface (the name ScreenContent casts to); ComposerImpl implements it.
package unnamed;

public interface Composer extends ResourceContext {
}
