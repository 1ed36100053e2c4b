// Stands in for Compose's FiniteAnimationSpec under its obfuscated name.
package unnamed;

public interface q60 extends z9 {
}
