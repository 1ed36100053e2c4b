// Stands in for Compose's Composer interface under the name the resource and layout helpers take; ComposerImpl implements it.
package unnamed;

public interface ResourceContext {
}
